package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the input-mask library (com.redmadrobot:input-mask-android), which no registry here
 * serves: a TextWatcher that formats its field by a mask such as "+7 [000] [000]-[00]-[00]".
 * Outside brackets a character is fixed; inside, 0 is a digit, 9 an optional digit, A/a a letter,
 * _ a letter or digit. Typed characters that fit no slot are dropped; with autocomplete the fixed
 * characters that follow the last filled slot are added at once.
 */
public class MaskedTextChangedListener implements TextWatcher {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private static final class Slot {
        final char fixed;   // 0 for a slot
        final char kind;

        Slot(char fixed, char kind) {
            this.fixed = fixed;
            this.kind = kind;
        }
    }

    private final List<Slot> slots = new ArrayList<>();
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean formatting;

    public MaskedTextChangedListener(String format, Boolean autocomplete, EditText field, TextWatcher listener,
                                     ValueListener valueListener) {
        boolean inBrackets = false;
        // Curly braces get no meaning here and become fixed characters, while the input-mask
        // library uses {} to put fixed characters into the extracted value.
        for (char c : format.toCharArray()) {
            if (c == '[') inBrackets = true;
            else if (c == ']') inBrackets = false;
            else slots.add(inBrackets ? new Slot((char) 0, c) : new Slot(c, (char) 0));
        }
        this.autocomplete = autocomplete != null && autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    private static boolean fits(char kind, char c) {
        switch (kind) {
            case '0':
            case '9':
                return Character.isDigit(c);
            case 'A':
            case 'a':
                return Character.isLetter(c);
            default:
                return Character.isLetterOrDigit(c);
        }
    }

    /** Applies the mask to text; result[0] = formatted, result[1] = extracted value, result[2] = "1" if filled. */
    String[] apply(CharSequence text) {
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int t = 0;
        int s = 0;
        for (; s < slots.size(); s++) {
            Slot slot = slots.get(s);
            if (t >= text.length()) break;
            if (slot.fixed != 0) {
                if (text.charAt(t) == slot.fixed) t++;
                formatted.append(slot.fixed);
            } else {
                while (t < text.length() && !fits(slot.kind, text.charAt(t))) t++;
                if (t >= text.length()) break;
                formatted.append(text.charAt(t));
                extracted.append(text.charAt(t));
                t++;
            }
        }
        if (autocomplete && text.length() > 0) {
            while (s < slots.size() && slots.get(s).fixed != 0) formatted.append(slots.get(s++).fixed);
        }
        boolean filled = true;
        for (int i = s; i < slots.size(); i++)
            if (slots.get(i).fixed == 0 && slots.get(i).kind != '9') filled = false;
        return new String[]{formatted.toString(), extracted.toString(), filled ? "1" : ""};
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) return;
        String[] result = apply(editable);
        if (!result[0].contentEquals(editable)) {
            formatting = true;
            editable.replace(0, editable.length(), result[0]);
            // The caret always jumps to the end here, whereas the library places it after the
            // character the user typed.
            if (field != null && field.getText() == editable) field.setSelection(editable.length());
            formatting = false;
        }
        if (listener != null) listener.afterTextChanged(editable);
        if (valueListener != null) valueListener.onTextChanged(!result[2].isEmpty(), result[1], result[0]);
    }
}
