/*
 * Declares the model side of card payments as callbacks: every method returns void and reports
 * through one of the single-method listeners below or through the OnErrorListener inherited from
 * MVC.ModelOperations. Terminal settings are looked up by house id and arrive as a
 * PaymentTerminalCommission. The widget call and both Google Pay calls take a PaymoSettingsData.
 * The commission calls work on an amount and a paymoId and answer through CommissionListener. For
 * the unauthorized path, getUnauthorizedPaymoWidgetUrl resolves a code into an
 * UnauthorizedPaymoWidgetUrl, and getUnauthPaymoWidget takes a url string together with the
 * settings.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.PaymentGooglePay;
import ru.velrefen.domain.models.PaymentTerminalCommission;
import ru.velrefen.domain.models.PaymoSettingsData;
import ru.velrefen.domain.models.UnauthorizedPaymoWidgetUrl;

/**
 * The payment terminal of an account, its commission, the provider's widget and Google Pay.
 */
public interface PaymoModelOperations extends MVC.ModelOperations {

    void loadTerminalSettings(long houseId, PaymoKeysListener paymoKeysListener, OnErrorListener onErrorListener);

    void loadRepairTerminalSettings(long houseId, PaymoKeysListener paymoKeysListener, OnErrorListener onErrorListener);

    void getPaymoWidget(PaymoSettingsData paymoSettingsData, PaymoWidgetListener paymoWidgetListener, OnErrorListener onErrorListener);

    void paymentGooglePay(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener, OnErrorListener onErrorListener);

    void nonTokenizedGooglePayCallback(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener, OnErrorListener onErrorListener);

    void getCommission(long amount, long paymoId, CommissionListener commissionListener, OnErrorListener onErrorListener);

    void getCommissionWithInsurance(long amount, long paymoId, String messageTone, CommissionListener commissionListener, OnErrorListener onErrorListener);

    void getUnauthPaymoWidget(String url, PaymoSettingsData paymoSettingsData, PaymoWidgetListener paymoWidgetListener, OnErrorListener onErrorListener);

    void getUnauthorizedPaymoWidgetUrl(String code, UnauthorizedPaymoKeysListener paymoKeysListener, OnErrorListener onErrorListener);

    interface PaymoKeysListener {
        void onPaymoKeysLoaded(PaymentTerminalCommission paymentTerminalCommission);
    }

    interface PaymoWidgetListener {
        void onPaymoWidgetLoaded(String widget);
    }

    interface GooglePayListener {
        void onPaymentGooglePay(PaymentGooglePay paymentGooglePay);
    }

    interface CommissionListener {
        /**
         * The commission arrives as a boxed Long, so the type allows null and a receiver that
         * unboxes it must allow for that.
         */
        void onCommissionLoaded(Long commission);
    }

    interface UnauthorizedPaymoKeysListener {
        void onPaymoWidgetUrlLoaded(UnauthorizedPaymoWidgetUrl unauthorizedPaymoWidgetUrl);
    }
}
