package com.google.android.gms.wallet;

/**
 * Stand-in for Google Pay's PaymentData (play-services-wallet, not served here): the payment data
 * JSON the sheet returns.
 */
public final class PaymentData {

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }
}
