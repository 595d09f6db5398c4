package ru.velrefen.domain.models;

/**
 * Body of the start and stop autopayment calls; email may be null.
 */
public class AutoPaymentStartStopRequest {

    private final Integer autoPaymentId;
    private final String email;

    public AutoPaymentStartStopRequest(Integer autoPaymentId, String email) {
        this.autoPaymentId = autoPaymentId;
        this.email = email;
    }

    public Integer getAutoPaymentId() {
        return autoPaymentId;
    }

    public String getEmail() {
        return email;
    }
}
