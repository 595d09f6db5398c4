/*
 * Holds the resident's profile as the server sends it and carries it between screens as a
 * Parcelable. Screens change the names, the entered phone and the device address through setters,
 * and they check input with isPhoneValid and isNameValid. The parcel layout is fixed: first the id
 * and the strings, then a three-state verified byte, then the device address and the two lists.
 * The reading constructor must follow writeToParcel step for step.
 */
package ru.velrefen.domain.models.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * The resident as the server knows them. phone is a new phone being entered (EditPhone), mainPhone
 * the one the account has.
 */
public class User implements Parcelable {

    private long id;
    private String firstName;
    private String lastName;
    private String middleName;
    private String mainPhone;
    private String phone;
    private String newNotConfirmedEmail;
    private String esiaId;
    private Boolean isVerified;
    private DeviceAddress deviceAddress;
    private List<UserPhone> phones;
    private List<UserEmail> emails;

    protected User(Parcel in) {
        id = in.readLong();
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        mainPhone = in.readString();
        phone = in.readString();
        newNotConfirmedEmail = in.readString();
        esiaId = in.readString();
        // The byte keeps three states: 0 means null, 1 means true and 2 means false; any other
        // value also reads as false.
        byte verified = in.readByte();
        isVerified = verified == 0 ? null : verified == 1;
        deviceAddress = in.readParcelable(DeviceAddress.class.getClassLoader());
        // The lists are rebuilt through the element creators; a list that writeTypedList wrote as
        // null comes back null.
        phones = in.createTypedArrayList(UserPhone.CREATOR);
        emails = in.createTypedArrayList(UserEmail.CREATOR);
    }

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMainPhone() {
        return mainPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNewNotConfirmedEmail() {
        return newNotConfirmedEmail;
    }

    public String getEsiaId() {
        return esiaId;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public DeviceAddress getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(DeviceAddress deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public List<UserPhone> getPhones() {
        return phones;
    }

    public List<UserEmail> getEmails() {
        return emails;
    }

    /** A phone of 11 digits (e.g. +7 900 000-00-00) is entered. */
    public boolean isPhoneValid() {
        // Strips every non-digit and counts the rest, so spaces, brackets, dashes and the plus
        // sign do not matter; a ten-digit number without its country digit fails.
        return phone != null && phone.replaceAll("\\D", "").length() == 11;
    }

    /** The first and the last name are given. */
    public boolean isNameValid() {
        // isEmpty runs first, so trim is never called on null. A name made only of spaces is empty
        // after trim and fails.
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName.trim())
                && !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(lastName.trim());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(mainPhone);
        dest.writeString(phone);
        dest.writeString(newNotConfirmedEmail);
        dest.writeString(esiaId);
        // Encodes the nullable Boolean as the byte that the parcel constructor decodes: null as 0,
        // true as 1, false as 2.
        dest.writeByte((byte) (isVerified == null ? 0 : isVerified ? 1 : 2));
        dest.writeParcelable(deviceAddress, flags);
        dest.writeTypedList(phones);
        dest.writeTypedList(emails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
