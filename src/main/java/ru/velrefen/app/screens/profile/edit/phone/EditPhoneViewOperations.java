/*
 * View contract the phone controller calls to show the phone, set the send button, open
 * confirmation and return the User.
 */
package ru.velrefen.app.screens.profile.edit.phone;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.RegistrationData;
import ru.velrefen.domain.models.user.User;

public interface EditPhoneViewOperations extends MVC.ViewOperations {
    void setNextButtonEnabled(boolean enabled);

    void showUserPhone(String mainPhone);

    void moveToConfirmCode(RegistrationData data);

    void closeScreenWithSuccess(User cachedUserInfo);
}
