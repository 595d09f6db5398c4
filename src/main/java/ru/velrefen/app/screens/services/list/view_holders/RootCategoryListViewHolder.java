/*
 * Hosts a nested horizontal RecyclerView of root categories inside one row of the outer list. Each
 * bind wraps every root service with a flag saying whether it equals the current service. It then
 * replaces the inner adapter's items and smooth-scrolls the strip to the selected one.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.adapter_items.ServicesRootCategories;
import ru.velrefen.domain.models.adapter_items.ServicesRootSelected;

public class RootCategoryListViewHolder extends SelfInflatingViewHolder {

    private final RecyclerView recyclerView = itemView.findViewById(R.id.list);

    /**
     * Created once with the holder and reused across binds. Only its items and listener change.
     */
    private final RootCategoryListAdapter adapter;

    RootCategoryListViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_service_root_category, inflater, parent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new RootCategoryListAdapter(inflater);
        recyclerView.setAdapter(adapter);
    }


    public void bind(ServicesRootCategories item, final RootCategoryViewHolder.OnServiceClickListener listener) {

        List<Object> adapterItems = new ArrayList<>();

        int i = 0;
        int positionToScroll = -1;
        // Example: services A, B, C with B current give flags false, true, false and
        // positionToScroll 1. If several match, the last one sets the position. With no match it
        // stays -1 and no scroll happens.
        for (Service rootService : item.getServices()) {
            boolean isSelected = rootService.equals(item.getCurrentService());
            if (isSelected) {
                positionToScroll = i;
            }
            adapterItems.add(new ServicesRootSelected(rootService, isSelected));
            i++;
        }

        adapter.setOnServiceClickListener(listener);
        adapter.setItems(adapterItems);
        // A full notifyDataSetChanged redraws every entry, since the selected flag may have moved
        // to any position.
        adapter.notifyDataSetChanged();

        if (positionToScroll != -1) {
            final int finalPositionToScroll = positionToScroll;
            // The smooth scroll is posted 100 ms later rather than run at once, so it runs after
            // the new items have been handed to the RecyclerView.
            recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(finalPositionToScroll), 100);
        }
    }

}
