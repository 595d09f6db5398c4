/*
 * Feeds a mixed list of category pictures and adverts to a RecyclerView. getItemViewType maps each
 * item's class to an enum ordinal, and onCreateViewHolder turns that ordinal back into a holder.
 * onBindViewHolder casts holder and item by the same mapping. Items come from MainAdapter's
 * getItems(). The click listener stored here is read when each advert row binds, so it must be set
 * before rows are bound.
 */
package ru.velrefen.app.screens.adverts.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AdvertCategory;

public class AdvertsAdapter extends MainAdapter {

    private OnAdvertClickListener onAdvertClickListener;

    public AdvertsAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 marks an item that is neither class, and no holder is built for it.
        if (viewType != -1) {
            // The view type is an ordinal, so indexing values() recovers the constant.
            FieldTypes type = FieldTypes.values()[viewType];

            switch (type) {
                case PICTURE:
                    return new AdvertCategoryPictureViewHolder(inflater, parent);
                case ADVERT:
                    return new AdvertViewHolder(inflater, parent);
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = getItems().get(position);

        // The type is recomputed from the item itself, so the holder cast and the item cast always
        // agree.
        FieldTypes type = FieldTypes.values()[getItemViewType(position)];
        switch (type) {
            case PICTURE:
                AdvertCategoryPictureViewHolder pictureViewHolder = (AdvertCategoryPictureViewHolder) holder;
                pictureViewHolder.bind((AdvertCategory) object);
                break;
            case ADVERT:
                AdvertViewHolder advertViewHolder = (AdvertViewHolder) holder;
                advertViewHolder.bind((Advert) object, position, onAdvertClickListener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItems().get(position);

        // AdvertCategory maps to PICTURE (0) and Advert to ADVERT (1). Any other object yields -1.
        if (object instanceof AdvertCategory) {
            return FieldTypes.PICTURE.ordinal();
        } else if (object instanceof Advert) {
            return FieldTypes.ADVERT.ordinal();
        }

        return -1;
    }

    public void setOnAdvertClickListener(OnAdvertClickListener onAdvertClickListener) {
        this.onAdvertClickListener = onAdvertClickListener;
    }

    /**
     * The ordinals double as RecyclerView view type ids. Both directions use ordinal and values(),
     * so reordering the constants stays consistent.
     */
    enum FieldTypes {
        PICTURE,
        ADVERT
    }

    public interface OnAdvertClickListener {
        void onAdvertClicked(Advert advert);
    }
}
