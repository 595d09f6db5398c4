package ru.velrefen.app.screens.invoice;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Invoice;

/**
 * The invoices of a request, for the resident's base configuration item.
 */
public class InvoicesAdapter extends MainAdapter {

    private final ConfigurationItem configurationItem;
    private final boolean isDebtor;
    private InvoiceViewHolder.OnInvoiceClickListener onInvoiceClickListener;

    public InvoicesAdapter(LayoutInflater inflater, ConfigurationItem configurationItem, boolean isDebtor) {
        super(inflater);
        this.configurationItem = configurationItem;
        this.isDebtor = isDebtor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvoiceViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InvoiceViewHolder) holder).bind((Invoice) getItems().get(position), configurationItem, isDebtor, onInvoiceClickListener);
    }

    public void setOnInvoiceClickListener(InvoiceViewHolder.OnInvoiceClickListener onInvoiceClickListener) {
        this.onInvoiceClickListener = onInvoiceClickListener;
    }
}
