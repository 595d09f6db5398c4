package ru.velrefen.app.screens.profile.edit.email;

import android.util.Patterns;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.models.UserModel;
import ru.velrefen.domain.interactor.UserModelOperations;

/**
 * Sends a new e-mail of the user; the server keeps it as not confirmed and mails a confirmation
 * link to it.
 */
public class EditEmailController<V extends EditEmailViewOperations> extends BaseController<V> {

    private final UserModelOperations userModel = new UserModel();
    private String email = "";

    void setEmail(String email) {
        this.email = email.trim();
        if (isViewAttached())
            getView().setNextButtonEnabled(Patterns.EMAIL_ADDRESS.matcher(this.email).matches());
    }

    void sendClicked() {
        if (isViewAttached())
            getView().showLoadingDialog();
        userModel.updateEmail(email, () -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().closeScreenWithSuccess();
            }
        }, this::onLoadingError);
    }
}
