/*
 * Callbacks the invoice payment controller uses to display an invoice and to open the payment
 * screen for it.
 */
package ru.velrefen.app.screens.invoice.payment;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.PaymentInfo;

public interface InvoicePaymentViewOperations extends MVC.ViewOperations {
    void showInvoice(Invoice invoice);
    void showPayScreen(PaymentInfo paymentInfo, Invoice invoice);
}
