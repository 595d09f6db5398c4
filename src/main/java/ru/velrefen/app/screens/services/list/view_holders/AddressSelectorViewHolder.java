/*
 * Holds one address selector row and forwards the address and its click listener to the
 * AddressSelectorView in the layout.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.app.widgets.AddressSelectorView;
import ru.velrefen.domain.models.ConfigurationItem;

/**
 * The address the catalogue is shown for.
 */
public class AddressSelectorViewHolder extends SelfInflatingViewHolder {
    private final AddressSelectorView addressView = itemView.findViewById(R.id.address_selector);

    /**
     * Package-private, so only classes in this package, such as the catalogue adapters, can create
     * it.
     */
    AddressSelectorViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_address_selector, inflater, parent);
    }

    public void bind(ConfigurationItem configurationItem, AddressSelectorView.OnAddressClickListener listener) {
        addressView.setAddress(configurationItem, listener);
    }
}
