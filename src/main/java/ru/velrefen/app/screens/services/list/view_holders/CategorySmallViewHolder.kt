/*
 * Fills one small category row from a Service: its name, a loaded image or a fallback icon, an
 * optional minimum price, an optional parent category name and a click handler. The two
 * constructor flags are fixed per holder, so every service bound to it gets the same price and
 * category rules. Child views are looked up once and reused for every bind. Each branch sets
 * visibility both ways so that a recycled row does not keep state from the service it showed
 * before.
 */
package ru.velrefen.app.screens.services.list.view_holders

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.domain.models.Service
import ru.velrefen.helpers.StringsHelper

class CategorySmallViewHolder(
    private val showServicePrice: Boolean,
    private val showServiceCategory: Boolean,
    inflater: LayoutInflater,
    parent: ViewGroup
) : SelfInflatingViewHolder(R.layout.item_category_small, inflater, parent) {

    private val textServiceName: AppCompatTextView = itemView.findViewById(R.id.text_service_name)
    private val textServicePrice: AppCompatTextView = itemView.findViewById(R.id.text_service_price)
    private val textCategoryName: AppCompatTextView = itemView.findViewById(R.id.text_category_name)
    private val imageCategorySmallImage: AppCompatImageView =
        itemView.findViewById(R.id.image_category_small_image)
    private val serviceIcon: AppCompatImageView = itemView.findViewById(R.id.service_icon)
    private val serviceImageContainer: FrameLayout = itemView.findViewById(R.id.service_image_container)

    /**
     * The click listener is replaced on every bind and captures the current service, so a recycled
     * row reports the item it now shows.
     */
    fun bind(service: Service, onServiceClickListener: CategoryViewHolder.OnServiceClickListener) {
        textServiceName.text = service.name
        initServiceImage(service)
        initServicePrice(service, showServicePrice)
        initCategoryName(service, showServiceCategory)
        itemView.setOnClickListener { onServiceClickListener.onServiceClicked(service) }
    }

    private fun initServiceImage(service: Service) {
        // TextUtils.isEmpty treats a null and an empty fileUrl alike, so both take the icon
        // branch.
        if (!TextUtils.isEmpty(service.fileUrl)) {
            Glide.with(App.getContext())
                .load(service.fileUrl)
                .transform(FitCenter(), CenterInside())
                .into(imageCategorySmallImage)
            serviceIcon.visibility = View.GONE
            imageCategorySmallImage.visibility = View.VISIBLE
            // An image fills the container, so only the color filter is cleared. Without an image,
            // the branch below tints the container's background with the accent color behind the
            // icon.
            serviceImageContainer.background.clearColorFilter()
        } else {
            serviceIcon.visibility = View.VISIBLE
            imageCategorySmallImage.visibility = View.GONE
            // SRC_ATOP paints the accent color only over the background's opaque pixels, so the
            // container keeps its shape.
            serviceImageContainer.background.setColorFilter(ContextCompat.getColor(itemView.context, R.color.on_bkg_accent), PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun initServicePrice(service: Service, showServicePrice: Boolean) {
        if (!showServicePrice) {
            // INVISIBLE, unlike GONE, keeps the label's space in the layout, so rows keep the same
            // layout whether or not a price is shown.
            textServicePrice.visibility = View.INVISIBLE
        } else {
            // Only a positive minimum price is shown: 0.0 or any negative value hides the label.
            // The text below is still set in both cases.
            textServicePrice.visibility = if (service.minPriceInCategory > 0.0) View.VISIBLE else View.INVISIBLE
            textServicePrice.text = App.getContext().getString(
                R.string.service_min_price_label, StringsHelper.getFormattedPrice(
                    service.minPriceInCategory,
                    "0.##",
                    true
                )
            )
        }
    }

    private fun initCategoryName(service: Service, showServiceCategory: Boolean) {
        if (!showServiceCategory) {
            textCategoryName.visibility = View.INVISIBLE
        } else {
            // The label shows only if the holder allows categories and the service has a parent.
            textCategoryName.visibility = if (service.parent != null) View.VISIBLE else View.INVISIBLE
        }
        // The text is set even when the label is hidden. With no parent, the old text stays in
        // place, but the label is INVISIBLE in both branches above, so it is never seen.
        if (service.parent != null) {
            textCategoryName.text = service.parent!!.name
        }
    }

    interface OnServiceClickListener {
        fun onServiceClicked(service: Service)
    }
}
