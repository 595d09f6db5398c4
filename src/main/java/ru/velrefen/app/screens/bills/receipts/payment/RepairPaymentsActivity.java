/*
 * Payments screen for repair charges. It reuses the generic payments activity and reports an
 * analytics screen event once the base setup in super.onCreate has run. It also overrides the
 * controller factory to return a RepairPaymentsController, so balance, auto-payment and payment
 * history all come from the repair-specific account data.
 */
package ru.velrefen.app.screens.bills.receipts.payment;

import android.os.Bundle;

import ru.velrefen.app.screens.payment.PaymentsActivity;
import ru.velrefen.app.screens.payment.PaymentsControllerOperations;
import ru.velrefen.app.screens.payment.PaymentsViewOperations;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.adapter_items.CalculateTariffService;
import ru.velrefen.helpers.AnalyticsHelper;

public class RepairPaymentsActivity extends PaymentsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenEvent("Платежи за капремонт");
    }

    @Override
    protected PaymentsControllerOperations<PaymentsViewOperations> getController(
            ConfigurationItem configurationItem) {
        return new RepairPaymentsController<>(configurationItem);
    }

    @Override
    public void onPayClicked() {
        super.onPayClicked();
    }

    @Override
    public void onDescriptionClicked(CalculateTariffService service) {
        //not used
    }

    @Override
    public void onPaymentGooglePayResult(int resultCode) {
        // not used
    }
}
