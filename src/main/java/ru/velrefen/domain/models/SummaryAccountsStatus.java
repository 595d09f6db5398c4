/*
 * Holds three optional payment statuses (total, repair, utilities) and answers debt questions
 * about them, treating a missing status as no debt. Any of the three fields may stay null, so
 * every query checks for null before calling into AccountPaymentStatus. As a Parcelable, it writes
 * and reads the three statuses in one fixed order.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryAccountsStatus implements Parcelable {
    public static final Creator<SummaryAccountsStatus> CREATOR = new Creator<SummaryAccountsStatus>() {
        @Override
        public SummaryAccountsStatus createFromParcel(Parcel in) {
            return new SummaryAccountsStatus(in);
        }

        @Override
        public SummaryAccountsStatus[] newArray(int size) {
            return new SummaryAccountsStatus[size];
        }
    };

    private AccountPaymentStatus total;

    private AccountPaymentStatus repair;

    private AccountPaymentStatus utilities;

    public SummaryAccountsStatus() {
    }

    /**
     * Pushes one debtor flag onto each status that is present; absent statuses are skipped rather
     * than created, so calling this before any status is set does nothing.
     */
    public void addInfoDebtor(boolean isDebtor){
        if (total != null)
            total.setIsDebtor(isDebtor);

        if (repair != null)
            repair.setIsDebtor(isDebtor);

        if (utilities != null)
            utilities.setIsDebtor(isDebtor);
    }

    /**
     * True when at least one status exists: only repair set gives true, all three null gives
     * false.
     */
    public boolean isAvailable() {
        return total != null || repair != null || utilities != null;
    }

    public AccountPaymentStatus getTotal() {
        return total;
    }

    public AccountPaymentStatus getRepair() {
        return repair;
    }

    /**
     * A null status counts as no debt, so this is false both when total is paid and when total is
     * absent; the two sibling checks below follow the same rule.
     */
    public boolean hasTotalDebt() {
        return total != null && !total.isPaid();
    }

    public boolean hasUtilitiesDebt() {
        return utilities != null && !utilities.isPaid();
    }

    public boolean hasRepairDebt() {
        return repair != null && !repair.isPaid();
    }

    public AccountPaymentStatus getUtilities() {
        return utilities;
    }

    /**
     * Reads in the same order writeToParcel writes (total, repair, utilities); changing one order
     * without the other would swap the fields on the receiving side.
     */
    protected SummaryAccountsStatus(Parcel in) {
        total = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
        repair = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
        utilities = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(total, flags);
        dest.writeParcelable(repair, flags);
        dest.writeParcelable(utilities, flags);
    }
}
