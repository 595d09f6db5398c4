/*
 * Binds an active autopayment's card: the next pay date with a text month, the receipt e-mail, and
 * two callbacks. The switch is held on, so a tap sets it back to checked and asks the state
 * listener to turn autopayment off. The e-mail button hands the autopayment's id and current
 * e-mail to the second listener. Either listener may be null; a tap then only resets the switch or
 * does nothing.
 */
package ru.velrefen.app.screens.payment.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo;
import ru.velrefen.helpers.DatesHelper;

/**
 * The autopayment card while autopayment is on: next pay date, e-mail for receipts, and the
 * switch that turns it off.
 */
public class AutoPaymentOnViewHolder extends SelfInflatingViewHolder {

    private final CompoundButton switchView = itemView.findViewById(R.id.auto_payment_switch);
    private final TextView nextDate = itemView.findViewById(R.id.auto_payment_next_date);
    private final TextView email = itemView.findViewById(R.id.auto_payment_email);
    private final View emailButton = itemView.findViewById(R.id.auto_payment_email_button);

    public AutoPaymentOnViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_auto_payment_on, inflater, parent);
    }

    public void bind(AutoPaymentInfo info, OnStateChangeListener stateListener, OnSetEmailListener emailListener) {
        // The AutoPayment is used without a null check, so an AutoPaymentInfo without one throws
        // NullPointerException in the next lines.
        AutoPayment autoPayment = info.getAutoPayment();
        switchView.setChecked(true);
        nextDate.setText(DatesHelper.getFormattedDateWithTextMonth(autoPayment.getNextPayDate()));
        // A null e-mail is shown as empty text, which also clears text left from an earlier bind
        // of this reused view.
        email.setText(autoPayment.getEmail() != null ? autoPayment.getEmail() : "");
        // The switch shows the state the server holds; the tap only asks to change it.
        switchView.setOnClickListener(v -> {
            switchView.setChecked(true);
            if (stateListener != null) {
                stateListener.onAutoPaymentSwitchOff();
            }
        });
        emailButton.setOnClickListener(v -> {
            if (emailListener != null) {
                // Id and e-mail are read at tap time from the autoPayment captured by this bind.
                emailListener.onSetEmail(autoPayment.getId(), autoPayment.getEmail());
            }
        });
    }

    public interface OnStateChangeListener {
        void onAutoPaymentSwitchOff();
    }

    public interface OnSetEmailListener {
        void onSetEmail(Integer autoPaymentId, String email);
    }
}
