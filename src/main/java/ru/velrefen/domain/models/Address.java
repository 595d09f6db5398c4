/*
 * Wraps a single location string so that it can travel in a Parcel; the parcel holds just that
 * string, which may be null.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Address of a configuration item; location is the full text, city first.
 */
public class Address implements Parcelable {

    private String location;

    public Address() {
    }

    public Address(String location) {
        this.location = location;
    }

    /**
     * Reads the one string that writeToParcel writes, null included, since Parcel strings may be
     * null.
     */
    protected Address(Parcel in) {
        location = in.readString();
    }

    public String getLocation() {
        return location;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
