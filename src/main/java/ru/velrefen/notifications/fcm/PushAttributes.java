/*
 * Holds the payload key names "type", "entityId" and "messageId", and the Type enum of push
 * categories, whose first constant, UNDEFINED, has ordinal 0.
 */
package ru.velrefen.notifications.fcm;

public class PushAttributes {

    public static final String PUSH_TYPE_KEY = "type";
    public static final String ENTITY_ID_KEY = "entityId";
    public static final String MESSAGE_ID_KEY = "messageId";

    /**
     * Keep the constants in this order if anything depends on ordinal() or values(), because
     * inserting a new constant before UNDEFINED or NEW_DOCUMENT shifts the indexes of the ones
     * after it.
     */
    public enum Type {
        UNDEFINED,
        TICKET,
        TICKET_MESSAGE,
        NEWS,
        NEWS_COMMENT,
        BILL,
        BILLS,
        PERSONAL_ACCOUNT_UTILITIES,
        PERSONAL_ACCOUNT_REPAIRS,
        METERS_CONFIGURATION_ITEM,
        METER_VALUE_FIRST_DATE,
        NEW_DOCUMENT
    }
}
