/*
 * Represents a visitor with a name, an email and an optional pass; it is passed through a Parcel
 * and shown through pass status text and colour. Equality ignores case and treats empty and null
 * fields alike, and hashCode lowercases both fields so the two stay in step.
 */
package ru.velrefen.domain.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.velrefen.App;
import ru.velrefen.R;

public class Visitor implements Parcelable {

    private String name;

    private String email;

    private PassData pass;

    protected Visitor(Parcel in) {
        name = in.readString();
        email = in.readString();
        pass = in.readParcelable(PassData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeParcelable(pass, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public PassData getPass() {
        return pass;
    }

    public void setPass(PassData pass) {
        this.pass = pass;
    }

    /**
     * Chooses among the no-pass, issued, and blocked-with-reason strings, read through the app
     * context.
     */
    public String getPassStatus() {
        Context context = App.getContext();
        if (pass == null)
            return context.getString(R.string.request_kpp_no_pass);
        return !pass.isBlocked() ? context.getString(R.string.request_kpp_pass_issued)
                : context.getString(R.string.request_kpp_pass_blocked, pass.getBlockingReason());
    }

    public int getPassStatusColor(){
        if (pass == null)
            return R.color.statuses_hold;
        return !pass.isBlocked() ? R.color.statuses_success : R.color.statuses_alert;
    }

    public Visitor() {
    }

    /**
     * Copies all three fields, with pass shared by reference; a null argument leaves this visitor
     * unchanged.
     */
    public void copy(Visitor visitor) {
        if (visitor != null) {
            this.name = visitor.name;
            this.email = visitor.email;
            this.pass = visitor.pass;
        }
    }

    /**
     * Name, then email, follow one rule: an empty field on this side matches only an empty or null
     * field on the other, and a non-empty field must match ignoring case. So name "Ann" with a
     * null email equals name "ann" with email "". The pass is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Visitor))
            return false;

        if (TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(((Visitor) obj).getName()))
            return false;
        if (!TextUtils.isEmpty(this.name) && !this.name.equalsIgnoreCase(((Visitor) obj).getName()))
            return false;

        if (TextUtils.isEmpty(this.email) && !TextUtils.isEmpty(((Visitor) obj).getEmail()))
            return false;
        return TextUtils.isEmpty(this.email) || this.email.equalsIgnoreCase(((Visitor) obj).getEmail());
    }

    @Override
    public int hashCode() {
        // case-insensitive and null-safe to stay consistent with equals
        int result = 53;
        // Lowercasing makes names that differ only by case hash equally, as equals requires; a
        // null name and "" both contribute 0.
        result = result*3 + (this.name == null ? 0 : this.name.toLowerCase().hashCode());
        result = result*53 + (this.email == null ? 0 : this.email.toLowerCase().hashCode());
        return result;
    }

    public static final Creator<Visitor> CREATOR = new Creator<Visitor>() {
        @Override
        public Visitor createFromParcel(Parcel in) {
            return new Visitor(in);
        }

        @Override
        public Visitor[] newArray(int size) {
            return new Visitor[size];
        }
    };
}
