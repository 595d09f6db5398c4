/*
 * Represents one form row: a dynamic-field definition plus the value entered for it, with a
 * locally picked photo for FILE fields and a validity flag. process filters and orders a raw list
 * before display, and validate recomputes fieldValid from the definition, value and photo. copy
 * duplicates a row without its validity. Rows travel between screens as Parcelables that include
 * the photo and the flag.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dynamic field of a service or a request with its value: a row of the request form. A FILE
 * field holds a photo picked on the device until it is uploaded.
 */
public class ObjectDynamicField implements Parcelable {
    private Long id;
    private Integer fieldOrder;
    private Boolean showOnTenantForm;
    private String value;
    private DynamicField dynamicField;
    /**
     * transient keeps the photo and the flag out of Java serialization, yet writeToParcel still
     * carries both.
     */
    private transient AttachedFile attachedPhotoFile;
    /**
     * Starts true, so a row counts as valid until validate runs.
     */
    private transient boolean fieldValid = true;

    public ObjectDynamicField() {
    }

    protected ObjectDynamicField(Parcel in) {
        // readValue pairs with writeValue and gives null for values written as null, so an absent
        // id, order or flag stays absent.
        id = (Long) in.readValue(Long.class.getClassLoader());
        fieldOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        showOnTenantForm = (Boolean) in.readValue(Boolean.class.getClassLoader());
        value = in.readString();
        dynamicField = in.readParcelable(DynamicField.class.getClassLoader());
        attachedPhotoFile = in.readParcelable(AttachedFile.class.getClassLoader());
        fieldValid = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(fieldOrder);
        dest.writeValue(showOnTenantForm);
        dest.writeString(value);
        dest.writeParcelable(dynamicField, flags);
        dest.writeParcelable(attachedPhotoFile, flags);
        dest.writeByte((byte) (fieldValid ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ObjectDynamicField> CREATOR = new Creator<ObjectDynamicField>() {
        @Override
        public ObjectDynamicField createFromParcel(Parcel in) {
            return new ObjectDynamicField(in);
        }

        @Override
        public ObjectDynamicField[] newArray(int size) {
            return new ObjectDynamicField[size];
        }
    };

    /**
     * Drops empty entries and entries without a field, then orders the rest by field order (no
     * order first).
     */
    static List<ObjectDynamicField> process(List<ObjectDynamicField> fields) {
        List<ObjectDynamicField> result = new ArrayList<>();
        if (fields != null) {
            for (ObjectDynamicField field : fields) {
                if (field != null && field.getDynamicField() != null)
                    result.add(field);
            }
        }
        // A missing order counts as -1, so it sorts before orders 0 and up, and Collections.sort
        // is stable, so equal orders keep their input order. Example: orders 2, null, 0 become
        // null, 0, 2.
        Collections.sort(result, (a, b) -> Integer.compare(
                a.getFieldOrder() == null ? -1 : a.getFieldOrder(),
                b.getFieldOrder() == null ? -1 : b.getFieldOrder()));
        return result;
    }

    public ObjectDynamicField copy() {
        // Shallow copy: the definition and photo objects are shared with the original, and
        // fieldValid is not copied, so the copy starts valid.
        ObjectDynamicField copy = new ObjectDynamicField();
        copy.id = id;
        copy.fieldOrder = fieldOrder;
        copy.showOnTenantForm = showOnTenantForm;
        copy.value = value;
        copy.dynamicField = dynamicField;
        copy.attachedPhotoFile = attachedPhotoFile;
        return copy;
    }

    /**
     * A required field needs a value (a photo for FILE); a NUMBER value must be a number.
     */
    public void validate() {
        // Filled means a photo for FILE and non-empty text otherwise; a row without a definition
        // is never required, so it always ends valid.
        boolean isFile = dynamicField != null && "FILE".equals(dynamicField.getType());
        boolean filled = isFile ? attachedPhotoFile != null : !TextUtils.isEmpty(value);
        boolean required = dynamicField != null && dynamicField.isRequired();
        fieldValid = filled || !required;
        // Reached only with non-empty text, so value is not null here, and a comma counts as the
        // decimal mark. Example: 3,5 parses as 3.5 and stays valid, while abc makes even an
        // optional field invalid.
        if (filled && !isFile && dynamicField != null && "NUMBER".equals(dynamicField.getType())) {
            try {
                Double.parseDouble(value.replace(',', '.'));
            } catch (NumberFormatException e) {
                fieldValid = false;
            }
        }
    }

    public boolean isFieldValid() {
        return fieldValid;
    }

    public boolean needsShowOnTenantForm() {
        // Null counts as true, so rows without the flag are shown.
        return showOnTenantForm == null || showOnTenantForm;
    }

    public Long getId() {
        return id;
    }

    public Integer getFieldOrder() {
        return fieldOrder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public DynamicField getDynamicField() {
        return dynamicField;
    }

    public AttachedFile getAttachedPhotoFile() {
        return attachedPhotoFile;
    }

    public void setAttachedPhotoFile(AttachedFile attachedPhotoFile) {
        this.attachedPhotoFile = attachedPhotoFile;
    }
}
