/*
 * Describes one field of a dynamic form and carries it between screens as a Parcelable. The type
 * is kept as a plain string, so nothing here checks it against the four kinds listed in the class
 * comment.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The description of a dynamic field: its name, its type (STRING, NUMBER, DATE, FILE) and whether
 * the resident must fill it.
 */
public class DynamicField implements Parcelable {
    private long id;
    private String name;
    private String type;
    private boolean required;

    /**
     * Leaves every field at its default: id 0, name and type null, and required false.
     */
    public DynamicField() {
    }

    /**
     * Reads the id, name, type and required byte in the order writeToParcel writes them; required
     * travels as one byte, with non-zero meaning true.
     */
    protected DynamicField(Parcel in) {
        id = in.readLong();
        name = in.readString();
        type = in.readString();
        required = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeByte((byte) (required ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicField> CREATOR = new Creator<DynamicField>() {
        @Override
        public DynamicField createFromParcel(Parcel in) {
            return new DynamicField(in);
        }

        @Override
        public DynamicField[] newArray(int size) {
            return new DynamicField[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }
}
