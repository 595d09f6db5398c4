package ru.velrefen.domain.models.adapter_items;

import ru.velrefen.domain.models.PaymentInfo;

/**
 * The "no payments yet" row of a payments list.
 */
public class NoPayments {

    private final PaymentInfo.Type serviceType;

    public NoPayments(PaymentInfo.Type serviceType) {
        this.serviceType = serviceType;
    }

    public PaymentInfo.Type getServiceType() {
        return serviceType;
    }
}
