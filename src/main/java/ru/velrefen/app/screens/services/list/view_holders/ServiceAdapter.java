/*
 * Adapter for a list that mixes plain services and offer rows. getItemViewType turns each item
 * into a FieldTypes ordinal, and onCreateViewHolder turns that ordinal back into a holder.
 * onBindViewHolder recomputes the type to cast both holder and item the same way. Click listeners
 * are stored on the adapter and handed to each holder at bind time.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.adapter_items.ServicesOffer;

public class ServiceAdapter extends MainAdapter {

    /**
     * The view type numbers are these constants' ordinals. Reordering them changes the numbers but
     * stays consistent, because both creation and binding go through values().
     */
    enum FieldTypes {
        SERVICE,
        OFFER,
    }

    private SubcategoryServiceViewHolder.OnServiceClickListener onServiceClickListener;
    private ServiceOfferViewHolder.OnServiceOfferClickListener mOnServiceOfferClickListener;

    public ServiceAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // viewType comes from getItemViewType below. For example, an offer item yields 1, which
        // indexes OFFER here.
        FieldTypes fieldType = FieldTypes.values()[viewType];
        switch (fieldType) {
            case SERVICE:
                holder = new SubcategoryServiceViewHolder(getInflater(), parent);
                break;
            case OFFER:
                holder = new ServiceOfferViewHolder(getInflater(), parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);

        FieldTypes fieldType = FieldTypes.values()[getItemViewType(position)];
        switch (fieldType) {
            case SERVICE: {
                ((SubcategoryServiceViewHolder) holder).bind((Service) item, onServiceClickListener);
                break;
            }
            // Only the offer URL is passed to the holder, not the whole ServicesOffer.
            case OFFER: {
                ((ServiceOfferViewHolder) holder).bind(((ServicesOffer) item).getOfferUrl(), mOnServiceOfferClickListener);
                break;
            }
        }
    }

    public void setOnServiceClickListener(SubcategoryServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    public void setOnServiceOfferClickListener(ServiceOfferViewHolder.OnServiceOfferClickListener onServiceOfferClickListener) {
        this.mOnServiceOfferClickListener = onServiceOfferClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        // Only Service items that are not categories count as SERVICE. The checks run in order,
        // and the first match wins.
        if (item instanceof Service && !((Service) item).isCategory()) {
            return FieldTypes.SERVICE.ordinal();
        }
        if (item instanceof ServicesOffer) {
            return FieldTypes.OFFER.ordinal();
        }
        return -1;
    }
}
