/*
 * Holds a device's push address and its platform and passes them between screens as a Parcelable,
 * writing the address first and then the platform.
 */
package ru.velrefen.domain.models.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The push address of a device of the resident, e.g. {"deviceAddress": "<token>", "platform": "ANDROID"}.
 */
public class DeviceAddress implements Parcelable {

    private String deviceAddress;
    private String platform;

    public DeviceAddress(String deviceAddress, String platform) {
        this.deviceAddress = deviceAddress;
        this.platform = platform;
    }

    /**
     * Reads in the order writeToParcel writes; either string may come back null, since the public
     * constructor accepts any value.
     */
    protected DeviceAddress(Parcel in) {
        deviceAddress = in.readString();
        platform = in.readString();
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceAddress);
        dest.writeString(platform);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers rebuild instances through this creator, including User's constructor through
     * readParcelable.
     */
    public static final Creator<DeviceAddress> CREATOR = new Creator<DeviceAddress>() {
        @Override
        public DeviceAddress createFromParcel(Parcel in) {
            return new DeviceAddress(in);
        }

        @Override
        public DeviceAddress[] newArray(int size) {
            return new DeviceAddress[size];
        }
    };
}
