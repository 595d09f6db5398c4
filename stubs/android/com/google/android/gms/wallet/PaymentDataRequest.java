package com.google.android.gms.wallet;

/**
 * Stand-in for Google Pay's PaymentDataRequest (play-services-wallet, not served here): holds the
 * request JSON.
 */
public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
