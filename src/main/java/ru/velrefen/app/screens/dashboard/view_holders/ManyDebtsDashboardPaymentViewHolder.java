/*
 * Shows every debt of a DebtsList as its own row inside one dashboard list item. It builds a
 * DebtViewHolder per debt with the one-debt layout and adds its view to debts_container. The same
 * pay listener, possibly null, goes to each row.
 */
package ru.velrefen.app.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.AccountPaymentStatus;
import ru.velrefen.domain.models.DebtsList;

/**
 * Several debts in one dashboard row: a DebtViewHolder row for each, each with its pay button.
 */
public class ManyDebtsDashboardPaymentViewHolder extends SelfInflatingViewHolder {

    /**
     * Kept to inflate one row per debt at bind time.
     */
    private final LayoutInflater inflater;
    private final LinearLayout debtsContainer;

    ManyDebtsDashboardPaymentViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(R.layout.item_dashboard_payment_many_debts, inflater, container);
        this.inflater = inflater;
        debtsContainer = itemView.findViewById(R.id.debts_container);
    }

    public void bind(DebtsList debts, @Nullable DebtViewHolder.OnPayClickListener listener) {
        // Clears the rows of the previous bind, since this holder is reused for other lists.
        debtsContainer.removeAllViews();
        for (AccountPaymentStatus debt : debts.getDebtsList()) {
            DebtViewHolder debtViewHolder = new DebtViewHolder(R.layout.item_dashboard_payment_one_debt, inflater, debtsContainer);
            debtViewHolder.bind(debt, listener, null);
            debtsContainer.addView(debtViewHolder.itemView);
        }
    }
}
