/*
 * Shows one invoice received in the launching intent and sends the user on to a payment widget
 * screen to pay it. onCreate binds the views, builds the controller from the intent's invoice and
 * attaches itself to it. The controller then calls showInvoice, which fills the fields and wires
 * the pay button. A click comes back as showPayScreen, which starts the widget for a result, and
 * the widget's result code is passed on to this screen's caller.
 */
package ru.velrefen.app.screens.invoice.payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.app.screens.payment_widget.invoice.PaymentInvoiceWidgetActivity;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.helpers.StringsHelper;

public class InvoicePaymentActivity extends AppActivity implements InvoicePaymentViewOperations {

    /**
     * Callers put the invoice here as a Parcelable extra; onCreate reads it back with
     * getParcelableExtra.
     */
    public final static String ARG_INVOICE = "ARG_USER";
    /**
     * Request code used to start the payment widget, so onActivityResult can tell its result from
     * any other.
     */
    private static final int PAYMO_WIDGET_REQUEST = 2381;
    private TextView accountNumberTextView;
    private TextView configurationItemAddressTextView;
    private EditText paymentValueTextView;
    private Button confirmPaymentButton;
    private InvoicePaymentControllerOperations<InvoicePaymentViewOperations> controller;

    @Override
    public int getLayoutId() {
        return R.layout.screen_payment_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.payment));
        accountNumberTextView = findViewById(R.id.account_number);
        configurationItemAddressTextView = findViewById(R.id.configuration_item_address);
        paymentValueTextView = findViewById(R.id.new_payment_value);
        confirmPaymentButton = findViewById(R.id.confirm_payment_button);

        if (controller == null) {
            controller = new InvoicePaymentController<>(getIntent().getParcelableExtra(ARG_INVOICE));
        }
        // The flag tells the controller whether the screen is being restored from saved state.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PAYMO_WIDGET_REQUEST) {
            // The widget's result code is forwarded as this screen's own result, so the caller
            // sees RESULT_PAID when the payment went through.
            setResult(resultCode);
            // Close the screen once the payment widget reports a final result
            if (resultCode == PaymentBaseWidgetController.RESULT_PAID || resultCode == PaymentBaseWidgetController.RESULT_NOT_PAID) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showInvoice(Invoice invoice) {
        configurationItemAddressTextView.setText(invoice.getLabel());

        // Joins four parts with single spaces: the invoice-number label, the bill number, the
        // "from" label and the period string.
        String accountStr = String.format(Locale.US,
                "%s %s %s %s",
                App.getContext().getString(R.string.invoice_number), invoice.getBillNumber(), App.getContext().getString(R.string.from),
                invoice.getPeriodStr());
        accountNumberTextView.setText(accountStr);

        paymentValueTextView.setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.##", false));
        // Removing the key listener makes the amount read-only, which matches the controller
        // paying exactly the invoice sum.
        paymentValueTextView.setKeyListener(null);
        // Focus is requested in a posted runnable so it runs after the view has been laid out.
        paymentValueTextView.post(() -> paymentValueTextView.requestFocus());

        // The pay button gets its listener only once an invoice is shown.
        confirmPaymentButton.setOnClickListener(v -> controller.onPayClicked());
    }

    @Override
    public void showPayScreen(PaymentInfo paymentInfo, Invoice invoice) {
        PaymentInvoiceWidgetActivity.open(this, invoice, paymentInfo, PAYMO_WIDGET_REQUEST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            // Detaching before dropping the reference keeps the controller from calling back into
            // a destroyed screen.
            controller.onLossView();
            controller = null;
        }
    }
}
