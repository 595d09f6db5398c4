/*
 * Binds one past payment: its date with a text month and its sum in the "0.00" format. The repeat
 * button passes the whole Payment object to the listener.
 */
package ru.velrefen.app.screens.payment.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.Payment;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.StringsHelper;

/**
 * One payment: its date and sum, and a button that pays the same sum again.
 */
public class PaymentViewHolder extends SelfInflatingViewHolder {

    private final TextView date = itemView.findViewById(R.id.payment_date);
    private final TextView sum = itemView.findViewById(R.id.payment_sum);
    private final View repeatButton = itemView.findViewById(R.id.repeat_payment_button);

    public PaymentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_payment, inflater, parent);
    }

    public void bind(Payment payment, OnRepeatPaymentClickListener listener) {
        // A null date gives empty text; otherwise the raw date is first converted by
        // DatesHelper.initDates and then formatted.
        date.setText(payment.getDate() != null ? DatesHelper.getFormattedDateWithTextMonth(DatesHelper.initDates(payment.getDate())) : "");
        // A null sum is shown as the formatted value of 0 rather than left blank.
        sum.setText(StringsHelper.getFormattedPrice(payment.getPaymentSum() != null ? payment.getPaymentSum() : 0d, "0.00", true));
        repeatButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRepeatPaymentClicked(payment);
            }
        });
    }

    public interface OnRepeatPaymentClickListener {
        void onRepeatPaymentClicked(Payment payment);
    }
}
