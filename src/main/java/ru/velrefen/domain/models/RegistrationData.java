/*
 * Accumulates registration input in a mutable bean with a getter and setter per field, and crosses
 * screens as a Parcelable. setQrResult is the one setter with side effects: it parses the QR text
 * through QrData and overwrites the account number, and also the sum and period when the code has
 * them. Dates cross the parcel as epoch milliseconds, with -1 standing for null.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * What a resident has entered so far on the way through registration; handed from screen to
 * screen as an intent extra.
 */
public class RegistrationData implements Parcelable {
    private String phone;
    private AisAccount aisAccount;
    private String manualAccountNumber;
    private Long sum;
    private Date receiptPeriod;
    private String firstName;
    private String lastName;
    private String middleName;
    private String email;
    private Date birthDate;
    private ConfigurationItem configurationItem;
    private String number;
    private String flatNumber;
    private String qrResult;

    public RegistrationData() {
    }

    /**
     * Starts a registration with only the phone known; every other field is null.
     */
    public RegistrationData(String phone) {
        this.phone = phone;
    }

    protected RegistrationData(Parcel in) {
        phone = in.readString();
        aisAccount = in.readParcelable(AisAccount.class.getClassLoader());
        manualAccountNumber = in.readString();
        // readValue gives back null when sum was written as null.
        sum = (Long) in.readValue(Long.class.getClassLoader());
        // -1 marks a null date, as written by writeToParcel.
        long period = in.readLong();
        receiptPeriod = period == -1 ? null : new Date(period);
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        email = in.readString();
        long birth = in.readLong();
        birthDate = birth == -1 ? null : new Date(birth);
        configurationItem = in.readParcelable(ConfigurationItem.class.getClassLoader());
        number = in.readString();
        // qrResult is not in the parcel, so after a round trip getQrResult returns null while the
        // account, sum and period it filled are kept.
        flatNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types here must match the Parcel constructor read for read, or all later
        // fields come back shifted.
        dest.writeString(phone);
        dest.writeParcelable(aisAccount, flags);
        dest.writeString(manualAccountNumber);
        dest.writeValue(sum);
        // A Date becomes its epoch milliseconds, or -1 when null.
        dest.writeLong(receiptPeriod == null ? -1 : receiptPeriod.getTime());
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(email);
        dest.writeLong(birthDate == null ? -1 : birthDate.getTime());
        dest.writeParcelable(configurationItem, flags);
        dest.writeString(number);
        dest.writeString(flatNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by name to recreate the data from an intent extra.
     */
    public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
        @Override
        public RegistrationData createFromParcel(Parcel in) {
            return new RegistrationData(in);
        }

        @Override
        public RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };

    /**
     * A receipt QR code carries the account and the sum: its fields fill the account number and the
     * sum (in kopecks) and the receipt period.
     */
    public void setQrResult(String qrResult) {
        this.qrResult = qrResult;
        // A null string, or one with no key=value parts, gives a QrData whose getters all return
        // null.
        QrData qrData = new QrData(qrResult);
        // Assigned unconditionally, so a code without PersAcc clears an account number typed
        // earlier, unlike the sum and period below.
        manualAccountNumber = qrData.getPersAcc();
        // Example: ST00012|PersAcc=123|Sum=150050 sets the account to 123 and the sum to 150050,
        // and keeps the earlier receipt period since no PaymPeriod is present.
        if (qrData.getSum() != null)
            sum = qrData.getSum().longValue();
        // PaymPeriod parses to the first day of that month at local midnight.
        if (qrData.getPaymPeriodDate() != null)
            receiptPeriod = qrData.getPaymPeriodDate();
    }

    public String getQrResult() {
        return qrResult;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public AisAccount getAisAccount() {
        return aisAccount;
    }

    public void setAisAccount(AisAccount aisAccount) {
        this.aisAccount = aisAccount;
    }

    public String getManualAccountNumber() {
        return manualAccountNumber;
    }

    public void setManualAccountNumber(String manualAccountNumber) {
        this.manualAccountNumber = manualAccountNumber;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }

    public Date getReceiptPeriod() {
        return receiptPeriod;
    }

    public void setReceiptPeriod(Date receiptPeriod) {
        this.receiptPeriod = receiptPeriod;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }

    public void setConfigurationItem(ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }
}
