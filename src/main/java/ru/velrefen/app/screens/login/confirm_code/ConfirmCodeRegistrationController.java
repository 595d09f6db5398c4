/*
 * Registration flavour of the confirmation screen. It adds analytics events for resend and code
 * entry and reports a different screen name, delegating all logic to the base controller.
 */
package ru.velrefen.app.screens.login.confirm_code;

import ru.velrefen.domain.models.RegistrationData;
import ru.velrefen.helpers.AnalyticsHelper;

public class ConfirmCodeRegistrationController<V extends ConfirmCodeViewOperations> extends ConfirmCodeController<V> {

    ConfirmCodeRegistrationController(RegistrationData registrationData) {
        super(registrationData);
    }

    @Override
    public void getConfirmationCodeAgain() {
        // The event is sent before the resend request starts.
        AnalyticsHelper.sendEvent("Регистрация", "registration: Запрошен повторный код");
        super.getConfirmationCodeAgain();
    }

    @Override
    public void auth() {
        super.auth();
        // Sent right after the login request is started, not after its result, so it counts
        // attempts.
        AnalyticsHelper.sendEvent("Регистрация", "registration: Введен код");
    }

    @Override
    protected void sendStartScreenEvent() {
        AnalyticsHelper.sendScreenEvent("Регистрация: ввод смс-кода");
    }
}
