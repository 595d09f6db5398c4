package ru.velrefen.app.screens.payment_widget;

import ru.velrefen.app.screens._base.controller.MVC;

/**
 * The screen that shows the payment provider's widget and closes with the payment's outcome.
 */
public interface PaymentBaseWidgetViewOperations extends MVC.ViewOperations {

    void showWidget(String widget);

    /**
     * Ends the screen with 1213 (paid) or 1215 (failed or cancelled).
     */
    void closeWidget(int resultCode);
}
