/*
 * Keeps an account's terminal id, commission figures and offer link, read-only through getters,
 * and passes them between components as a Parcelable. Within this class only the Parcel
 * constructor assigns the fields.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payment terminal of an account: commission in hundredths of a percent, minimum commission
 * in kopecks, and the offer link.
 */
public class PaymentTerminalCommission implements Parcelable {

    private long id;
    /**
     * Boxed so an absent commission stays null, unlike id, which defaults to 0.
     */
    private Long commission;
    private Long minCommission;
    private String offerUrl;

    public PaymentTerminalCommission() {
    }

    public long getId() {
        return id;
    }

    public Long getCommission() {
        return commission;
    }

    public Long getMinCommission() {
        return minCommission;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // writeValue keeps the two Longs nullable across the parcel; the constructor must read id,
        // commission, minimum and link in this same order.
        dest.writeValue(commission);
        dest.writeValue(minCommission);
        dest.writeString(offerUrl);
    }

    protected PaymentTerminalCommission(Parcel in) {
        id = in.readLong();
        commission = (Long) in.readValue(Long.class.getClassLoader());
        minCommission = (Long) in.readValue(Long.class.getClassLoader());
        offerUrl = in.readString();
    }

    /**
     * Android looks this up by name to unparcel instances.
     */
    public static final Creator<PaymentTerminalCommission> CREATOR = new Creator<PaymentTerminalCommission>() {
        @Override
        public PaymentTerminalCommission createFromParcel(Parcel in) {
            return new PaymentTerminalCommission(in);
        }

        @Override
        public PaymentTerminalCommission[] newArray(int size) {
            return new PaymentTerminalCommission[size];
        }
    };
}
