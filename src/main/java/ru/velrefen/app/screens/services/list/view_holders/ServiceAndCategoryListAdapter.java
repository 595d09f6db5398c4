/*
 * Adapter for the main services screen, mixing an address selector, a strip of root categories,
 * category cards and plain service rows. Each item's class picks a FieldTypes ordinal:
 * ConfigurationItem becomes ADDRESS, ServicesRootCategories becomes ROOT_CATEGORY, and Service
 * splits into CATEGORY or SERVICE by isCategory. onCreateViewHolder maps the ordinal to a holder
 * class, and onBindViewHolder recomputes it to cast both holder and item. Four listeners, one per
 * row kind, are set through setters and passed on at each bind. Two display flags fixed at
 * construction go to every category holder.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.app.widgets.AddressSelectorView;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.adapter_items.ServicesRootCategories;

public class ServiceAndCategoryListAdapter extends MainAdapter {
    /**
     * The ordinals of these constants serve as the RecyclerView view types. Creation and binding
     * both index values() with them.
     */
    enum FieldTypes {
        ADDRESS,
        ROOT_CATEGORY,
        CATEGORY,
        SERVICE
    }

    private ServiceViewHolder.OnServiceClickListener onServiceClickListener;
    private RootCategoryViewHolder.OnServiceClickListener onServiceRootCategoryClickListener;
    private AddressSelectorView.OnAddressClickListener mOnAddressClickListener;
    private CategoryViewHolder.OnServiceClickListener onCategoryClickListener;

    /**
     * Fixed for the adapter's lifetime and read only when category holders are created, so
     * changing them means building a new adapter.
     */
    private final boolean showServiceCategory;
    private final boolean showServicePrice;

    public ServiceAndCategoryListAdapter(LayoutInflater inflater, boolean showServiceCategory, boolean showServicePrice) {
        super(inflater);
        this.showServiceCategory = showServiceCategory;
        this.showServicePrice = showServicePrice;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        FieldTypes fieldType = FieldTypes.values()[viewType];
        switch (fieldType) {
            case ADDRESS:
                holder = new AddressSelectorViewHolder(getInflater(), parent);
                break;
            case ROOT_CATEGORY:
                holder = new RootCategoryListViewHolder(getInflater(), parent);
                break;
            case CATEGORY:
                // The price flag comes first here, then the category flag, which is the reverse of
                // this adapter's constructor order.
                holder = new CategorySmallViewHolder(showServicePrice, showServiceCategory, getInflater(), parent);
                break;
            case SERVICE:
                holder = new ServiceViewHolder(getInflater(), parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);

        FieldTypes fieldType = FieldTypes.values()[getItemViewType(position)];
        switch (fieldType) {
            case ADDRESS: {
                ((AddressSelectorViewHolder) holder).bind((ConfigurationItem) item, mOnAddressClickListener);
                break;
            }
            // The root-category listener goes through the strip holder to its inner adapter, which
            // hands it to each root category row.
            case ROOT_CATEGORY: {
                ((RootCategoryListViewHolder) holder).bind((ServicesRootCategories) item, onServiceRootCategoryClickListener);
                break;
            }
            case CATEGORY: {
                ((CategorySmallViewHolder) holder).bind(((Service) item), onCategoryClickListener);
                break;
            }
            case SERVICE: {
                ((ServiceViewHolder) holder).bind((Service) item, onServiceClickListener);
                break;
            }
        }
    }

    /**
     * Each setter only stores its listener. Rows already bound keep the listener they were given
     * until they are bound again.
     */
    public void setOnServiceClickListener(ServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    public void setOnServiceRootCategoryClickListener(RootCategoryViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceRootCategoryClickListener = onServiceClickListener;
    }

    public void setOnAddressClickListener(AddressSelectorView.OnAddressClickListener onAddressClickListener) {
        this.mOnAddressClickListener = onAddressClickListener;
    }

    public void setOnCategoryClickListener(CategoryViewHolder.OnServiceClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        // ConfigurationItem is checked first, then Service, then ServicesRootCategories, and the
        // first match decides the type.
        if (item instanceof ConfigurationItem) {
            return FieldTypes.ADDRESS.ordinal();
        }
        if (item instanceof Service) {
            // Example: a Service with isCategory true gets 2 (CATEGORY) and a
            // CategorySmallViewHolder. With isCategory false it gets 3 (SERVICE) and a
            // ServiceViewHolder.
            if (((Service) item).isCategory()) {
                return FieldTypes.CATEGORY.ordinal();
            } else if (!((Service) item).isCategory()) {
                return FieldTypes.SERVICE.ordinal();
            }
        }
        if (item instanceof ServicesRootCategories) {
            return FieldTypes.ROOT_CATEGORY.ordinal();
        }
        return -1;
    }
}
