package ru.velrefen.domain.models.user;

import ru.velrefen.domain.models.DebtorInfo;

/**
 * The answer of getUser: the resident and, for a debtor, what they owe.
 */
public class UserInfo {

    private User user;
    private DebtorInfo debtorInfo;

    public User getUser() {
        return user;
    }

    public DebtorInfo getDebtorInfo() {
        return debtorInfo;
    }
}
