package com.google.android.gms.wallet;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Pay's PaymentsClient (play-services-wallet, not served here). No Google Pay
 * sheet is shown: loadPaymentData answers at once with the payment data of a stand-in card, whose
 * last four digits are cardDetails (the stand-in backend pays "1111", asks 3-DS for "0006" and
 * declines "0002"). It hands back the declined card unless a test sets another.
 */
public class PaymentsClient {

    public static String cardDetails = "0002";

    PaymentsClient() {
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String json = "{\"apiVersion\":2,\"apiVersionMinor\":0,\"paymentMethodData\":{"
                + "\"description\":\"Visa •••• " + cardDetails + "\",\"type\":\"CARD\","
                + "\"info\":{\"cardNetwork\":\"VISA\",\"cardDetails\":\"" + cardDetails + "\"},"
                + "\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\",\"token\":\"stand-in-token-" + cardDetails + "\"}}}";
        PaymentData paymentData = new PaymentData(json);
        return new Task<PaymentData>() {
            @Override
            public Task<PaymentData> addOnSuccessListener(OnSuccessListener<? super PaymentData> listener) {
                listener.onSuccess(paymentData);
                return this;
            }
        };
    }
}
