/*
 * Uses the same class-to-row-type scheme as the details tab, with two types: a HeadServiceInfo
 * becomes a head row and a TariffDescription becomes a description row. Head rows share
 * HeadServiceViewHolder with DetailsAdapter but are bound with false rather than true.
 */
package ru.velrefen.app.screens.payment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.app.screens.payment.viewholder.HeadServiceViewHolder;
import ru.velrefen.app.screens.payment.viewholder.TariffDescriptionHolder;
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo;
import ru.velrefen.domain.models.adapter_items.TariffDescription;

/**
 * The tariffs tab: a header per head service, followed by its description while expanded.
 */
public class TariffAdapter extends MainAdapter {

    enum FieldTypes {
        HEAD,
        DESCRIPTION,
    }

    private HeadServiceViewHolder.OnArrowClickListener onArrowClickListener;

    public TariffAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than HEAD's ordinal gets a description holder.
        if (FieldTypes.values()[viewType] == FieldTypes.HEAD) {
            return new HeadServiceViewHolder(getInflater(), parent);
        }
        return new TariffDescriptionHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // Binding branches on the item's class rather than the view type. Both agree because
        // getItemViewType uses the same instanceof checks, so any item that is not a
        // HeadServiceInfo is cast to TariffDescription.
        if (item instanceof HeadServiceInfo) {
            ((HeadServiceViewHolder) holder).bind((HeadServiceInfo) item, false, onArrowClickListener);
        } else {
            ((TariffDescriptionHolder) holder).bind((TariffDescription) item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof HeadServiceInfo) {
            return FieldTypes.HEAD.ordinal();
        }
        if (item instanceof TariffDescription) {
            return FieldTypes.DESCRIPTION.ordinal();
        }
        return -1;
    }

    public void setOnArrowClickListener(HeadServiceViewHolder.OnArrowClickListener onArrowClickListener) {
        this.onArrowClickListener = onArrowClickListener;
    }
}
