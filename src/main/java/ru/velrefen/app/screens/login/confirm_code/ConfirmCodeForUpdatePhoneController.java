/*
 * Confirmation-code flow for changing the phone number. No code is requested on attach, the code
 * is checked with loginModel.confirmCodeForUpdatePhone, and a resend repeats userModel.updatePhone
 * for the same number. Unlike the base flow, a request error also clears the entered code.
 */
package ru.velrefen.app.screens.login.confirm_code;

import ru.velrefen.data.models.UserModel;
import ru.velrefen.domain.interactor.UserModelOperations;
import ru.velrefen.domain.models.RegistrationData;

public class ConfirmCodeForUpdatePhoneController<V extends ConfirmCodeViewOperations> extends ConfirmCodeController<V> {
    /**
     * Own instance per controller, used only for resending through updatePhone.
     */
    private final UserModelOperations userModel = new UserModel();

    ConfirmCodeForUpdatePhoneController(RegistrationData registrationData) {
        super(registrationData);
    }

    @Override
    protected void getConfirmationCode() {

    }

    @Override
    public void auth() {
        getView().showLoadingDialog();
        // Sends the phone and the cached four-character code; the callbacks follow the same
        // accepted, wrong, error order as the base auth.
        loginModel.confirmCodeForUpdatePhone(registrationData.getPhone(), cachedPassword,
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().closeWithSuccess();
                    }
                },
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showCodeIncorrect();
                    }
                },
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showIconMessage(error.getMessage());
                        // After an error the typed code is wiped, so the user must enter it again.
                        resetPassword();
                    }
                });
    }

    @Override
    public void getConfirmationCodeAgain() {
        // Success clears the code the same way resetPassword does; failure passes the error code
        // to the view's resend question.
        userModel.updatePhone(registrationData.getPhone(),
                () -> {
                    cachedPassword = "";
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showPassword(cachedPassword);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showResentCodeQuestion(error.getCode());
                    }
                });
    }
}
