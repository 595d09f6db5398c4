/*
 * Turns a bulk PaymentInfo into Paymo settings and reports widget events to analytics.
 * getPaymoSettingsData maps the service type to a Paymo payment type and copies the email. The
 * opened, succeeded and failed hooks each send one event labelled with the localized description
 * of the service type, while cancellation sends nothing.
 */
package ru.velrefen.app.screens.payment_widget.bulk_utilities;

import ru.velrefen.App;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetViewOperations;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.PaymoSettingsData;
import ru.velrefen.helpers.AnalyticsHelper;

public class PaymentBulkUtilitiesWidgetController<V extends PaymentBaseWidgetViewOperations> extends PaymentBaseWidgetController<V> {

  @Override
  protected PaymoSettingsData getPaymoSettingsData(PaymentInfo paymentInfo) {

    PaymoSettingsData paymoSettingsData = new PaymoSettingsData();

    // Switching on an enum throws NullPointerException if getServiceType returns null. Any other
    // service type matches no case, so no payment type is set, but the email below is still
    // copied.
    switch (paymentInfo.getServiceType()) {
      case BULK_TOTAL_PAYMENT:
        paymoSettingsData.setPaymentType(PaymoSettingsData.PaymentTypes.COMMON_BY_ACCOUNTS);
        break;
      case BULK_UTILITIES_PAYMENT:
        paymoSettingsData.setPaymentType(PaymoSettingsData.PaymentTypes.COMMON_UTILITIES);
        break;
      case BULK_REPAIR_PAYMENT:
        paymoSettingsData.setPaymentType(PaymoSettingsData.PaymentTypes.COMMON_REPAIRS);
        break;
    }

    paymoSettingsData.setEmail(paymentInfo.getEmail());

    return paymoSettingsData;
  }

  @Override
  protected void onWidgetOpenedInner(PaymentInfo paymentInfo) {
    // The label is read from a string resource through the application context, so its text
    // follows the device locale.
    AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses_by_ci: Переход к Paymo", App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
  }

  @Override
  protected void onPaymentSucceededInner(PaymentInfo paymentInfo) {
    AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses_by_ci: Успешно оплачен счет", App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
  }

  @Override
  protected void onPaymentFailedInner(PaymentInfo paymentInfo) {
    AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses_by_ci: Произошла ошибка при оплате", App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
  }

  @Override
  protected void onPaymentCancelledInner(PaymentInfo paymentInfo) {
  }
}
