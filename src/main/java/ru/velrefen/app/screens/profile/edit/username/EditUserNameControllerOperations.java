/*
 * Input actions the name-edit fragment calls on its controller: one setter per name field plus
 * save.
 */
package ru.velrefen.app.screens.profile.edit.username;

import ru.velrefen.app.screens._base.controller.MVC;

public interface EditUserNameControllerOperations<V extends EditUserNameViewOperations> extends MVC.ControllerOperations<V> {
    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setPatronymicName(String patronymicName);

    void nextClicked();
}
