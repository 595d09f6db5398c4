/*
 * Shows one additional service as a row with its name and, when the price is above zero, a
 * formatted price. Clicks on the name are forwarded with the bound service to an optional
 * listener.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.Service;
import ru.velrefen.helpers.StringsHelper;

public class AdditionalServicesViewHolder extends SelfInflatingViewHolder {

    private final TextView nameView = itemView.findViewById(R.id.service_name);
    private final TextView priceView = itemView.findViewById(R.id.service_price);

    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }

    AdditionalServicesViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_additional_service, inflater, parent);
    }

    public void bind(final Service service,
                     final OnServiceClickListener listener) {
        nameView.setText(service.getName());

        // Visibility and text use the same price test, so a zero or negative price hides the view
        // and leaves its earlier text in place. A positive price is formatted by the helper with
        // the "0.00" pattern.
        priceView.setVisibility(service.getPrice() > 0f ? View.VISIBLE : View.GONE);
        if (service.getPrice() > 0f) {
            priceView.setText(StringsHelper.getFormattedPrice(service.getPrice(), "0.00", true));
        }
        // Only the name view is the click target here, not the whole row. A null listener turns
        // the click into a no-op.
        nameView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onServiceClicked(service);
            }
        });
    }
}
