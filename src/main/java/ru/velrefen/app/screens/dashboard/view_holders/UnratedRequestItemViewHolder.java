/*
 * Fills a request row inside an existing view; unlike the other holders it extends nothing and
 * only looks up its child views in the view passed to its constructor. bind shows the request's id
 * label. When the request has a service, it also shows the service name, tints the plate with the
 * service color and takes the service's icon URL base; the icon is then tinted and handed to
 * ImagesHelper.
 */
package ru.velrefen.app.screens.dashboard.view_holders;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.Service;
import ru.velrefen.helpers.ImagesHelper;

public class UnratedRequestItemViewHolder {

    private View servicePlate;
    private ImageView serviceIcon;
    private TextView requestId;
    private TextView serviceName;

    public UnratedRequestItemViewHolder(View itemView) {
        servicePlate = itemView.findViewById(R.id.service_plate_parent);
        serviceIcon = itemView.findViewById(R.id.service_icon);
        requestId = itemView.findViewById(R.id.request_id);
        serviceName = itemView.findViewById(R.id.service_name);
    }

    public void bind(Request request) {
        requestId.setText(request.getIdLabel());
        // Stays empty when the request has no service. In that case the plate background keeps
        // whatever filter it already had, since only the service branch changes it.
        String icon = "";

        Service service = request.getService();
        if (service != null) {
            serviceName.setText(service.getName());
            icon = service.getIconUrlBase();
            servicePlate.getBackground().setColorFilter(service.getColor(), PorterDuff.Mode.SRC_ATOP);
        } else {
            serviceName.setText("");
        }

        // The category color filter is applied to every request, with or without a service, before
        // ImagesHelper.showAndTintServiceIcon runs.
        serviceIcon.setColorFilter(ContextCompat.getColor(App.getContext(), R.color.on_bkg_emphasis_category), PorterDuff.Mode.SRC_ATOP);
        ImagesHelper.showAndTintServiceIcon(serviceIcon, icon);
    }
}
