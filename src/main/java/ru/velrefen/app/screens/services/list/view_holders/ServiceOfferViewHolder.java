/*
 * A row whose only behaviour is a click that hands the bound offer link to a listener.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;

/**
 * The contract offer link under a category's services.
 */
public class ServiceOfferViewHolder extends SelfInflatingViewHolder {

    public interface OnServiceOfferClickListener {
        void onServiceOfferClicked(String offerUrl);
    }

    ServiceOfferViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_service_offer, inflater, parent);
    }

    public void bind(final String offerUrl, final OnServiceOfferClickListener listener) {
        // Each bind replaces the click handler with the new link and listener. With a null
        // listener, taps are ignored.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onServiceOfferClicked(offerUrl);
            }
        });
    }
}
