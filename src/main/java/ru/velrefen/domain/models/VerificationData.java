/*
 * Collects the data used to verify a utilities account: account identifiers, a balance scaled by
 * 100, and a receipt period kept as a server-formatted date string. It is filled from
 * RegistrationData or QrData, can be checked for completeness and recency, and travels through a
 * Parcel. Dates are converted through DatesHelper in both directions.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

import ru.velrefen.helpers.DatesHelper;

public class VerificationData implements Parcelable {
    public static final Creator<VerificationData> CREATOR = new Creator<VerificationData>() {
        @Override
        public VerificationData createFromParcel(Parcel in) {
            return new VerificationData(in);
        }

        @Override
        public VerificationData[] newArray(int size) {
            return new VerificationData[size];
        }
    };

    private String accountSystemId;

    private String accountNumber;

    private Long utilitiesBalance;

    private String date;

    public VerificationData() {
    }

    /**
     * When getAisAccount is present, it supplies both the system id and the number; otherwise only
     * the manually entered number is used and accountSystemId stays null. The sum is cut to a
     * whole number by longValue before scaling, so a sum of -1234.56 becomes 123400.
     */
    public VerificationData(RegistrationData registrationData) {
        if (registrationData.getAisAccount() != null) {
            accountSystemId = registrationData.getAisAccount().getAccountSystemId();
            accountNumber = registrationData.getAisAccount().getAccountNumber();
        } else
            accountNumber = registrationData.getManualAccountNumber();
        if (registrationData.getSum() != null)
            utilitiesBalance = Math.abs(registrationData.getSum().longValue() * 100);
        if (registrationData.getReceiptPeriod() != null)
            date = DatesHelper.getFormattedServerDate(registrationData.getReceiptPeriod());
    }

    /**
     * Same balance and date conversion as the registration constructor, but there is no system id
     * here, so accountSystemId stays null.
     */
    public VerificationData(QrData qrData) {
        accountNumber = qrData.getPersAcc();
        if (qrData.getSum() != null)
            utilitiesBalance = Math.abs(qrData.getSum().longValue() * 100);
        if (qrData.getPaymPeriodDate() != null)
            date = DatesHelper.getFormattedServerDate(qrData.getPaymPeriodDate());
    }

    /**
     * The balance is preceded by a presence byte so that null survives; the field order matches
     * writeToParcel.
     */
    protected VerificationData(Parcel in) {
        accountSystemId = in.readString();
        accountNumber = in.readString();
        if (in.readByte() == 0) {
            utilitiesBalance = null;
        } else {
            utilitiesBalance = in.readLong();
        }
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountSystemId);
        dest.writeString(accountNumber);
        if (utilitiesBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(utilitiesBalance);
        }
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setUtilitiesBalance(Long utilitiesBalance) {
        this.utilitiesBalance = utilitiesBalance;
    }

    /**
     * Valid when there is a non-empty account number and any balance, zero included; the date is
     * not checked here.
     */
    public boolean isVerificationValid() {
        return !TextUtils.isEmpty(accountNumber) && utilitiesBalance != null;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public Long getUtilitiesBalance() {
        return utilitiesBalance;
    }

    public String getAccountSystemId() {
        return accountSystemId;
    }

    public String getDate() {
        return date;
    }

    public Date getReceiptPeriod() {
        return DatesHelper.convertToDate(date);
    }

    /**
     * True when the receipt period is later than four months before now: today minus three months
     * passes, today minus five fails. getReceiptPeriod is used without a null check, so date must
     * already be set and parseable by DatesHelper.
     */
    public boolean isReceiptPeriodValid() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -4);
        return getReceiptPeriod().after(calendar.getTime());
    }

    /**
     * A null period is ignored, so the previous date stays in place.
     */
    public void setReceiptPeriod(Date receiptPeriod) {
        if (receiptPeriod != null)
            date = DatesHelper.getFormattedServerDate(receiptPeriod);
    }
}
