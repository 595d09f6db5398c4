/*
 * Calls from the widget screen to its controller: setPaymentInfo before the view attaches, then
 * one of three outcome calls when the widget ends.
 */
package ru.velrefen.app.screens.payment_widget;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.PaymentInfo;

public interface PaymentBaseWidgetControllerOperations<V extends PaymentBaseWidgetViewOperations> extends MVC.ControllerOperations<V> {

    void setPaymentInfo(PaymentInfo paymentInfo);

    void onPaymentSucceeded();

    void onPaymentFailed();

    void onPaymentCancelled();
}
