package ru.velrefen.domain.models;

/**
 * The value of one dynamic field as a new request sends it.
 */
public class NewDynamicField {
    private Long objectDynamicFieldId;
    private long dynamicFieldId;
    private String value;

    public NewDynamicField(ObjectDynamicField field) {
        objectDynamicFieldId = field.getId();
        if (field.getDynamicField() != null)
            dynamicFieldId = field.getDynamicField().getId();
        value = field.getValue();
    }

    public long getDynamicFieldId() {
        return dynamicFieldId;
    }

    public String getValue() {
        return value;
    }
}
