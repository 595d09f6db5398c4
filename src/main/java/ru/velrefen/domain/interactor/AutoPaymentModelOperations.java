/*
 * Declares starting and stopping an auto payment and setting the e-mail tied to one. start and
 * stop take the same request type, and they and the e-mail change each hand the updated
 * AutoPayment to their own success listener. Failures go to the OnErrorListener inherited from
 * MVC.ModelOperations.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.AutoPaymentStartStopRequest;

public interface AutoPaymentModelOperations extends MVC.ModelOperations {

    void start(AutoPaymentStartStopRequest autoPaymentStartStopRequest,
               OnAutoPaymentStartSuccess onAutoPaymentStartSuccess,
               OnErrorListener onErrorListener);

    void stop(AutoPaymentStartStopRequest autoPaymentStartStopRequest,
              OnAutoPaymentStopSuccess onAutoPaymentStopSuccess,
              OnErrorListener onErrorListener);

    /**
     * autoPaymentId is a boxed Integer, so it may be null at the call site.
     */
    void setEmailAutoPayment(Integer autoPaymentId,
                             String emailAutoPayment,
                             OnSetEmailAutoPaymentSuccess onSetEmailAutoPaymentSuccess,
                             OnErrorListener onErrorListener);

    interface OnAutoPaymentStartSuccess {
        void onStartSuccess(AutoPayment autoPayment);
    }

    interface OnAutoPaymentStopSuccess {
        void onStopSuccess(AutoPayment autoPayment);
    }

    interface OnSetEmailAutoPaymentSuccess {
        void onSetEmailSuccess(AutoPayment autoPayment);
    }

}
