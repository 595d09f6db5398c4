/*
 * Supplies the settings and the request for the widget opened without signing in. It uses the
 * address and account given to setReceipt instead of anything from the payment info. The settings
 * always describe a utilities personal account payment with the receipt's account number.
 * requestWidget asks the model for the unauthenticated widget at the stored address.
 */
package ru.velrefen.app.screens.payment_widget.qr;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetViewOperations;
import ru.velrefen.domain.interactor.PaymoModelOperations;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.PaymoSettingsData;

public class PaymentQrWidgetController<V extends PaymentBaseWidgetViewOperations> extends PaymentBaseWidgetController<V> {

    private String url;
    private String account;

    public void setReceipt(String url, String account) {
        this.url = url;
        this.account = account;
    }

    /**
     * paymentInfo is not read here. The service type is fixed, whatever the caller put in the
     * payment info.
     */
    @Override
    protected PaymoSettingsData getPaymoSettingsData(PaymentInfo paymentInfo) {
        PaymoSettingsData paymoSettingsData = new PaymoSettingsData(PaymoSettingsData.PaymentTypes.PERSONAL_ACCOUNT);
        paymoSettingsData.setServiceType(PaymoSettingsData.ServiceTypes.UTILITIES);
        paymoSettingsData.setAccountNumber(account);
        return paymoSettingsData;
    }

    @Override
    protected void requestWidget(PaymoSettingsData paymoSettingsData, PaymoModelOperations.PaymoWidgetListener listener,
                                 MVC.ModelOperations.OnErrorListener onErrorListener) {
        paymoModel.getUnauthPaymoWidget(url, paymoSettingsData, listener, onErrorListener);
    }

    /**
     * None of the widget callbacks in this flow sends an analytics event.
     */
    @Override
    protected void onWidgetOpenedInner(PaymentInfo paymentInfo) {
    }

    @Override
    protected void onPaymentSucceededInner(PaymentInfo paymentInfo) {
    }

    @Override
    protected void onPaymentFailedInner(PaymentInfo paymentInfo) {
    }

    @Override
    protected void onPaymentCancelledInner(PaymentInfo paymentInfo) {
    }
}
