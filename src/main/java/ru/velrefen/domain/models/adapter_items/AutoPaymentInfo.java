/*
 * Pairs a personal account with its autopayment. The autopayment can be replaced later through
 * setAutoPayment, while the account stays fixed.
 */
package ru.velrefen.domain.models.adapter_items;

import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.PersonalAccount;

/**
 * The autopayment card of a payments list.
 */
public class AutoPaymentInfo {

    private AutoPayment autoPayment;
    private final PersonalAccount personalAccount;

    public AutoPaymentInfo(AutoPayment autoPayment, PersonalAccount personalAccount) {
        this.autoPayment = autoPayment;
        this.personalAccount = personalAccount;
    }

    public AutoPayment getAutoPayment() {
        return autoPayment;
    }

    public void setAutoPayment(AutoPayment autoPayment) {
        this.autoPayment = autoPayment;
    }

    public PersonalAccount getPersonalAccount() {
        return personalAccount;
    }

    /**
     * A missing autopayment counts as off, so a null value gives false instead of throwing.
     */
    public boolean isOn() {
        return autoPayment != null && autoPayment.isOn();
    }
}
