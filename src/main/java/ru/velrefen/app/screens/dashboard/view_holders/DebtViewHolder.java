/*
 * Shows one debt record as a card with a header, an address line, a colored balance and a pay
 * button; the header is a paid or unpaid prefix plus a type suffix. bind derives balance, suffix
 * and address from the record's payment type. It then applies one sign rule to the prefix, the
 * balance color, the button tint and the label. Finally it wires the pay button and the optional
 * details button to the listeners passed in. The layout comes from the caller, and the details
 * button is optional in it.
 */
package ru.velrefen.app.screens.dashboard.view_holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.AccountPaymentStatus;
import ru.velrefen.domain.models.PersonalAccount;
import ru.velrefen.helpers.StringsHelper;

public class DebtViewHolder extends SelfInflatingViewHolder {

    private TextView headerTextView;
    private TextView addressTextView;
    private TextView balanceTextView;
    private Button payButton;
    private TextView detailsButton;


    /**
     * Package-private, so holders are created from within this package, as DashboardAdapter does.
     */
    DebtViewHolder(@LayoutRes int layout, LayoutInflater inflater, ViewGroup container) {
        super(layout, inflater, container);
        // Header and address ids come from the R class of the ru.velrefen.r7.android package, not
        // the app's own R.
        headerTextView = itemView.findViewById(ru.velrefen.r7.android.R.id.header);
        addressTextView = itemView.findViewById(ru.velrefen.r7.android.R.id.address);
        balanceTextView = itemView.findViewById(R.id.balance);
        payButton = itemView.findViewById(R.id.pay_button);
        // May be null when the layout lacks details_button; bind checks for that before each use.
        detailsButton = itemView.findViewById(R.id.details_button);
    }

    public void bind(AccountPaymentStatus debt, @Nullable OnPayClickListener listener, @Nullable OnDetailsClickListener detailsListener) {
        if (detailsButton!=null) {
            // Visibility is decided by comparing the flavour_moe string resource with the literal
            // "R7", not by any argument.
            if ("R7".equals(itemView.getContext().getString(R.string.flavour_moe)))
                detailsButton.setVisibility(View.VISIBLE);
            else
                detailsButton.setVisibility(View.GONE);
        }
        // Resources below are read through the application context from App, while the visibility
        // check above uses the item view's context.
        Context context = App.getContext();

        // These defaults stand when debt is null or its type has no case: a zero balance, which
        // counts as paid, with an empty address and suffix.
        double balance = 0;
        String addressText = "";
        String headerSuffix = "";

        if (debt != null) {
            switch (debt.getType()) {
                case UTILITIES:
                    //TODO: много items
                    if (debt.getItems() != null && !debt.getItems().isEmpty()) {
                        // Only the first item is read. If it has no personal account, balance
                        // stays 0 and the suffix stays empty, but the address is still filled.
                        PersonalAccount account = debt.getItems().get(0).getPersonalAccount();
                        if (account != null) {
                            balance = account.getUtilitiesBalance();
                            headerSuffix = context.getString(R.string.summary_screen_header_suffix_hcu);
                        }

                        // Flavour strings are tested in the order las, meta, sajva. The first one
                        // equal to "R7" picks the matching StringsHelper formatter for the item's
                        // name, and if none matches, the name is shown as is.
                        if ("R7".equals(context.getString(R.string.flavour_las))) {
                            addressText = StringsHelper.getLasAddress(debt.getItems().get(0).getName());
                        } else if ("R7".equals(context.getString(R.string.flavour_meta))) {
                            addressText = StringsHelper.getMetaAddress(debt.getItems().get(0).getName());
                        } else if("R7".equals(context.getString(R.string.flavour_sajva))){
                            addressText = StringsHelper.getSajvaAddress(debt.getItems().get(0).getName());
                        }else {
                            addressText = debt.getItems().get(0).getName();
                        }
                    }
                    break;

                case REPAIR:
                    //TODO: много items
                    if (debt.getItems() != null && !debt.getItems().isEmpty()) {
                        PersonalAccount account = debt.getItems().get(0).getPersonalAccount();
                        if (account != null) {
                            balance = account.getRepairsBalance();
                            headerSuffix = context.getString(R.string.summary_screen_header_suffix_repair);
                        }

                        addressText = debt.getItems().get(0).getName();
                    }
                    break;

                case BULK_TOTAL_PAYMENT:
                    // Bulk rows take the record's total sum. Total payment sets no header suffix,
                    // so its header is the prefix followed by a space.
                    balance = debt.getSum();
                    addressText = context.getString(R.string.summary_screen_header_suffix_total);
                    break;
                case BULK_UTILITIES_PAYMENT:
                    balance = debt.getSum();
                    headerSuffix = context.getString(R.string.summary_screen_header_suffix_hcu_total);
                    addressText = context.getString(R.string.summary_screen_header_suffix_total);
                    break;

                case BULK_REPAIR_PAYMENT:
                    balance = debt.getSum();
                    headerSuffix = context.getString(R.string.summary_screen_header_suffix_repair_total);
                    addressText = context.getString(R.string.summary_screen_header_suffix_total);
                    break;
            }
        }

        // Zero counts as paid. A balance of 0 gets the paid prefix, the success color and the
        // fill-up label, while -150.5 gets the unpaid prefix, the alert color and the pay label.
        String headerPrefix = context.getString(balance >= 0 ? R.string.summary_screen_header_paid_prefix : R.string.summary_screen_header_unpaid_prefix);

        headerTextView.setText(String.format("%s %s", headerPrefix, headerSuffix));
        addressTextView.setText(addressText);
        balanceTextView.setTextColor(ContextCompat.getColor(context, balance >= 0 ? R.color.statuses_success : R.color.statuses_alert));
        balanceTextView.setText(StringsHelper.getFormattedPrice(balance, "0.00", true));

        // Only an owing (negative) balance gets the message_for_debtor tint, as it gets the pay
        // label.
        if(balance < 0) {
            payButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.message_for_debtor)));
        } else {
            payButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.btn_bg_small)));
        }
        payButton.setText(balance >= 0 ? R.string.fillup : R.string.pay);
        // A new click listener is set on each bind, so a recycled holder reports the debt it was
        // last bound to. A null listener makes the tap do nothing, and a null debt is passed
        // through as null.
        payButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayClickListener(debt);
            }
        });

        if(detailsButton!=null) {
            detailsButton.setOnClickListener(v -> {
                if (detailsListener != null) {
                    detailsListener.onDetailsClickListener();
                }
            });
        }
    }

    /**
     * Receives the record given to bind, which may be null.
     */
    public interface OnPayClickListener {
        void onPayClickListener(AccountPaymentStatus debt);
    }
    public interface OnDetailsClickListener {
        void onDetailsClickListener();
    }
}
