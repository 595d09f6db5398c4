/*
 * Carries the phone and confirmation code for login; when built from registration data,
 * verificationForm is filled only if getAisAccount() is non-null and otherwise stays null.
 */
package ru.velrefen.domain.models;

public class LoginData {

    private String phone;
    private String code;
    private VerificationData verificationForm;

    public LoginData(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public LoginData(RegistrationData registrationData, String code) {

        this.phone = registrationData.getPhone();
        this.code = code;

        if (registrationData.getAisAccount() != null)
            this.verificationForm = new VerificationData(registrationData);
    }
}
