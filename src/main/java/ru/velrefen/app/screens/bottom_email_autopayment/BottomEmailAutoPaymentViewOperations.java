package ru.velrefen.app.screens.bottom_email_autopayment;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AutoPayment;

/**
 * The sheet that changes the e-mail an autopayment sends its receipts to.
 */
public interface BottomEmailAutoPaymentViewOperations extends MVC.ViewOperations {

    void showEmail(String email);

    void showEmailInputError();

    void hideEmailInputError();

    void onEmailSaved(AutoPayment autoPayment);
}
