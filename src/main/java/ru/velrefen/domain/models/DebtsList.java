/*
 * Wraps a list of AccountPaymentStatus as one row item; the constructor keeps the caller's list
 * itself, not a copy.
 */
package ru.velrefen.domain.models;

import java.util.List;

/**
 * The resident's debts as one dashboard row.
 */
public class DebtsList {
    private final List<AccountPaymentStatus> debtsList;

    public DebtsList(List<AccountPaymentStatus> debtsList) {
        this.debtsList = debtsList;
    }

    public List<AccountPaymentStatus> getDebtsList() {
        return debtsList;
    }
}
