/*
 * Lists what a payments controller may call on its view beyond the paging calls inherited from
 * PaginationController.PaginationViewOperations for Payment items. These cover showing the details
 * and tariffs tabs according to Properties, filling and refreshing their adapters, switching back
 * to the payment list, the loading state, and the autopayment and payment-details screens.
 */
package ru.velrefen.app.screens.payment;

import java.util.List;

import ru.velrefen.app.screens._base.controller.PaginationController;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.DetailPayment;
import ru.velrefen.domain.models.Payment;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.Properties;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.Tariff;
import ru.velrefen.domain.models.adapter_items.CalculateTariffService;

/**
 * The payments screen of one account: a paged list with its address header, and a bottom panel
 * with the payments, details and tariffs tabs.
 */
public interface PaymentsViewOperations extends PaginationController.PaginationViewOperations<Payment> {

    void showMessageForDebtor();

    void checkVisibilityDetails(Properties properties);

    void checkVisibilityTariff(Properties properties);

    void setDetailItems(DetailPayment paymentsInfo, List<Object> detailsItems);

    void setTariffsItems(List<Tariff> tariffsItems);

    /**
     * This overload also carries the CalculateTariffService the tariffs were requested for,
     * alongside the list.
     */
    void setTariffsItems(List<Tariff> tariffsItems, CalculateTariffService calculateTariffService);

    void selectPaymentList();

    void notifyTariffAdapter(List<Object> tariffItems);

    void notifyDetailsAdapter();

    void clearPaymentItems();

    void showLoading();

    void hideLoading();

    void onPayClicked();

    void showPaymentDetails(PaymentInfo paymentInfo, ConfigurationItem configurationItem, AutoPayment autoPayment);

    void onAutoPaymentSwitched(boolean enabled);

    void showAutoPaymentCancelConfirmation();

    void showAdditionalServices(List<Service> services);

    void updateAutoPayment(AutoPayment autoPayment);

    void showAutoPaymentWidget(AutoPayment autoPayment, String offerUrl);
}
