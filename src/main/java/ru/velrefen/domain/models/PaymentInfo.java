/*
 * Describes one pending payment (its kind, amount, rebill choice and receipt e-mail) and passes it
 * between screens as a Parcelable. The amount is a Number whose runtime class tells its unit.
 * getAbsoluteBalance branches on that class, isBalanceNegative ignores it, and the parcel code
 * keeps the class intact.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import ru.velrefen.R;

/**
 * What is to be paid: the service type and the balance. The balance comes in rubles (a Double,
 * from an account or an invoice) or in kopecks (a Long, once the sum was edited on the payment
 * sheet); getAbsoluteBalance gives kopecks either way.
 */
public class PaymentInfo implements Parcelable {

    /**
     * Each kind carries the string resource that describes it to the user.
     */
    public enum Type {
        UTILITIES(R.string.payment_type_utilities),
        REPAIR(R.string.payment_type_repair),
        UTILITIES_WITH_INSURANCE(R.string.payment_type_utilities_with_insurance),
        BULK_TOTAL_PAYMENT(R.string.payment_type_bulk_total),
        BULK_UTILITIES_PAYMENT(R.string.payment_type_bulk_utilities),
        BULK_REPAIR_PAYMENT(R.string.payment_type_bulk_repair),
        INVOICE(R.string.payment_type_invoice);

        private final int descriptionResId;

        Type(int descriptionResId) {
            this.descriptionResId = descriptionResId;
        }

        public int getDescriptionResId() {
            return descriptionResId;
        }
    }

    private Type serviceType;
    /**
     * Starts as Double zero, so a fresh instance reads as zero rubles and is not negative.
     */
    private Number balance = 0d;
    private Boolean rebill;
    private String email;

    public PaymentInfo() {
    }

    public Type getServiceType() {
        return serviceType;
    }

    public void setServiceType(Type serviceType) {
        this.serviceType = serviceType;
    }

    public Number getBalance() {
        return balance;
    }

    public void setBalance(Number balance) {
        this.balance = balance;
    }

    /**
     * The sum to pay in kopecks, without sign.
     */
    public long getAbsoluteBalance() {
        // Integer also counts as kopecks. Example: Long -150050 gives 150050, while Double -1500.5
        // gives 1500.5 times 100, rounded to 150050, and rounding absorbs small floating error.
        if (balance instanceof Long || balance instanceof Integer) {
            return Math.abs(balance.longValue());
        }
        return Math.round(Math.abs(balance.doubleValue()) * 100);
    }

    public boolean isBalanceNegative() {
        // The sign check works in either unit, since scaling by 100 keeps the sign.
        return balance.doubleValue() < 0;
    }

    public Boolean getRebill() {
        return rebill;
    }

    public void setRebill(Boolean rebill) {
        this.rebill = rebill;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum travels by name and is restored with valueOf, which throws for a name the enum
        // does not have.
        dest.writeValue(serviceType == null ? null : serviceType.name());
        // writeValue records the boxed class, so a Long comes back a Long and a Double a Double,
        // which keeps getAbsoluteBalance's unit choice.
        dest.writeValue(balance);
        dest.writeValue(rebill);
        dest.writeString(email);
    }

    protected PaymentInfo(Parcel in) {
        String type = (String) in.readValue(String.class.getClassLoader());
        serviceType = type == null ? null : Type.valueOf(type);
        balance = (Number) in.readValue(Number.class.getClassLoader());
        rebill = (Boolean) in.readValue(Boolean.class.getClassLoader());
        email = in.readString();
    }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };
}
