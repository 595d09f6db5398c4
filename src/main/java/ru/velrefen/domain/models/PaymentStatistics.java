package ru.velrefen.domain.models;

/**
 * The state of a configuration item's account after a payment.
 */
public class PaymentStatistics {

    private PersonalAccount personalAccount;

    public PersonalAccount getPersonalAccount() {
        return personalAccount;
    }
}
