/*
 * Adapter for the horizontal strip of root categories. Every position uses one view type and a
 * RootCategoryViewHolder, and each item must be a ServicesRootSelected pairing a service with its
 * selected flag.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.domain.models.adapter_items.ServicesRootSelected;

public class RootCategoryListAdapter extends MainAdapter {

    private RootCategoryViewHolder.OnServiceClickListener onServiceClickListener;

    RootCategoryListAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RootCategoryViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any other item type in the list would fail this cast. The stored listener is handed to
        // the holder on each bind.
        ServicesRootSelected item = (ServicesRootSelected) getItems().get(position);
        ((RootCategoryViewHolder) holder).bind(item.getService(), item.isSelected(), onServiceClickListener);
    }

    /**
     * The listener is read at each bind, so a new one reaches only rows bound after this call.
     */
    public void setOnServiceClickListener(RootCategoryViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }
}
