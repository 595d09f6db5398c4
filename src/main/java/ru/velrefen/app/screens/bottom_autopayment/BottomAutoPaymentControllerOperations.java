/*
 * Controller contract for the autopayment sheet, adding one call that sets its e-mail.
 */
package ru.velrefen.app.screens.bottom_autopayment;

import ru.velrefen.app.screens._base.controller.MVC;

public interface BottomAutoPaymentControllerOperations<V extends BottomAutoPaymentViewOperations> extends MVC.ControllerOperations<V> {

    void setAutoPaymentEmail(String email);
}
