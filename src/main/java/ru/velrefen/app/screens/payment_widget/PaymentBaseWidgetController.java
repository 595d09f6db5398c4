/*
 * Builds the widget request from the PaymentInfo, asks the model for the widget HTML, and reports
 * the outcome. setPaymentInfo must come before onTakeView, because loadWidget reads paymentInfo
 * right away. A request is made on an attach only while widgetLoaded is false, and that flag is
 * set only on success. Each outcome runs the subclass hook first, then closes the view with a
 * result code if one is attached.
 */
package ru.velrefen.app.screens.payment_widget;

import android.text.TextUtils;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.data.models.PaymoModel;
import ru.velrefen.domain.interactor.PaymoModelOperations;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.PaymoSettingsData;

/**
 * Loads the payment provider's widget for a payment and reports its outcome. Subclasses give the
 * kind of payment (getPaymoSettingsData) and their analytics (the four hooks); the sum, e-mail
 * and the resident's token are filled in here.
 */
public abstract class PaymentBaseWidgetController<V extends PaymentBaseWidgetViewOperations> extends BaseController<V> implements PaymentBaseWidgetControllerOperations<V> {

    /**
     * Failure and cancel share 1215, so the caller cannot tell them apart by the code alone.
     */
    public static final int RESULT_PAID = 1213;
    public static final int RESULT_NOT_PAID = 1215;

    protected final PaymoModelOperations paymoModel = new PaymoModel();
    private PaymentInfo paymentInfo;
    /**
     * Set only by the success callback; after an error it stays false, so the next onTakeView
     * requests the widget again.
     */
    private boolean widgetLoaded;

    protected abstract PaymoSettingsData getPaymoSettingsData(PaymentInfo paymentInfo);

    protected abstract void onWidgetOpenedInner(PaymentInfo paymentInfo);

    protected abstract void onPaymentSucceededInner(PaymentInfo paymentInfo);

    protected abstract void onPaymentFailedInner(PaymentInfo paymentInfo);

    protected abstract void onPaymentCancelledInner(PaymentInfo paymentInfo);

    @Override
    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        if (!widgetLoaded) {
            loadWidget();
        }
    }

    private void loadWidget() {
        PaymoSettingsData paymoSettingsData = getPaymoSettingsData(paymentInfo);
        // The sum is always overwritten with the absolute balance, whatever the subclass set.
        paymoSettingsData.setSum(paymentInfo.getAbsoluteBalance());
        // A subclass value for e-mail and rebill wins; the PaymentInfo fills only fields left
        // null.
        if (paymoSettingsData.getEmail() == null) {
            paymoSettingsData.setEmail(paymentInfo.getEmail());
        }
        if (paymoSettingsData.getRebill() == null) {
            paymoSettingsData.setRebill(paymentInfo.getRebill());
        }
        String tenantToken = LocalRepository.getInstance().getAuthToken();
        // A null or empty token leaves the field as the subclass left it.
        if (!TextUtils.isEmpty(tenantToken)) {
            paymoSettingsData.setTenantToken(tenantToken);
        }
        paymoSettingsData.setAppVersion("3.4.2");
        paymoSettingsData.setPlatform("Android");

        // Both callbacks hide this dialog, but only when a view is still attached.
        getView().showLoadingDialog();
        requestWidget(paymoSettingsData, widget -> {
            // Set before the attach check, so a widget that arrives while no view is attached
            // still counts as loaded.
            widgetLoaded = true;
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showWidget(widget);
            }
            // The opened hook runs even when no view is attached to show the widget.
            onWidgetOpenedInner(paymentInfo);
        }, error -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                // No retry here; the next onTakeView asks again because widgetLoaded is still
                // false.
                getView().showIconMessage(error.getMessage());
            }
        });
    }

    /** Asks for the widget: on the signed-in resident's instance, unless a subclass pays without signing in. */
    protected void requestWidget(PaymoSettingsData paymoSettingsData, PaymoModelOperations.PaymoWidgetListener listener,
                                 MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The default request goes through paymoModel; a subclass may override this to use another
        // call.
        paymoModel.getPaymoWidget(paymoSettingsData, listener, onErrorListener);
    }

    @Override
    public void onPaymentSucceeded() {
        // The hook runs first, so analytics are sent even if no view is attached to close.
        onPaymentSucceededInner(paymentInfo);
        if (isViewAttached()) {
            getView().closeWidget(RESULT_PAID);
        }
    }

    @Override
    public void onPaymentFailed() {
        onPaymentFailedInner(paymentInfo);
        if (isViewAttached()) {
            getView().closeWidget(RESULT_NOT_PAID);
        }
    }

    @Override
    public void onPaymentCancelled() {
        onPaymentCancelledInner(paymentInfo);
        if (isViewAttached()) {
            getView().closeWidget(RESULT_NOT_PAID);
        }
    }
}
