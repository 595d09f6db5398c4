/*
 * Builds the widget settings for paying a personal account and sends analytics events when the
 * widget opens and when a payment succeeds or fails. The activity sets the configuration item on
 * the controller. getPaymoSettingsData maps the payment's service type and adds that item's id.
 * Each event is labelled with the description text of the service type.
 */
package ru.velrefen.app.screens.payment_widget.personal_account;

import ru.velrefen.App;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetViewOperations;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.PaymoSettingsData;
import ru.velrefen.helpers.AnalyticsHelper;

public class PaymentPersonalAccountWidgetController<V extends PaymentBaseWidgetViewOperations> extends PaymentBaseWidgetController<V> {

    /**
     * Set by the activity from its intent. It stays null when no item was passed.
     */
    private ConfigurationItem configurationItem;

    public void setConfigurationItem(ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;
    }

    @Override
    protected PaymoSettingsData getPaymoSettingsData(PaymentInfo paymentInfo) {
        PaymoSettingsData paymoSettingsData = new PaymoSettingsData(PaymoSettingsData.PaymentTypes.PERSONAL_ACCOUNT);
        // Each of the three handled service types maps to the widget type of the same name. Any
        // other value leaves the service type unset.
        switch (paymentInfo.getServiceType()) {
            case UTILITIES:
                paymoSettingsData.setServiceType(PaymoSettingsData.ServiceTypes.UTILITIES);
                break;
            case REPAIR:
                paymoSettingsData.setServiceType(PaymoSettingsData.ServiceTypes.REPAIR);
                break;
            case UTILITIES_WITH_INSURANCE:
                paymoSettingsData.setServiceType(PaymoSettingsData.ServiceTypes.UTILITIES_WITH_INSURANCE);
                break;
        }
        // Without an item, the settings carry no configuration item id.
        if (configurationItem != null) {
            paymoSettingsData.setConfigurationItemId(configurationItem.getId());
        }
        return paymoSettingsData;
    }

    @Override
    protected void onWidgetOpenedInner(PaymentInfo paymentInfo) {
        // The third argument is the resolved description string of the service type, so the events
        // from the three callbacks can be split by service.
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

    /**
     * Cancelling a payment sends no event.
     */
    @Override
    protected void onPaymentCancelledInner(PaymentInfo paymentInfo) {
    }
}
