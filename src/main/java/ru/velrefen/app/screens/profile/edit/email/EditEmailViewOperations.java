package ru.velrefen.app.screens.profile.edit.email;

import ru.velrefen.app.screens._base.controller.MVC;

/**
 * View contract of the e-mail form, driven by EditEmailController.
 */
public interface EditEmailViewOperations extends MVC.ViewOperations {
    void setNextButtonEnabled(boolean enabled);

    void closeScreenWithSuccess();
}
