/*
 * Binds one account debt into a list row. The account number follows a fixed label prefix, and the
 * debt amount is shown as a ruble currency string; each bind overwrites both texts.
 */
package ru.velrefen.app.screens.dashboard.view_holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.domain.models.AccountDebt
import java.text.NumberFormat
import java.util.Currency

class DebtInfoViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : SelfInflatingViewHolder(R.layout.item_debt_info, inflater, parent) {

    private val tvNumber = itemView.findViewById<TextView>(R.id.tv_number)
    private val tvDebtSum = itemView.findViewById<TextView>(R.id.tv_debt_sum)

    fun bind(dataInfo: AccountDebt) {
        tvNumber.text = "Долг по Л/С ${dataInfo.number}"
        // A new formatter is made on each bind from the default locale, so grouping and symbol
        // placement follow the device while the currency stays rubles.
        val numberFormat: NumberFormat = NumberFormat.getCurrencyInstance()
        numberFormat.currency = Currency.getInstance("RUB")
        tvDebtSum.text = numberFormat.format(dataInfo.debt)
    }

}
