/*
 * Shows one search hit with the service name and, when the service has a parent, the parent's name
 * as a category line. The whole row forwards clicks with the service to an optional listener.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.Service;

public class ServiceSearchResultViewHolder extends SelfInflatingViewHolder {

    private TextView nameView = itemView.findViewById(R.id.service_name);
    private TextView categoryView = itemView.findViewById(R.id.service_category);

    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }

    ServiceSearchResultViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_service_search_result, inflater, parent);
    }

    public void bind(final Service service, final OnServiceClickListener listener) {
        nameView.setText(service.getName());
        // A null parent hides the category line and skips setting its text, so the hidden view
        // keeps whatever a recycled bind left there.
        categoryView.setVisibility(service.getParent() == null ? View.GONE : View.VISIBLE);
        if (service.getParent() != null) {
            String parent = service.getParent().getName();
            // A parent named "ROOT_SERVICE", in any letter case, is shown as the localized
            // other_services string instead of its raw name.
            if (parent.equalsIgnoreCase("ROOT_SERVICE")) {
                parent = App.getContext().getString(R.string.other_services);
            }
            categoryView.setText(parent);
        }

        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onServiceClicked(service);
            }
        });
    }
}
