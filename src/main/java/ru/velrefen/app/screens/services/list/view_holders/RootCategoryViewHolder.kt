/*
 * Shows a top-level service as an icon with a name on a background plate. The isSelected flag
 * switches the icon tint, text color and plate drawable together between a selected and an
 * unselected look. Every property is set on each bind, so a recycled row fully takes on the new
 * selection state.
 */
package ru.velrefen.app.screens.services.list.view_holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.domain.models.Service
import ru.velrefen.helpers.ImagesHelper

class RootCategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    SelfInflatingViewHolder(R.layout.item_root_service, inflater, parent) {
    private val name: AppCompatTextView = itemView.findViewById(R.id.service_name)
    private val icon: AppCompatImageView = itemView.findViewById(R.id.field_icon)
    private val servicesPlate: View = itemView.findViewById(R.id.service_plate_parent)

    fun bind(
        service: Service,
        isSelected: Boolean,
        onServiceClickListener: OnServiceClickListener?
    ) {
        // The icon is loaded first and then tinted. In both states it gets its color from the
        // tint, not from the source image.
        ImagesHelper.showServiceIcon(icon, service.iconUrlBase)
        val selectedColorRes =
            if (isSelected) R.color.on_bkg_main_on_photo else R.color.on_bkg_additional_basic
        ImagesHelper.tintImageView(icon, selectedColorRes)
        name.text = service.name
        // When the row is unselected, the text uses the same color resource as the icon tint, so
        // both look the same.
        val textColorRes =
            if (isSelected) R.color.on_bkg_main_basic else R.color.on_bkg_additional_basic
        name.setTextColor(ContextCompat.getColor(App.getContext(), textColorRes))
        itemView.setOnClickListener {
            if (onServiceClickListener != null) {
                onServiceClickListener.onServiceClicked(service)
            }
        }
        // The plate's background is replaced outright, which drops any earlier background state,
        // and is picked from two drawables by selection.
        servicesPlate.setBackgroundResource(
            if (isSelected) R.drawable.root_service_selected_background else R.drawable.root_service_background
        )
    }

    interface OnServiceClickListener {
        fun onServiceClicked(category: Service)
    }
}
