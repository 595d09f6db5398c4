/*
 * Inflates item_rate_app_button and makes the whole row clickable, forwarding each tap to an
 * optional OnRateClickListener.
 */
package ru.velrefen.app.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;

public class RateAppViewHolder extends SelfInflatingViewHolder {

    RateAppViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(R.layout.item_rate_app_button, inflater, container);
    }

    public void bind(@Nullable OnRateClickListener listener) {
        // The listener is replaced at every bind, so a recycled row calls only the latest one; a
        // null listener turns taps into no-ops.
        itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onRateAppClicked();
        });
    }

    public interface OnRateClickListener {
        void onRateAppClicked();
    }
}
