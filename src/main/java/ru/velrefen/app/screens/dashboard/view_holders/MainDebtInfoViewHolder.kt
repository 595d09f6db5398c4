/*
 * Shows the dashboard's debtor block: a nested list of per-account debts, an optional service-debt
 * line, a pay button and a close control. The nested list and its adapter are set up once when the
 * holder is created. Bind refills the list and reattaches both click handlers. The pay button
 * reports the total of all account debts that have a value, worked out when it is tapped.
 */
package ru.velrefen.app.screens.dashboard.view_holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.app.screens.dashboard.adapters.DebtInfoAdapter
import ru.velrefen.domain.models.AccountDebt
import ru.velrefen.domain.models.DebtorInfo
import java.text.NumberFormat
import java.util.Currency

class MainDebtInfoViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    fragment: Fragment
) : SelfInflatingViewHolder(R.layout.item_dashboard_debtor_item, inflater, parent) {

    private val groupMesDebt = itemView.findViewById<Group>(R.id.group_mes_debt)
    private val labelDebtService = itemView.findViewById<TextView>(R.id.label_debt_service)
    private val debtService = itemView.findViewById<TextView>(R.id.tv_debt_service)
    private val paymentDebt = itemView.findViewById<TextView>(R.id.btn_payment_debt)
    private val closeMessage = itemView.findViewById<View>(R.id.close)

    /**
     * This holder keeps one adapter for its whole life; init attaches that same instance to the
     * nested list and getAdapter returns it.
     */
    private val adapter = DebtInfoAdapter(inflater)

    init {
        itemView.findViewById<RecyclerView>(R.id.rv_debt_info1).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(fragment.requireContext())
            adapter = this@MainDebtInfoViewHolder.adapter
        }
    }

    fun bind(
        debtorInfo: DebtorInfo,
        flagShowMesDebt: Boolean,
        onPayClickListener: OnPayClickListener,
        onCloseClickListener: OnCloseClickListener
    ) {
        val personalAccountDebts = debtorInfo.personalAccountDebts
        // With the flag off, bind returns before touching any view or listener, so the holder
        // keeps whatever it showed before.
        if (!flagShowMesDebt) return
        groupMesDebt.visibility = View.VISIBLE
        adapter.items.clear()
        // Right after clearing, the containment check holds only for an empty list. Any non-empty
        // account list is therefore added, and an empty one adds nothing.
        if (!adapter.items.containsAll(personalAccountDebts)) {
            adapter.addItems(personalAccountDebts)
        }

        // Without a service debt value the label visibility is left as it is
        if (debtorInfo.serviceOverallDebt != null) {
            // A positive value such as 1500.0 shows the label and the formatted ruble amount. Zero
            // or a negative value hides both.
            if (debtorInfo.serviceOverallDebt!! > 0.0) {
                labelDebtService.visibility = View.VISIBLE
                debtService.visibility = View.VISIBLE
                val numberFormat: NumberFormat = NumberFormat.getCurrencyInstance()
                numberFormat.currency = Currency.getInstance("RUB")
                debtService.text = numberFormat.format(debtorInfo.serviceOverallDebt!!)
            } else {
                labelDebtService.visibility = View.GONE
                debtService.visibility = View.GONE
            }
        }

        // Each bind replaces the previous handlers, and the sum is taken from this bind's list at
        // tap time.
        paymentDebt.setOnClickListener {
            onPayClickListener.onPayClickListener(getSumDebts(personalAccountDebts))
        }

        closeMessage.setOnClickListener {
            onCloseClickListener.onCloseClickListener()
        }


    }

    // Sums the debts, skipping entries without a value
    private fun getSumDebts(debts: List<AccountDebt>): Double {
        // Example: debts 100.0, null and 50.5 give 150.5, and an empty list gives 0.0.
        var sum = 0.0
        for (debt in debts) {
            if (debt.debt != null) {
                sum += debt.debt!!
            }
        }
        return sum
    }

    interface OnCloseClickListener {
        fun onCloseClickListener()
    }

    interface OnPayClickListener {
        fun onPayClickListener(debt: Double)
    }

    fun getAdapter() = adapter
}
