/*
 * Shows a single row type: every item is cast to Service and bound with whatever click listener is
 * current. Items must all be Service objects, or the cast in onBindViewHolder fails.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.domain.models.Service;

/**
 * The services offered next to a utilities payment.
 */
public class AdditionalServicesAdapter extends MainAdapter {
    /**
     * May stay null. It is read at bind time, so rows bound before a change keep the old listener
     * until they are bound again.
     */
    private AdditionalServicesViewHolder.OnServiceClickListener onServiceClickListener;

    public AdditionalServicesAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdditionalServicesViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AdditionalServicesViewHolder) holder).bind((Service) getItems().get(position), onServiceClickListener);
    }

    public void setOnServiceClickListener(AdditionalServicesViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }
}
