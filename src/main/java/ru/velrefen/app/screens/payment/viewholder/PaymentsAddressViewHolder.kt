/*
 * Fills one payment row for an address from a single AddressPaymentInfo: a flavour-adjusted street
 * address, the account label, an optional pay button and a coloured balance. The views are found
 * once when the holder is built and reused on each bind. For that reason, bind sets text,
 * visibility and colour in both branches rather than keeping values from an earlier row.
 */
package ru.velrefen.app.screens.payment.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.models.adapter_items.AddressPaymentInfo
import ru.velrefen.helpers.StringsHelper

class PaymentsAddressViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : SelfInflatingViewHolder(R.layout.item_payment_address, inflater, parent) {

    private val address: TextView = itemView.findViewById(ru.velrefen.r7.android.R.id.address)!!
    private val addressAccount: TextView = itemView.findViewById(R.id.address_account)!!
    private val balance: TextView = itemView.findViewById(R.id.balance)!!
    private val paymentType: TextView = itemView.findViewById(R.id.payment_type)!!
    /**
     * The layout may lack pay_button, so it is nullable. Every button step below is skipped when
     * it is null.
     */
    private val payButton: Button? = itemView.findViewById(R.id.pay_button)

    fun bind(receiptInfo: AddressPaymentInfo, isDebtor: Boolean, onPayClickListener: OnPayClickListener?) {
        val configurationItem = receiptInfo.configurationItem

        // address without city
        var addressString = StringsHelper.getAddressWithoutCity(configurationItem.address.location)
        // Each flavour resource that reads "R7" applies its own helper. If several match, the
        // helpers run in turn on the already-changed string.
        if (address.context.getString(R.string.flavour_las) == "R7") {
            addressString = StringsHelper.getLasAddress(addressString)
        }
        if (address.context.getString(R.string.flavour_meta) == "R7") {
            addressString = StringsHelper.getMetaAddress(addressString)
        }
        if (address.context.getString(R.string.flavour_sajva) == "R7") {
            addressString = StringsHelper.getSajvaAddress(addressString)
        }
        address.text = addressString

        // account number
        val account = configurationItem.personalAccount
        if (account == null) {
            addressAccount.setText(R.string.summary_screen_account)
        } else {
            // Label and number are joined with no separator. For example, label "Account " and
            // number "123" give "Account 123", so any spacing must come from the resource.
            addressAccount.text = String.format("%s%s", paymentType.context.getString(R.string.summary_screen_account_number), account.number)
        }
        paymentType.visibility = View.GONE
        paymentType.setText(receiptInfo.serviceType.descriptionResId)

        // buttons
        if (payButton != null) {
            val isRepairPaymentsAvailable = LocalRepository.getInstance().isHcsRepairPaymentsAvailable
            // The button is shown only when repair payments are allowed and a listener was passed.
            // A null listener also makes the click do nothing.
            payButton.visibility = if (isRepairPaymentsAvailable && onPayClickListener != null) View.VISIBLE else View.GONE
            payButton.setOnClickListener { onPayClickListener?.onPayClickListener() }
            // A negative sum means money is owed: -150.00 gets the pay label, while 0 or a
            // positive sum gets the fillup label.
            payButton.setText(if (receiptInfo.sum < 0) R.string.pay else R.string.fillup)
        }

        // The debtor tint needs both the flag and a negative sum. A debtor with a zero balance
        // gets the normal tint.
        if (isDebtor && receiptInfo.sum < 0) {
            payButton?.backgroundTintList = ColorStateList.valueOf(itemView.context.resources.getColor(R.color.message_for_debtor))
        } else {
            payButton?.backgroundTintList = ColorStateList.valueOf(itemView.context.resources.getColor(R.color.btn_bg_small))
        }

        // balance
        balance.visibility = View.VISIBLE
        balance.text = StringsHelper.getFormattedPrice(receiptInfo.sum, "0.00", true)
        balance.setTextColor(
                ContextCompat.getColor(
                        balance.context,
                        if (receiptInfo.sum < 0) R.color.statuses_alert else R.color.statuses_success))
    }

    interface OnPayClickListener {
        fun onPayClickListener()
    }

}
