/*
 * Fills one charge row with its name and its accrued sum in the "0.00" price format. It then shows
 * or collapses the row by the item's visibility flag.
 */
package ru.velrefen.app.screens.payment.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.adapter_items.DetailsServiceInfo;
import ru.velrefen.helpers.StringsHelper;

/**
 * One charge of the details list; shown only while its group is expanded.
 */
public class DetailsServiceViewHolder extends SelfInflatingViewHolder {

    private final TextView name = itemView.findViewById(R.id.details_service_name);
    private final TextView sum = itemView.findViewById(R.id.details_service_sum);

    public DetailsServiceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_details_service, inflater, parent);
    }

    public void bind(DetailsServiceInfo info) {
        name.setText(info.getName());
        sum.setText(StringsHelper.getFormattedPrice(info.getAccrued(), "0.00", true));
        // Must run on each bind: a recycled view may still be collapsed from a hidden row it held
        // before.
        RowVisibility.show(itemView, info.getVisibility());
    }
}
