/*
 * Drives the SMS code confirmation screen. On attach it sends a screen analytics event and
 * requests a code: it first tries getOldConfirmationCode and falls back to getConfirmationCode if
 * that fails. Typed digits arrive through setPassword and are kept in cachedPassword. Once there
 * are four of them, auth sends registrationData with that code to loginModel.login, whose three
 * callbacks (success, wrong code, error) map to view calls. Resending a code uses the same
 * old-then-new order and then clears the entered code through resetPassword.
 */
package ru.velrefen.app.screens.login.confirm_code;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.models.LoginModel;
import ru.velrefen.domain.interactor.LoginModelOperations;
import ru.velrefen.domain.models.RegistrationData;
import ru.velrefen.helpers.AnalyticsHelper;

public class ConfirmCodeController<V extends ConfirmCodeViewOperations> extends BaseController<V> implements ConfirmCodeControllerOperations<V> {

    /**
     * Shared singleton, protected so subclasses can make their own login calls through it.
     */
    protected LoginModelOperations loginModel = LoginModel.INSTANCE;

    protected RegistrationData registrationData;
    /**
     * Latest code text from the view; read by auth and cleared to an empty string by
     * resetPassword.
     */
    protected String cachedPassword;

    public ConfirmCodeController(RegistrationData registrationData) {
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(V view, boolean stateRestored) {
        super.onTakeView(view, stateRestored);
        // The analytics event goes out before the code request, so subclasses that override either
        // still get the same order.
        sendStartScreenEvent();
        getConfirmationCode();
    }

    @Override
    public void setPassword(String password) { //получаем и отсылаем на проверку
        this.cachedPassword = password;
        // Only exactly four characters triggers auth: "123" is only cached, "1234" submits, and
        // null is cached without any check.
        if (password != null && password.length() == 4) {
            auth();
        }
    }

    @Override
    public void getConfirmationCodeAgain() { //запрос нового кода
        getView().showLoadingDialog();
        // If the old code request succeeds, the input is cleared; if it fails, a new code is
        // requested instead.
        loginModel.getOldConfirmationCode(registrationData.getPhone(), this::resetPassword, e -> getConfirmationCodeAgainNew());
    }

    private void getConfirmationCodeAgainNew() {
        // The returned code is ignored; resetPassword hides the dialog and clears the input. On
        // failure the view gets the numeric error code so it can offer a retry.
        loginModel.getConfirmationCode(registrationData.getPhone(), code -> resetPassword(), error -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showResentCodeQuestion(error.getCode());
            }
        });
    }

  @Override
    public void auth() { //проверка введённого смс-кода
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // Callbacks in order: accepted, code wrong, request error. Each hides the loading dialog
        // only if the view is still attached.
        loginModel.login(registrationData, cachedPassword,
                () -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().closeWithSuccess();
                    }
                },
                () -> { //смс неверна
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showCodeIncorrect();
                    }
                },
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showIconMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void resetPassword() { //сброс введённого кода
        // An empty string rather than null is pushed to the view, so the input field is blanked.
        cachedPassword = "";
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showPassword(cachedPassword);
        }
    }

    protected void sendStartScreenEvent() {
        AnalyticsHelper.sendScreenEvent("Авторизация: ввод смс-кода");
    }

    protected void getConfirmationCode() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }

        // On failure this falls back to loadNewConfirmationCode, which owns hiding the dialog from
        // then on.
        loginModel.getOldConfirmationCode(registrationData.getPhone(), () -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
            }
        }, e -> loadNewConfirmationCode());
    }

    private void loadNewConfirmationCode() {
        // Both outcomes only hide the loading dialog; an error here is not shown to the user.
        loginModel.getConfirmationCode(registrationData.getPhone(), code -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
            }
        }, e -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
            }
        });
    }
}
