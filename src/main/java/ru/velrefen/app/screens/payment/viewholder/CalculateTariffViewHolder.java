/*
 * Shows one tariff row with its name, formatted price and unit suffix. The row is shown or
 * collapsed by its visibility flag through RowVisibility. A tap on the description hands the whole
 * service to the listener.
 */
package ru.velrefen.app.screens.payment.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.adapter_items.CalculateTariffService;
import ru.velrefen.helpers.StringsHelper;

/**
 * A tariff a charge was calculated by; its description link opens the tariff information.
 */
public class CalculateTariffViewHolder extends SelfInflatingViewHolder {

    private final TextView name = itemView.findViewById(R.id.calculate_tariff_name);
    private final TextView description = itemView.findViewById(R.id.calculate_tariff_description);

    public CalculateTariffViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_calculate_tariff, inflater, parent);
    }

    public void bind(CalculateTariffService service, OnDescriptionClickListener listener) {
        String price = service.getPrice() != null ? StringsHelper.getFormattedPrice(service.getPrice(), "0.00", true) : "";
        // The name is followed by a space, then the price, then "/" and the unit if present. For
        // name "Water" with a price and unit "m3" the text is "Water <price>/m3". With neither
        // price nor unit it is "Water " with a trailing space.
        name.setText(service.getName() + " " + price + (service.getUnit() != null ? "/" + service.getUnit() : ""));
        description.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDescriptionClicked(service);
            }
        });
        // Applied on every bind because a reused view may keep the height and visibility of the
        // row it showed before.
        RowVisibility.show(itemView, service.getVisibility());
    }

    public interface OnDescriptionClickListener {
        void onDescriptionClicked(CalculateTariffService service);
    }
}
