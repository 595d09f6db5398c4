/*
 * Carries a pass's id, blocked flag and blocking reason between Android components as a
 * Parcelable, with getters for the flag and the reason only.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The checkpoint pass of a visitor or a car: issued, or blocked with a reason.
 */
public class PassData implements Parcelable {
    private long id;
    private boolean blocked;
    private String blockingReason;

    public PassData() {
    }

    protected PassData(Parcel in) {
        id = in.readLong();
        // The boolean travels as one byte, with nonzero meaning blocked; reads must follow
        // writeToParcel's order.
        blocked = in.readByte() != 0;
        blockingReason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeString(blockingReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to recreate passes from a parcel.
     */
    public static final Creator<PassData> CREATOR = new Creator<PassData>() {
        @Override
        public PassData createFromParcel(Parcel in) {
            return new PassData(in);
        }

        @Override
        public PassData[] newArray(int size) {
            return new PassData[size];
        }
    };

    public boolean isBlocked() {
        return blocked;
    }

    public String getBlockingReason() {
        return blockingReason;
    }
}
