/*
 * Fills one bills summary row from a configuration item. It shows the address, or the item's name
 * when there is no address, then the utilities and repair balances of the item's personal account.
 * Taps on the repair balance and on the receipts view go to the listener with this item.
 */
package ru.velrefen.app.screens.bills;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.PersonalAccount;
import ru.velrefen.helpers.StringsHelper;

/**
 * An address with its account's balances, and links to its capital repair payments and receipts.
 */
public class SummaryViewHolder extends SelfInflatingViewHolder {

    /**
     * These lookups run in field initializers, which Java runs after the super constructor has set
     * itemView.
     */
    private final TextView address = itemView.findViewById(R.id.summary_address);
    private final TextView utilities = itemView.findViewById(R.id.summary_utilities);
    private final TextView repair = itemView.findViewById(R.id.summary_repair);
    private final View receipts = itemView.findViewById(R.id.summary_receipts);

    SummaryViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_bills_summary, inflater, parent);
    }

    public void bind(ConfigurationItem item, OnSummaryClickListener listener) {
        // The account must not be null; BillsTabFragment keeps only items that have one.
        PersonalAccount account = item.getPersonalAccount();
        address.setText(item.getAddress() != null ? item.getAddress().getLocation() : item.getName());
        // Each line is the payment type's label, a colon and a space, then the balance formatted
        // by StringsHelper.
        utilities.setText(itemView.getContext().getString(R.string.payment_type_utilities) + ": "
                + StringsHelper.getFormattedPrice(account.getUtilitiesBalance(), "0.00", true));
        repair.setText(itemView.getContext().getString(R.string.payment_type_repair) + ": "
                + StringsHelper.getFormattedPrice(account.getRepairsBalance(), "0.00", true));
        // Listeners are set again on every bind, so a recycled row always reports the item it
        // shows now.
        repair.setOnClickListener(v -> listener.onRepairPaymentsClicked(item));
        receipts.setOnClickListener(v -> listener.onReceiptsClicked(item));
    }

    /**
     * Implemented by BillsTabFragment, which opens the repair payments screen or the receipts
     * screen.
     */
    public interface OnSummaryClickListener {
        void onRepairPaymentsClicked(ConfigurationItem item);

        void onReceiptsClicked(ConfigurationItem item);
    }
}
