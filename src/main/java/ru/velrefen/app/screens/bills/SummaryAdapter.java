/*
 * Binds configuration items to SummaryViewHolder rows and gives every row the same click listener.
 */
package ru.velrefen.app.screens.bills;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.domain.models.ConfigurationItem;

/**
 * The addresses with personal accounts, in the summary tab of the bills section.
 */
public class SummaryAdapter extends MainAdapter {

    /**
     * Read at each bind, so it must be set before rows are bound; BillsTabFragment sets it before
     * setItems.
     */
    private SummaryViewHolder.OnSummaryClickListener onSummaryClickListener;

    public SummaryAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SummaryViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SummaryViewHolder) holder).bind((ConfigurationItem) getItems().get(position), onSummaryClickListener);
    }

    public void setOnSummaryClickListener(SummaryViewHolder.OnSummaryClickListener onSummaryClickListener) {
        this.onSummaryClickListener = onSummaryClickListener;
    }
}
