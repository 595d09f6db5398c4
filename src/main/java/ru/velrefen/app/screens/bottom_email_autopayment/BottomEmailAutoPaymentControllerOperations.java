/*
 * Controller contract for the e-mail sheet: saveEmail takes the text the user entered.
 */
package ru.velrefen.app.screens.bottom_email_autopayment;

import ru.velrefen.app.screens._base.controller.MVC;

public interface BottomEmailAutoPaymentControllerOperations<V extends BottomEmailAutoPaymentViewOperations> extends MVC.ControllerOperations<V> {

    void saveEmail(String email);
}
