/*
 * Keeps the invoice given at construction, shows it whenever a view attaches and logs a screen
 * event. On a pay click it builds an INVOICE-type PaymentInfo whose balance is the invoice sum,
 * then asks the view to open the payment screen.
 */
package ru.velrefen.app.screens.invoice.payment;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.helpers.AnalyticsHelper;

public class InvoicePaymentController<V extends InvoicePaymentViewOperations> extends BaseController<V> implements InvoicePaymentControllerOperations<V> {

    private final Invoice mCachedInvoice;

    public InvoicePaymentController(Invoice invoice) {
        mCachedInvoice = invoice;
    }

    @Override
    public void onTakeView(V view, boolean isViewRecreated) {
        super.onTakeView(view, isViewRecreated);
        getView().showInvoice(mCachedInvoice);
        AnalyticsHelper.sendScreenEvent("Платеж (основание, сумма, доп.услуги)");
    }

    @Override
    public void onPayClicked() {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServiceType(PaymentInfo.Type.INVOICE);
        paymentInfo.setBalance(mCachedInvoice.getSum());
        // Skipped when no view is attached, so a click that arrives after detach opens nothing.
        if (isViewAttached()) {
            getView().showPayScreen(paymentInfo, mCachedInvoice);
        }
    }
}
