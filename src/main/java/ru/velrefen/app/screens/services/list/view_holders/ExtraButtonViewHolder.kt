/*
 * Shows an ExtraButton as a clickable label in a list row and sends clicks to an optional
 * callback.
 */
package ru.velrefen.app.screens.services.list.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.domain.models.adapter_items.ExtraButton

class ExtraButtonViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    SelfInflatingViewHolder(R.layout.item_extra_button, inflater, parent) {

    fun bind(
        extraButton: ExtraButton,
        onExtraClickListener: OnExtraClickListener?
    ) {
        // The label is set only when the inflated root view is a TextView. Otherwise the view's
        // text is left as it is.
        if (itemView is TextView) {
            (itemView as TextView).setText(extraButton.labelRes)
        }
        // The listener is set even when the callback is null, so a recycled row can never fire a
        // callback left from an earlier bind. With a null callback a click does nothing.
        itemView.setOnClickListener {
            if (onExtraClickListener != null) {
                onExtraClickListener.onExtraServiceClicked()
            }
        }
    }

    interface OnExtraClickListener {
        fun onExtraServiceClicked()
    }
}
