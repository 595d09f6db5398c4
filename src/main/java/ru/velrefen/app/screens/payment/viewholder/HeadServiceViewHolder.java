/*
 * Binds a group header: its name, an optional sum, and an arrow, ▲ when expanded and ▼ when
 * collapsed. The whole row is clickable and hands the header object to the listener. The holder
 * does not toggle any state itself, so the arrow changes only when the list is rebound with a new
 * isExpanded value.
 */
package ru.velrefen.app.screens.payment.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo;
import ru.velrefen.helpers.StringsHelper;

/**
 * A group header of the details and tariffs lists; a tap on it expands or collapses the group.
 */
public class HeadServiceViewHolder extends SelfInflatingViewHolder {

    private final TextView name = itemView.findViewById(R.id.head_service_name);
    private final TextView sum = itemView.findViewById(R.id.head_service_sum);
    private final TextView arrow = itemView.findViewById(R.id.head_service_arrow);

    public HeadServiceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_head_service, inflater, parent);
    }

    public void bind(HeadServiceInfo info, boolean showSum, OnArrowClickListener listener) {
        name.setText(info.getHeadService());
        // With showSum false the sum is set to empty text, clearing any value from a reused view;
        // the caller picks this per list.
        sum.setText(showSum ? StringsHelper.getFormattedPrice(info.getSum(), "0.00", true) : "");
        arrow.setText(info.isExpanded() ? "▲" : "▼");
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onArrowClicked(info);
            }
        });
    }

    public interface OnArrowClickListener {
        void onArrowClicked(HeadServiceInfo headServiceInfo);
    }
}
