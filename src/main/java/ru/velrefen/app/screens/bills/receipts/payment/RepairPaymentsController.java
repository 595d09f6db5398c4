/*
 * Narrows the generic payments controller to the REPAIR service type. Balance and auto-payment are
 * taken from the repair fields of the personal account. Payment history is loaded page by page,
 * filtered by the REPAIR type name, through the shared payment model.
 */
package ru.velrefen.app.screens.bills.receipts.payment;

import ru.velrefen.app.screens._base.controller.PaginationController;
import ru.velrefen.app.screens.payment.PaymentsController;
import ru.velrefen.app.screens.payment.PaymentsViewOperations;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Payment;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.PersonalAccount;

public class RepairPaymentsController<V extends PaymentsViewOperations> extends PaymentsController<V> {

    public RepairPaymentsController(ConfigurationItem configurationItem) {
        super(configurationItem);
    }

    @Override
    public PaymentInfo.Type getServiceType() {
        return PaymentInfo.Type.REPAIR;
    }

    @Override
    public double getBalance(PersonalAccount personalAccount) {
        return personalAccount.getRepairsBalance();
    }

    @Override
    public AutoPayment getAutoPayment(PersonalAccount personalAccount) {
        return personalAccount.getAutoPaymentRepair();
    }

    @Override
    public void loadPage(int page, PaginationController.ItemsLoader<Payment> loader) {
        // Requests one page of up to 10 payments for the account held by the configuration item,
        // passing the enum name as the type filter. The success path first hands items and the
        // hasMore flag to the pagination loader, then hides the loading indicator only if a view
        // is still attached when the callback arrives.
        getPaymentModel().loadPayments(getMConfigurationItem().getPersonalAccount().getId(),
                PaymentInfo.Type.REPAIR.name(),
                page, 10,
                (items, hasMore) -> {
                    loader.onItemsLoaded(items, hasMore);
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                },
                (error) -> {
                    // The error goes through the common onLoadingError handling first; the view is
                    // then told to stop loading and show the error text as an icon message, again
                    // only while attached.
                    onLoadingError(error);
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(error.getMessage());
                    }
                });
    }
}
