package ru.velrefen.backend;

import com.google.gson.JsonObject;

/** Lets the login tests look into the login calls' state as the backend sees it. */
public final class LoginRoutesAccess {

    private LoginRoutesAccess() {
    }

    public static JsonObject residentByPhone(Backend backend, String phone) {
        return LoginRoutes.residentByPhone(backend.state(), phone);
    }

    /** Sends a code to the phone, as a call that sends one does. */
    public static void sendCode(Backend backend, String phone) throws ApiError {
        LoginRoutes.sendCode(backend.state(), phone);
    }
}
