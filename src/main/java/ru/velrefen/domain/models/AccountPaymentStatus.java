/*
 * Holds one payment kind's balance, the terminal commission and the related configuration items,
 * and passes them between screens as a Parcelable. The only constructor reads every field from a
 * parcel, and setIsDebtor is the only setter.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the resident owes of one kind of payment: the sum (negative is a debt), the accounts it is
 * on, and the terminal commission of a bulk payment.
 */
public class AccountPaymentStatus implements Parcelable {
    public static final Creator<AccountPaymentStatus> CREATOR = new Creator<AccountPaymentStatus>() {
        @Override
        public AccountPaymentStatus createFromParcel(Parcel in) {
            return new AccountPaymentStatus(in);
        }

        @Override
        public AccountPaymentStatus[] newArray(int size) {
            return new AccountPaymentStatus[size];
        }
    };

    private PaymentInfo.Type type;
    private double sum;
    private PaymentTerminalCommission paymoInfo;
    private List<ConfigurationItem> items;
    private boolean isDebtor;

    protected AccountPaymentStatus(Parcel in) {
        int typeOrdinal = in.readInt();
        // The ordinal indexes values(), so the order of the constants must be the same on the
        // writing and the reading side; -1 stands for null.
        type = typeOrdinal < 0 ? null : PaymentInfo.Type.values()[typeOrdinal];
        sum = in.readDouble();
        paymoInfo = in.readParcelable(PaymentTerminalCommission.class.getClassLoader());
        items = in.createTypedArrayList(ConfigurationItem.CREATOR);
        isDebtor = in.readInt() != 0;
    }

    public PaymentInfo.Type getType() {
        return type;
    }

    public double getSum() {
        return sum;
    }

    public PaymentTerminalCommission getPaymoInfo() {
        return paymoInfo;
    }

    public List<ConfigurationItem> getItems() {
        return items;
    }

    public void setIsDebtor(boolean isDebtor) {
        this.isDebtor = isDebtor;
    }

    /**
     * A sum of exactly 0 counts as paid; only a negative sum, which is the debt, makes this false.
     */
    public boolean isPaid() {
        return sum >= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the parcel constructor field by field.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeDouble(sum);
        dest.writeParcelable(paymoInfo, flags);
        dest.writeTypedList(items);
        dest.writeInt(isDebtor ? 1 : 0);
    }
}
