/*
 * Builds Paymo BILL settings for a single invoice and reports payment events to analytics. The
 * invoice comes from setInvoice, and every method checks it for null. With no invoice the settings
 * carry no bill id and no events are sent. Events go to the finance category, plus the service
 * catalog category when the invoice has a ticket basis.
 */
package ru.velrefen.app.screens.payment_widget.invoice;

import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetViewOperations;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.PaymoSettingsData;
import ru.velrefen.helpers.AnalyticsHelper;

public class PaymentInvoiceWidgetController<V extends PaymentBaseWidgetViewOperations> extends PaymentBaseWidgetController<V> {

  /**
   * Null until setInvoice is called; every method checks it before use.
   */
  private Invoice invoice;

  public void setInvoice(Invoice invoice) {
    this.invoice = invoice;
  }

  @Override
  protected PaymoSettingsData getPaymoSettingsData(PaymentInfo paymentInfo) {

    // The payment type is always BILL; the bill id is added only when an invoice was set.
    PaymoSettingsData paymoSettingsData = new PaymoSettingsData(PaymoSettingsData.PaymentTypes.BILL);
    if (invoice != null) {
      paymoSettingsData.setBillId(invoice.getId());
    }
    return paymoSettingsData;
  }

  @Override
  protected void onWidgetOpenedInner(PaymentInfo paymentInfo) {
    if (invoice != null) {
      // On opening, the ticket event is sent before the finance event; the success and failure
      // hooks send them in the reverse order.
      if (invoice.getPaymentTicketBasis() != null) {
        AnalyticsHelper.sendEvent("Каталог услуг", "ticket: Переход к оплате счета из заявки", invoice.getPaymentTicketBasis().getSubject());
      }
      AnalyticsHelper.sendEvent("Меню 'Финансы'-'Услуги'", "fin_additional: Нажата кнопка 'Оплатить счет'", invoice.getTitle());
    }
  }

  @Override
  protected void onPaymentSucceededInner(PaymentInfo paymentInfo) {
    if (invoice != null) {
      AnalyticsHelper.sendEvent("Меню 'Финансы'-'Услуги'", "fin_additional: Оплачен счет", invoice.getTitle());
      if (invoice.getPaymentTicketBasis() != null) {
        // The ticket events in the success, failure and cancellation hooks use the service name,
        // whereas the opening event uses the ticket subject.
        AnalyticsHelper.sendEvent("Каталог услуг", "service_payment: Заявка успешно оплачена", invoice.getPaymentTicketBasis().getServiceName());
      }
    }
  }

  @Override
  protected void onPaymentFailedInner(PaymentInfo paymentInfo) {
    if (invoice != null) {
      AnalyticsHelper.sendEvent("Меню 'Финансы'-'Услуги'", "fin_additional: Произошла ошибка при оплате", invoice.getTitle());
      if (invoice.getPaymentTicketBasis() != null) {
        AnalyticsHelper.sendEvent("Каталог услуг", "service_payment: Ошибка во время оплаты заявки", invoice.getPaymentTicketBasis().getServiceName());
      }
    }
  }

  @Override
  protected void onPaymentCancelledInner(PaymentInfo paymentInfo) {
    // Cancellation is reported only for invoices that have a ticket basis; a plain invoice sends
    // no cancellation event.
    if (invoice != null) {
      if (invoice.getPaymentTicketBasis() != null) {
        AnalyticsHelper.sendEvent("Каталог услуг", "service_payment: Оплата заявки отменена", invoice.getPaymentTicketBasis().getServiceName());
      }
    }
  }
}
