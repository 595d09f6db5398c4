/*
 * Describes a vehicle: plate number, make, colour, owner email and driver name, blacklist and
 * international flags, and an optional pass. It can be built from a TransportServerModel, copied
 * from another Transport in full or in part, and sent through a Parcel. Display helpers join the
 * fields into a comma-separated description and turn the pass into a status string and colour
 * resource. The status string is read through the app-wide context from App.getContext().
 */
package ru.velrefen.domain.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.velrefen.App;
import ru.velrefen.R;

public class Transport implements Parcelable {
    public static final Creator<Transport> CREATOR = new Creator<Transport>() {
        @Override
        public Transport createFromParcel(Parcel in) {
            return new Transport(in);
        }

        @Override
        public Transport[] newArray(int size) {
            return new Transport[size];
        }
    };

    private Long id;

    private String number;

    private String firm;

    private String color;

    private String email;

    private String driverName;

    private boolean isInBlackList;

    private boolean isInternational;

    private PassData pass;

    public Transport() {
    }

    /**
     * Maps the server model field by field, and a null model leaves every field at its default.
     * The server's model becomes firm, and isInternational is the inverse of regularNumber.
     * isBlocked and isRegularNumber return Boolean and are unboxed here, so both are expected to
     * be non-null.
     */
    public Transport(TransportServerModel transportServerModel) {
        if (transportServerModel != null) {
            id = transportServerModel.getId();
            number = transportServerModel.getNumber();
            firm = transportServerModel.getModel();
            color = transportServerModel.getColor();
            isInBlackList = transportServerModel.isBlocked();
            isInternational = !transportServerModel.isRegularNumber();
        }
    }

    /**
     * Field order must match writeToParcel exactly. The leading byte says whether id was null (0)
     * or whether a long follows (1), since a Parcel has no direct way to write a null Long.
     */
    protected Transport(Parcel in) {
        if (in.readByte() == 0) id = null;
        else id = in.readLong();
        number = in.readString();
        firm = in.readString();
        color = in.readString();
        email = in.readString();
        driverName = in.readString();
        isInBlackList = in.readByte() != 0;
        isInternational = in.readByte() != 0;
        pass = in.readParcelable(PassData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte is written before the id so the reader knows whether to read a long.
        if (id == null) dest.writeByte((byte) 0);
        else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(number);
        dest.writeString(firm);
        dest.writeString(color);
        dest.writeString(email);
        dest.writeString(driverName);
        dest.writeByte((byte) (isInBlackList ? 1 : 0));
        dest.writeByte((byte) (isInternational ? 1 : 0));
        dest.writeParcelable(pass, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFirm() {
        return firm;
    }

    /***
     * конструирует описание автомобиля согласно информации в полях автомобиля
     * @return возвращает номер, марку и цвет атвомобиля, если они присутствуют,
     *         объединенные в строку и разделенные запятыми
     */
    public String getDescription() {

        // A separator is added only when something is already in the builder, so missing parts
        // leave no stray commas. For example, number "A123BC", no firm and colour "red" give
        // "A123BC, red", and all three empty give "".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(number)) {
            builder.append(number);
        }

        if (!TextUtils.isEmpty(firm)) {
            if (builder.length() > 0)
                builder.append(", ");
            builder.append(firm);
        }

        if (!TextUtils.isEmpty(color)) {
            if (builder.length() > 0)
                builder.append(", ");
            builder.append(color);
        }

        return builder.toString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public boolean isInBlackList() {
        return isInBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        isInBlackList = inBlackList;
    }

    public boolean isInternational() {
        return isInternational;
    }

    public void setInternational(boolean international) {
        isInternational = international;
    }

    /**
     * Copies every field, including email and driverName; pass is assigned by reference, so later
     * changes to that PassData object are seen through both Transports. A null argument leaves
     * this object unchanged.
     */
    public void copy(Transport transport) {
        if (transport != null) {
            this.id = transport.id;
            this.number = transport.number;
            this.firm = transport.firm;
            this.email = transport.email;
            this.color = transport.color;
            this.driverName = transport.driverName;
            this.isInBlackList = transport.isInBlackList;
            this.isInternational = transport.isInternational;
            this.pass = transport.pass;
        }
    }

    /**
     * Copies the vehicle fields but keeps this object's own email and driverName, and stores the
     * plate number in lower case. The source's number must be non-null because toLowerCase is
     * called on it.
     */
    public void lightCopy(Transport transport){
        if (transport != null){
            id = transport.id;
            number = transport.number.toLowerCase();
            firm = transport.firm;
            color = transport.color;
            isInBlackList = transport.isInBlackList;
            isInternational = transport.isInternational;
            pass = transport.pass;
        }
    }

    public PassData getPass() {
        return pass;
    }

    /**
     * Picks one of three strings: no pass, pass issued, or pass blocked with the blocking reason
     * substituted into the format string.
     */
    public String getPassStatus() {
        Context context = App.getContext();
        if (pass == null)
            return context.getString(R.string.request_kpp_no_pass);
        return !pass.isBlocked() ? context.getString(R.string.request_kpp_pass_issued)
                : context.getString(R.string.request_kpp_pass_blocked, pass.getBlockingReason());
    }

    /**
     * Returns a colour resource id, not a colour value, for the same three cases as getPassStatus:
     * hold with no pass, success when not blocked, alert when blocked.
     */
    public int getPassStatusColor(){
        if (pass == null)
            return R.color.statuses_hold;
        return !pass.isBlocked() ? R.color.statuses_success : R.color.statuses_alert;
    }

    public void setPass(PassData pass) {
        this.pass = pass;
    }
}
