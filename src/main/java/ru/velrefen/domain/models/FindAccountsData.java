/*
 * Carries one account number for an account search, taken from manual registration input or QR
 * data or set directly, and parcels that single string.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FindAccountsData implements Parcelable {
    private String accountNumber;

    public FindAccountsData() {
    }

    /**
     * Private, so within this class it is reached only through CREATOR.
     */
    private FindAccountsData(Parcel in) {
        accountNumber = in.readString();
    }

    public FindAccountsData(RegistrationData registrationData) {
        // Copies whatever getManualAccountNumber returns, null included.
        this.accountNumber = registrationData.getManualAccountNumber();
    }

    public FindAccountsData(QrData qrData) {
        // The QR payload's getPersAcc value becomes the account number.
        this.accountNumber = qrData.getPersAcc();
    }

    public static final Creator<FindAccountsData> CREATOR = new Creator<FindAccountsData>() {
        @Override
        public FindAccountsData createFromParcel(Parcel in) {
            return new FindAccountsData(in);
        }

        @Override
        public FindAccountsData[] newArray(int size) {
            return new FindAccountsData[size];
        }
    };

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNumber);
    }
}
