/*
 * Holds an account's number, two balances, one autopayment per kind, links and receipt e-mail
 * settings, and passes them between screens as a Parcelable. getBalance and getAutoPayment choose
 * the repairs side or the utilities side from a PaymentInfo.Type, so callers can read either side
 * with the same code.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A personal account of a configuration item: its balances (rubles, negative = debt) and
 * autopayments per service type.
 */
public class PersonalAccount implements Parcelable {

    private long id;
    private String number;
    private double utilitiesBalance;
    private double repairsBalance;
    private AutoPayment autoPaymentUtilities;
    private AutoPayment autoPaymentRepair;
    private String offerAutoPayUrl;
    private String paymentInsurance;
    private boolean receiveReceiptsByEmail;
    private String receiptsEmail;

    public PersonalAccount() {
    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public double getUtilitiesBalance() {
        return utilitiesBalance;
    }

    public double getRepairsBalance() {
        return repairsBalance;
    }

    public AutoPayment getAutoPaymentUtilities() {
        return autoPaymentUtilities;
    }

    public AutoPayment getAutoPaymentRepair() {
        return autoPaymentRepair;
    }

    public String getOfferAutoPayUrl() {
        return offerAutoPayUrl;
    }

    public String getPaymentInsurance() {
        return paymentInsurance;
    }

    /** Whether the receipts of the account are sent by e-mail, to receiptsEmail. */
    public boolean isReceiveReceiptsByEmail() {
        return receiveReceiptsByEmail;
    }

    public String getReceiptsEmail() {
        return receiptsEmail;
    }

    /**
     * Only REPAIR picks the repairs side; every other value, including BULK_REPAIR_PAYMENT,
     * INVOICE and null, gives utilitiesBalance. Example: REPAIR with repairsBalance -250.0 returns
     * -250.0.
     */
    public double getBalance(PaymentInfo.Type type) {
        return type == PaymentInfo.Type.REPAIR ? repairsBalance : utilitiesBalance;
    }

    /**
     * Same choice as getBalance: REPAIR gives autoPaymentRepair and anything else gives
     * autoPaymentUtilities, either of which may itself be null.
     */
    public AutoPayment getAutoPayment(PaymentInfo.Type type) {
        return type == PaymentInfo.Type.REPAIR ? autoPaymentRepair : autoPaymentUtilities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these ten values in exactly this order and type, so a new
        // field must be added at the same place in both.
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeDouble(utilitiesBalance);
        dest.writeDouble(repairsBalance);
        // writeParcelable writes a null marker for an absent autopayment and readParcelable
        // returns null for it, so either autopayment may be missing.
        dest.writeParcelable(autoPaymentUtilities, flags);
        dest.writeParcelable(autoPaymentRepair, flags);
        dest.writeString(offerAutoPayUrl);
        dest.writeString(paymentInsurance);
        dest.writeByte((byte) (receiveReceiptsByEmail ? 1 : 0));
        dest.writeString(receiptsEmail);
    }

    protected PersonalAccount(Parcel in) {
        id = in.readLong();
        number = in.readString();
        utilitiesBalance = in.readDouble();
        repairsBalance = in.readDouble();
        autoPaymentUtilities = in.readParcelable(AutoPayment.class.getClassLoader());
        autoPaymentRepair = in.readParcelable(AutoPayment.class.getClassLoader());
        offerAutoPayUrl = in.readString();
        paymentInsurance = in.readString();
        // Any nonzero byte reads back as true.
        receiveReceiptsByEmail = in.readByte() != 0;
        receiptsEmail = in.readString();
    }

    public static final Creator<PersonalAccount> CREATOR = new Creator<PersonalAccount>() {
        @Override
        public PersonalAccount createFromParcel(Parcel in) {
            return new PersonalAccount(in);
        }

        @Override
        public PersonalAccount[] newArray(int size) {
            return new PersonalAccount[size];
        }
    };
}
