/*
 * Shows a tariff's HTML description in a WebView row.
 */
package ru.velrefen.app.screens.payment.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.domain.models.adapter_items.TariffDescription

class TariffDescriptionHolder(inflater: LayoutInflater, parent: ViewGroup)
    : SelfInflatingViewHolder(R.layout.item_tariff_detail, inflater, parent) {

    private val description: WebView = itemView.findViewById(R.id.description)!!

    fun bind(dataInfo: TariffDescription) {
        // The null base URL leaves relative links and images in the HTML with nothing to resolve
        // against.
        description.loadDataWithBaseURL(null, dataInfo.description, "text/html", "UTF-8", null)
    }

}
