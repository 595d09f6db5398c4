/*
 * Callback a parent fragment implements to receive the user after an edit is saved.
 */
package ru.velrefen.app.screens.profile.edit;

import ru.velrefen.domain.models.user.User;

public interface OnUserDataChangedListener {

    void onUserChanged(User newUser);
}
