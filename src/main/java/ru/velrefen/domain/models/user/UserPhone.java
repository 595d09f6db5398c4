/*
 * Holds one phone of the resident with its basic flag and passes it between screens as a
 * Parcelable, the phone string first and the flag byte second.
 */
package ru.velrefen.domain.models.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone of the resident; the basic one is the one payments are made with.
 */
public class UserPhone implements Parcelable {

    private String phone;
    private boolean basic;

    protected UserPhone(Parcel in) {
        phone = in.readString();
        // Any non-zero byte reads as basic; writeToParcel only ever writes 1 or 0.
        basic = in.readByte() != 0;
    }

    public String getPhone() {
        return phone;
    }

    public boolean getBasic() {
        return basic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the parcel constructor.
        dest.writeString(phone);
        dest.writeByte((byte) (basic ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPhone> CREATOR = new Creator<UserPhone>() {
        @Override
        public UserPhone createFromParcel(Parcel in) {
            return new UserPhone(in);
        }

        @Override
        public UserPhone[] newArray(int size) {
            return new UserPhone[size];
        }
    };
}
