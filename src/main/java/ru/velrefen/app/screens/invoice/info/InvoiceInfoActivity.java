package ru.velrefen.app.screens.invoice.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.data.models.InvoiceModel;
import ru.velrefen.domain.interactor.InvoiceModelOperations;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.helpers.StringsHelper;

/**
 * One invoice, loaded by "ARG_INVOICE_ID": what it is for, its sum and state; one waiting for
 * payment can be paid or rejected.
 */
public class InvoiceInfoActivity extends AppActivity {

    public static final String ARG_INVOICE_ID = "ARG_INVOICE_ID";
    private static final int INVOICE_PAYMENT_REQUEST = 1219;

    private final InvoiceModelOperations invoiceModel = new InvoiceModel();
    private TextView title;
    private TextView number;
    private TextView sum;
    private TextView status;
    private Button payButton;
    private Button rejectButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_info;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.invoice_title));
        title = findViewById(R.id.invoice_title);
        number = findViewById(R.id.invoice_number_text);
        sum = findViewById(R.id.invoice_sum);
        status = findViewById(R.id.invoice_status);
        payButton = findViewById(R.id.pay_button);
        rejectButton = findViewById(R.id.reject_button);
        loadInvoice();
    }

    private void loadInvoice() {
        showLoadingDialog();
        invoiceModel.getBillingInfo(getIntent().getLongExtra(ARG_INVOICE_ID, 0), invoice -> {
            hideLoadingDialog();
            showInvoice(invoice);
        }, error -> {
            hideLoadingDialog();
            showIconMessage(error.getMessage());
        });
    }

    private void showInvoice(Invoice invoice) {
        title.setText(invoice.getTitle());
        number.setText(getString(R.string.invoice_number) + " " + invoice.getBillNumber() + " " + getString(R.string.from) + " " + invoice.getPeriodStr());
        sum.setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.00", true));
        status.setText(invoice.getStatus());
        int visibility = invoice.isWaitingForPayment() ? View.VISIBLE : View.GONE;
        payButton.setVisibility(visibility);
        rejectButton.setVisibility(visibility);
        payButton.setOnClickListener(v -> startActivityForResult(new Intent(this, InvoicePaymentActivity.class)
                .putExtra(InvoicePaymentActivity.ARG_INVOICE, invoice), INVOICE_PAYMENT_REQUEST));
        rejectButton.setOnClickListener(v -> {
            showLoadingDialog();
            invoiceModel.reject(invoice.getId(), rejected -> {
                hideLoadingDialog();
                setResult(RESULT_OK);
                showInvoice(rejected);
            }, error -> {
                hideLoadingDialog();
                showIconMessage(error.getMessage());
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INVOICE_PAYMENT_REQUEST) {
            setResult(resultCode);
            if (resultCode == PaymentBaseWidgetController.RESULT_PAID) {
                loadInvoice();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
