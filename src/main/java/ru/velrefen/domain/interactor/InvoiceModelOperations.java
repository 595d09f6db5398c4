/*
 * Declares invoice operations: paging through invoices, reading one, rejecting one, and counting
 * those waiting for payment. Every method returns void and reports through a nested listener, with
 * failures going to OnErrorListener.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Invoice;

public interface InvoiceModelOperations extends MVC.ModelOperations {

    /**
     * Pages by offset and limit; BillingsListener also receives whether more pages remain.
     */
    void getBillings(int offset,
                     final int limit,
                     BillingsListener billingsListener,
                     MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * The listener receives the rejected Invoice, so a caller can update its copy without another
     * load.
     */
    void reject(long invoiceId,
                RejectInvoiceListener rejectInvoiceListener,
                OnErrorListener onErrorListener);

    void getBillingInfo(final long invoiceId,
                        BillingListener billingListener,
                        MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Takes no filter; the count arrives as an int through InvoicesCountListener.
     */
    void getPaymentWaitingCount(InvoicesCountListener invoicesCountListener,
                                OnErrorListener onErrorListener);

    interface BillingsListener {
        void onBillingsLoaded(List<Invoice> billings, boolean hasMorePages);
    }

    interface BillingListener {
        void onBillingLoaded(Invoice invoice);
    }

    interface InvoicesCountListener {
        void onInvoicesCountLoaded(int countInvoices);
    }

    interface RejectInvoiceListener {
        void onInvoiceRejected(Invoice invoice);
    }
}
