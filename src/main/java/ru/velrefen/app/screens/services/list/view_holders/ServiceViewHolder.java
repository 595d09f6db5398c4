/*
 * Shows a service's name and, when allowed, its price, and reports taps on the row to a listener.
 * The price rule matches the service page: the stored setting must allow prices and the price must
 * be positive.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.domain.models.Service;
import ru.velrefen.helpers.StringsHelper;

/**
 * A service row of the catalogue.
 */
public class ServiceViewHolder extends SelfInflatingViewHolder {
    private final TextView nameView = itemView.findViewById(R.id.service_name);
    private final TextView priceView = itemView.findViewById(R.id.service_price);

    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }

    ServiceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_subcategory_service, inflater, parent);
    }

    public void bind(final Service service, final OnServiceClickListener listener) {
        nameView.setText(service.getName());
        // For example, a price of 0 hides the price even when the setting is on.
        boolean showPrice = LocalRepository.getInstance().isShowPriceService() && service.getPrice() > 0;
        priceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        if (showPrice) {
            // The text is set only when the price is shown, so a hidden row may still hold text
            // from an earlier bind.
            priceView.setText(StringsHelper.getFormattedPrice(service.getPrice(), "0.##", true));
        }
        // Replaced on each bind, so a recycled row reports the service it now shows. A null
        // listener makes taps do nothing.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onServiceClicked(service);
            }
        });
    }
}
