/*
 * Hides the soft keyboard and limits the digits of a numeric field. The filter builds the text as
 * it would look after each edit and checks it against a pattern made once in the constructor. If
 * the text does not match, the edit is rejected.
 */
package ru.velrefen.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keyboard and input field helpers.
 */
public class InputsHelper {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used so the keyboard can still be
        // hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lets a field take a number of at most digitsBeforeZero digits before the decimal point and
     * digitsAfterZero after it (with 0 after it, no decimal point at all).
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        private final Pattern pattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // Either a dot or a comma is taken as the separator. For example, (5, 2) builds
            // [0-9]{0,5}([.,][0-9]{0,2})?, so 12345,67 passes and 1.234 fails.
            String fraction = digitsAfterZero > 0 ? "([.,][0-9]{0," + digitsAfterZero + "})?" : "";
            pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}" + fraction);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            Matcher matcher = pattern.matcher(result);
            // Returning null accepts the edit. Returning the replaced part of dest keeps the old
            // text, so a rejected paste or deletion changes nothing.
            return matcher.matches() ? null : dest.subSequence(dstart, dend);
        }
    }
}
