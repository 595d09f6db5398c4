/*
 * A text view that shows an address's label and reports taps on itself with that address. Each
 * setAddress call replaces both the text and the listener.
 */
package ru.velrefen.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.velrefen.domain.models.ConfigurationItem;

/**
 * Shows the address a screen works for; a tap asks to choose another.
 */
public class AddressSelectorView extends AppCompatTextView {

    public interface OnAddressClickListener {
        void onAddressClicked(ConfigurationItem configurationItem);
    }

    /**
     * Only the constructor with attributes exists, so the view is built from a layout.
     */
    public AddressSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The item must not be null, because its label is read at once; a null listener makes the tap
     * do nothing.
     */
    public void setAddress(ConfigurationItem configurationItem, OnAddressClickListener listener) {
        setText(configurationItem.getLabel());
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddressClicked(configurationItem);
            }
        });
    }
}
