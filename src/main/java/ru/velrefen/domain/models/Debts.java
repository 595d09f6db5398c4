/*
 * Holds two counts, meters and bills, filled only from a Parcel in this class, and writes them
 * back in the same order.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Debts implements Parcelable {
    public static final Creator<Debts> CREATOR = new Creator<Debts>() {
        @Override
        public Debts createFromParcel(Parcel in) {
            return new Debts(in);
        }

        @Override
        public Debts[] newArray(int size) {
            return new Debts[size];
        }
    };

    private int meters;
    private int bills;

    protected Debts(Parcel in) {
        meters = in.readInt();
        bills = in.readInt();
    }

    public int getMeters() {
        return meters;
    }

    public int getBills() {
        return bills;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: meters first, then bills.
        dest.writeInt(meters);
        dest.writeInt(bills);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
