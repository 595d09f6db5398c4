/*
 * Holds one email of the resident and whether it is the basic one, and passes it between screens
 * as a Parcelable.
 */
package ru.velrefen.domain.models.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A confirmed email of the resident; the basic one is where receipts go.
 */
public class UserEmail implements Parcelable {

    private String email;
    private boolean basic;

    protected UserEmail(Parcel in) {
        email = in.readString();
        // The flag travels as a byte: writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        basic = in.readByte() != 0;
    }

    public String getEmail() {
        return email;
    }

    public boolean getBasic() {
        return basic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeByte((byte) (basic ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserEmail> CREATOR = new Creator<UserEmail>() {
        @Override
        public UserEmail createFromParcel(Parcel in) {
            return new UserEmail(in);
        }

        @Override
        public UserEmail[] newArray(int size) {
            return new UserEmail[size];
        }
    };
}
