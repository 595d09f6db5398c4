package ru.velrefen.app.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;

/**
 * The "powered by" row at the end of the dashboard. The whole row is the click target.
 */
public class PoweredViewHolder extends SelfInflatingViewHolder {

    PoweredViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(R.layout.item_powered, inflater, container);
    }

    public void bind(@Nullable OnPoweredClickListener listener) {
        itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onPoweredClicked();
        });
    }

    public interface OnPoweredClickListener {
        void onPoweredClicked();
    }
}
