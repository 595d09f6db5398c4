/*
 * Binds one popular-service tile: its name, a tinted icon, a background plate colored with the
 * service's color, and a price shown only for priced services that are not categories. Each bind
 * resets the name, tint, price visibility and click handler, so a recycled tile does not keep
 * those from the previous service.
 */
package ru.velrefen.app.screens.dashboard.view_holders

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.domain.models.Service
import ru.velrefen.helpers.ImagesHelper
import ru.velrefen.helpers.StringsHelper

class PopularServiceViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : SelfInflatingViewHolder(R.layout.item_popular_service, inflater, parent) {

    private val name = itemView.findViewById<AppCompatTextView>(R.id.service_name)
    private val servicePrice = itemView.findViewById<AppCompatTextView>(R.id.service_price)
    private val icon = itemView.findViewById<AppCompatImageView>(R.id.field_icon)
    private val servicesPlate = itemView.findViewById<View>(R.id.service_plate_parent)

    fun bind(service: Service, onServiceClickListener: OnServiceClickListener?) {
        name.text = service.name
        ImagesHelper.showAndTintServiceIcon(icon, service.iconUrlBase)
        val drawable = servicesPlate.background
        // Android 10 and newer take a BlendModeColorFilter, while older versions use the
        // PorterDuff overload. Both paint the service color over the plate's shape with SRC_ATOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter =
                BlendModeColorFilter(service.color, BlendMode.SRC_ATOP)
        } else {
            drawable.setColorFilter(service.color, PorterDuff.Mode.SRC_ATOP)
        }
        // Categories never show a price, whatever their price value.
        if (service.isCategory) {
            servicePrice.visibility = View.GONE
        } else {
            // A price of 0 or below hides the field and clears its text, while a positive price
            // shows the formatted value.
            servicePrice.visibility = if (service.price > 0) View.VISIBLE else View.GONE
            val priceText = StringsHelper.getFormattedPrice(service.price, "0.##", true)
            servicePrice.text = if (service.price > 0) priceText else ""
        }
        // With a null listener, tapping the tile does nothing.
        itemView.setOnClickListener { onServiceClickListener?.onServiceClicked(service) }
    }

    interface OnServiceClickListener {
        fun onServiceClicked(service: Service)
    }

}
