package ru.velrefen.app.screens.invoice;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.helpers.StringsHelper;

/**
 * One invoice: title, number and period, sum, and a pay button while it waits for payment.
 */
public class InvoiceViewHolder extends SelfInflatingViewHolder {

    private final TextView title = itemView.findViewById(R.id.invoice_title);
    private final TextView number = itemView.findViewById(R.id.invoice_number_text);
    private final TextView sum = itemView.findViewById(R.id.invoice_sum);
    private final Button payButton = itemView.findViewById(R.id.pay_button);

    InvoiceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_invoice, inflater, parent);
    }

    public void bind(Invoice invoice, ConfigurationItem configurationItem, boolean isDebtor, OnInvoiceClickListener listener) {
        title.setText(invoice.getTitle());
        String label = invoice.getLabel() != null ? invoice.getLabel()
                : configurationItem != null && configurationItem.getAddress() != null ? configurationItem.getAddress().getLocation() : "";
        number.setText(itemView.getContext().getString(R.string.invoice_number) + " " + invoice.getBillNumber() + ", " + label);
        sum.setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.00", true));
        payButton.setVisibility(invoice.isWaitingForPayment() ? View.VISIBLE : View.GONE);
        payButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(),
                isDebtor ? R.color.message_for_debtor : R.color.btn_bg_small)));
        payButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayButtonClicked(invoice);
            }
        });
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInvoiceClicked(invoice);
            }
        });
    }

    public interface OnInvoiceClickListener {
        void onInvoiceClicked(Invoice invoice);

        void onPayButtonClicked(Invoice invoice);
    }
}
