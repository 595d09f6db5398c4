package ru.velrefen.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * Phone strings: the number as the server takes it ("+79001234567") and as a person reads it
 * ("+7 900 123-45-67").
 */
public class UtilsForPhoneNumber {

    /** Keeps the digits of the phone, prefixed with "+". */
    public static String getPhoneNumber(String phone) {
        return UIKt.correctPhoneWithPlus(phone == null ? "" : phone);
    }

    /** The phone written as "+7 900 123-45-67". */
    public static String getInternationalPhone(String phone, Context context) {
        String digits = UIKt.correctPhoneWithoutPlus(phone == null ? "" : phone);
        return UIKt.correctPhoneWithSeparates(digits);
    }

    /**
     * Rewrites the field as "+7 900 123-45-67" after a character was typed (count > 0); deleting
     * leaves the text as it is so the separators can be erased.
     */
    public static void setPhoneNumberTextWatched(CharSequence s, int count, EditText editText, Context context) {
        if (count <= 0) return;
        String formatted = getInternationalPhone(s.toString(), context);
        if (!formatted.contentEquals(s)) {
            editText.setText(formatted);
            editText.setSelection(editText.length());
        }
    }

    /** Cuts the field back to one phone's length (+ and 11 digits with separators). */
    public static void checkPhoneNumber(EditText editText) {
        if (editText.length() > 16) {
            editText.setText(editText.getText().subSequence(0, 16));
            editText.setSelection(editText.length());
        }
    }
}
