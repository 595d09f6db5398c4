/*
 * Carries a vehicle as received from the server, with nullable Boolean flags, and passes it
 * through a Parcel. Apart from setNumber it exposes only getters; Transport's constructor converts
 * it into the app-side model.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TransportServerModel implements Parcelable {

    public static final Creator<TransportServerModel> CREATOR = new Creator<TransportServerModel>() {
        @Override
        public TransportServerModel createFromParcel(Parcel in) {
            return new TransportServerModel(in);
        }

        @Override
        public TransportServerModel[] newArray(int size) {
            return new TransportServerModel[size];
        }
    };

    private Long id;

    private String number;

    private Boolean regularNumber;

    private String model;

    private String color;

    private Boolean blocked;

    private String blockingReason;

    public TransportServerModel() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. Each Boolean is stored as one byte with
     * three states so that null survives: 0 is null, 1 is true and 2 is false, and 2 reads back as
     * false because it fails the == 1 test.
     */
    protected TransportServerModel(Parcel in) {
        if (in.readByte() == 0)
            id = null;
        else
            id = in.readLong();
        number = in.readString();
        byte tmpRegularNumber = in.readByte();
        regularNumber = tmpRegularNumber == 0 ? null : tmpRegularNumber == 1;
        model = in.readString();
        color = in.readString();
        byte tmpBlocked = in.readByte();
        blocked = tmpBlocked == 0 ? null : tmpBlocked == 1;
        blockingReason = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id uses a presence byte (0 for absent, 1 followed by a long) because a Parcel cannot
        // write a null Long directly.
        if (id == null)
            dest.writeByte((byte) 0);
        else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(number);
        // Encodes the nullable Boolean into the 0/1/2 scheme that the Parcel constructor decodes;
        // false becomes 2, null becomes 0.
        dest.writeByte((byte)(regularNumber == null ? 0 : regularNumber ? 1 : 2));
        dest.writeString(model);
        dest.writeString(color);
        dest.writeByte((byte)(blocked == null ? 0 : blocked ? 1 : 2));
        dest.writeString(blockingReason);
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getId() {
        return id;
    }

    public Boolean isRegularNumber() {
        return regularNumber;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public Boolean isBlocked() {
        return blocked;
    }

    public String getBlockingReason() {
        return blockingReason;
    }
}
