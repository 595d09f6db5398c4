/*
 * Takes a four-digit numeric code through an invisible one-pixel EditText and mirrors each typed
 * digit into one of four drawn cells. A TextWatcher on the hidden field redraws every cell on
 * every change and resets the cell colour. It calls the listener each time the text reaches
 * exactly four characters. showError clears the field and tints the cells. Tapping the view
 * focuses the hidden field, so the keyboard types into it.
 */
package ru.velrefen.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of a four-digit code. The digits are typed into a hidden field and shown one a cell; once
 * every cell is filled the listener gets the code.
 */
public class PinCodeView extends LinearLayout {

    /**
     * Sets the length filter, the number of cells and the length that triggers the listener, all
     * at once.
     */
    private static final int CODE_LENGTH = 4;
    private static final int CELL_COLOR = Color.parseColor("#E3E7EE");
    private static final int ERROR_COLOR = Color.parseColor("#F6C7C7");

    private final EditText hiddenEditText;
    private final TextView[] cells = new TextView[CODE_LENGTH];
    private OnPinCompleteListener onPinCompleteListener;

    public PinCodeView(Context context) {
        this(context, null);
    }

    public PinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The real input lives here; the cells only display its text.
        hiddenEditText = new EditText(context);
        hiddenEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter stops input at four characters, so the text never grows past the number of
        // cells.
        hiddenEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // The field is fully transparent and 1×1 px, so it can take focus and keystrokes without
        // being seen.
        hiddenEditText.setAlpha(0f);
        addView(hiddenEditText, new LayoutParams(1, 1));
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(CELL_COLOR);
            // Zero width with weight 1 gives each cell an equal share of the width; the 8 margins
            // are in pixels.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(8, 0, 8, 0);
            addView(cell, params);
            cells[i] = cell;
        }
        hiddenEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every cell is rewritten, not just the changed one, so deleting also empties
                // cells. For example, after "12" the cells show 1, 2, blank, blank.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    cells[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                    // Any edit returns the cells to the normal colour, which ends the error state
                    // that showError sets.
                    cells[i].setBackgroundColor(CELL_COLOR);
                }
                // Fires on every change that leaves four characters, including a paste or a full
                // replacement.
                if (s.length() == CODE_LENGTH && onPinCompleteListener != null) {
                    onPinCompleteListener.onPinComplete(s.toString());
                }
            }
        });
        // Tapping the cells moves focus to the hidden field.
        setOnClickListener(v -> hiddenEditText.requestFocus());
    }

    public EditText getHiddenEditText() {
        return hiddenEditText;
    }

    public void setOnPinCompleteListener(OnPinCompleteListener onPinCompleteListener) {
        this.onPinCompleteListener = onPinCompleteListener;
    }

    /**
     * Clears the wrong code and marks the cells until the next digit is typed.
     */
    public void showError() {
        // Clearing comes first because it runs afterTextChanged, which resets the colour. Tinting
        // after it keeps the error colour until the next edit.
        hiddenEditText.setText("");
        for (TextView cell : cells) {
            cell.setBackgroundColor(ERROR_COLOR);
        }
    }

    public interface OnPinCompleteListener {
        void onPinComplete(String code);
    }
}
