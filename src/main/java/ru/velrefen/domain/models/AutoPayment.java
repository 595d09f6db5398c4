/*
 * Holds an auto-payment setting for one service type: a server id, a status, a next-pay-date
 * string and an email, with all five fields carried through a Parcel. It counts as existing on the
 * server when id is non-null. It counts as on only when status equals WAITING_FOR_RECALCULATION,
 * so any other status, null included, reads as off.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

import ru.velrefen.helpers.DatesHelper;

public class AutoPayment implements Parcelable {

    /**
     * serviceType values meant for the one-argument constructor. These statics are public and not
     * final.
     */
    public static String SERVICE_TYPE_REPAIR = "REPAIR";
    public static String SERVICE_TYPE_UTILITIES = "UTILITIES";

    /**
     * isOn compares status only against the ON value.
     */
    public static String AUTO_PAYMENT_STATUS_ON = "WAITING_FOR_RECALCULATION";
    public static String AUTO_PAYMENT_STATUS_OFF = "STOPPED";

    private Integer id;
    private String status;

    private String nextPayDate;
    private String serviceType;

    private String email;

    public AutoPayment() {
    }

    public AutoPayment(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isExistsOnServer() {
        return id != null;
    }

    public boolean isOn() {
        return AUTO_PAYMENT_STATUS_ON.equals(status);
    }

    public Integer getId() {
        return id;
    }

    public Date getNextPayDate() {
        // With no stored date, returns the current time plus one calendar month; Calendar clamps
        // the day, so Jan 31 becomes the end of February. Otherwise the string is parsed by
        // DatesHelper.
        if (nextPayDate == null) {
            Calendar nextMonth = Calendar.getInstance();
            nextMonth.add(Calendar.MONTH, 1);
            return nextMonth.getTime();
        } else {
            return DatesHelper.initDates(nextPayDate);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the Integer so that a null id survives. The cast in the Parcel
        // constructor relies on an Integer having been written here.
        dest.writeValue(this.id);
        dest.writeString(this.status);
        dest.writeString(this.nextPayDate);
        dest.writeString(this.serviceType);
        dest.writeString(this.email);
    }

    /**
     * Reads in write order: id, status, nextPayDate, serviceType, email.
     */
    protected AutoPayment(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.nextPayDate = in.readString();
        this.serviceType = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<AutoPayment> CREATOR = new Parcelable.Creator<AutoPayment>() {
        @Override
        public AutoPayment createFromParcel(Parcel source) {
            return new AutoPayment(source);
        }

        @Override
        public AutoPayment[] newArray(int size) {
            return new AutoPayment[size];
        }
    };
}
