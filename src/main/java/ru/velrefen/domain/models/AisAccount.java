/*
 * Holds an account number, a system id and an address split into full text, city, street, house
 * and room, all read-only through getters. It carries them between Android components through a
 * Parcel, and the Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AisAccount implements Parcelable {
    private String accountNumber;
    private String fullAddress;
    private String city;
    private String street;
    private Integer house;
    private Integer room;
    private String accountSystemId;

    /**
     * Reads in write order: number, system id, full address, city, street, house, room. A change
     * to either order must be mirrored in the other, or every later field gets shifted values.
     */
    protected AisAccount(Parcel in) {
        accountNumber = in.readString();
        accountSystemId = in.readString();
        fullAddress = in.readString();
        city = in.readString();
        street = in.readString();
        // A zero presence byte means house was null and no int follows. Reading an int here anyway
        // would consume the room's presence byte.
        if (in.readByte() == 0) {
            house = null;
        } else {
            house = in.readInt();
        }
        if (in.readByte() == 0) {
            room = null;
        } else {
            room = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNumber);
        dest.writeString(accountSystemId);
        dest.writeString(fullAddress);
        dest.writeString(city);
        dest.writeString(street);
        // Writes a lone 0 for null, or a 1 followed by the value; house 12, for example, becomes
        // byte 1 then int 12. This keeps writeInt from unboxing a null Integer, which would throw
        // a NullPointerException.
        if (house == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(house);
        }
        if (room == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(room);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates a null-filled
     * array.
     */
    public static final Creator<AisAccount> CREATOR = new Creator<AisAccount>() {
        @Override
        public AisAccount createFromParcel(Parcel in) {
            return new AisAccount(in);
        }

        @Override
        public AisAccount[] newArray(int size) {
            return new AisAccount[size];
        }
    };

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public Integer getHouse() {
        return house;
    }

    public Integer getRoom() {
        return room;
    }

    public String getAccountSystemId() {
        return accountSystemId;
    }
}
