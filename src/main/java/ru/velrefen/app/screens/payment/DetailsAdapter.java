/*
 * Maps each item in MainAdapter's list to a row type by its class: HeadServiceInfo,
 * DetailsServiceInfo or CalculateTariffService. The type's ordinal is the RecyclerView view type,
 * which onCreateViewHolder and onBindViewHolder turn back into a FieldTypes value. Click listeners
 * are stored on the adapter and handed to holders at bind time, so they must be set before rows
 * bind to reach them.
 */
package ru.velrefen.app.screens.payment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.app.screens.payment.viewholder.CalculateTariffViewHolder;
import ru.velrefen.app.screens.payment.viewholder.DetailsServiceViewHolder;
import ru.velrefen.app.screens.payment.viewholder.HeadServiceViewHolder;
import ru.velrefen.domain.models.adapter_items.CalculateTariffService;
import ru.velrefen.domain.models.adapter_items.DetailsServiceInfo;
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo;

/**
 * The details tab: a header per head service with its charges and the tariffs they were
 * calculated by.
 */
public class DetailsAdapter extends MainAdapter {

    /**
     * The ordinals are the view types. Reordering the constants changes the numbers, but both
     * directions use the same enum, so they still agree.
     */
    enum FieldTypes {
        HEAD,
        DETAIL,
        TARIFF,
    }

    private HeadServiceViewHolder.OnArrowClickListener onArrowClickListener;
    private CalculateTariffViewHolder.OnDescriptionClickListener onDescriptionClickListener;

    public DetailsAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (FieldTypes.values()[viewType]) {
            case HEAD:
                return new HeadServiceViewHolder(getInflater(), parent);
            case DETAIL:
                return new DetailsServiceViewHolder(getInflater(), parent);
            default:
                // TARIFF is handled by default, so any constant added to FieldTypes without its
                // own case would get a tariff holder.
                return new CalculateTariffViewHolder(getInflater(), parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        switch (FieldTypes.values()[getItemViewType(position)]) {
            case HEAD:
                ((HeadServiceViewHolder) holder).bind((HeadServiceInfo) item, true, onArrowClickListener);
                break;
            case DETAIL:
                ((DetailsServiceViewHolder) holder).bind((DetailsServiceInfo) item);
                break;
            case TARIFF:
                ((CalculateTariffViewHolder) holder).bind((CalculateTariffService) item, onDescriptionClickListener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof HeadServiceInfo) {
            return FieldTypes.HEAD.ordinal();
        }
        if (item instanceof DetailsServiceInfo) {
            return FieldTypes.DETAIL.ordinal();
        }
        if (item instanceof CalculateTariffService) {
            return FieldTypes.TARIFF.ordinal();
        }
        return -1;
    }

    public void setOnArrowClickListener(HeadServiceViewHolder.OnArrowClickListener onArrowClickListener) {
        this.onArrowClickListener = onArrowClickListener;
    }

    public void setOnDescriptionClickListener(CalculateTariffViewHolder.OnDescriptionClickListener onDescriptionClickListener) {
        this.onDescriptionClickListener = onDescriptionClickListener;
    }
}
