/*
 * Wraps a single button row whose clicks go to an optional smart-payment callback.
 */
package ru.velrefen.app.screens.services.list.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder

class SmartPaymentViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    SelfInflatingViewHolder(R.layout.item_smart_payment, inflater, parent) {

    private val button: Button = itemView.findViewById(R.id.btnSmartPayment)

    fun bind(listener: OnSmartPaymentClickListener?) {
        // With a null listener the safe call makes a click do nothing. The listener is still
        // replaced on each bind.
        button.setOnClickListener { listener?.onSmartPaymentClicked() }
    }

    interface OnSmartPaymentClickListener {
        fun onSmartPaymentClicked()
    }
}
