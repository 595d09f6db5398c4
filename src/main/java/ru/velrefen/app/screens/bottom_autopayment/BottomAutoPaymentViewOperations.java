package ru.velrefen.app.screens.bottom_autopayment;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AutoPayment;

/**
 * The sheet that turns autopayment on: its first pay date and the e-mail for its receipts.
 */
public interface BottomAutoPaymentViewOperations extends MVC.ViewOperations {

    void onSettingsSaved(AutoPayment autoPayment);

    void showPaymentSettings(String date, String email);

    void showEmailInputError();

    void hideEmailInputError();
}
