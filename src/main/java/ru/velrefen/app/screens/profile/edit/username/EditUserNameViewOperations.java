/*
 * View contract the name controller calls to fill the fields, set the save button and report the
 * saved user.
 */
package ru.velrefen.app.screens.profile.edit.username;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.user.User;

public interface EditUserNameViewOperations extends MVC.ViewOperations {
    void showUserInfo(User cachedUserInfo);

    void setNextButtonEnabled(boolean enabled);

    void showUserNameUpdated(User newUser);
}
