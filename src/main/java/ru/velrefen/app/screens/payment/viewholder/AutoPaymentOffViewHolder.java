/*
 * Binds an AutoPaymentInfo to the card shown while autopayment is disabled. The switch never turns
 * itself on: each tap sets it back to off and passes the request to the listener, which decides
 * what happens next. The offer link appears only when the account carries an offer URL.
 */
package ru.velrefen.app.screens.payment.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo;

/**
 * The autopayment card while autopayment is off: the switch that turns it on and the link to the
 * autopayment offer.
 */
public class AutoPaymentOffViewHolder extends SelfInflatingViewHolder {

    private final CompoundButton switchView = itemView.findViewById(R.id.auto_payment_switch);
    private final View license = itemView.findViewById(R.id.auto_payment_license);

    public AutoPaymentOffViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_auto_payment_off, inflater, parent);
    }

    public void bind(AutoPaymentInfo info, OnStateChangeListener listener) {
        switchView.setChecked(false);
        switchView.setOnClickListener(v -> {
            // Undoes the flip the click just made, so the card shows off until the list is rebound
            // with autopayment on.
            switchView.setChecked(false);
            if (listener != null) {
                listener.onAutoPaymentSwitchOn();
            }
        });
        // A null personal account and a null URL both hide the link; the lambda captures this same
        // value, so a click passes the URL that decided visibility.
        String offerUrl = info.getPersonalAccount() != null ? info.getPersonalAccount().getOfferAutoPayUrl() : null;
        license.setVisibility(offerUrl != null ? View.VISIBLE : View.GONE);
        license.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLicenseClicked(offerUrl);
            }
        });
    }

    public interface OnStateChangeListener {
        void onAutoPaymentSwitchOn();

        void onLicenseClicked(String url);
    }
}
