/*
 * Calls the dashboard controller makes on its view: navigation to services and bills, the loading
 * indicator, the payment sheet, sharing, and the content of each part of the list.
 * DashboardFragment implements it; each show call there fills one part of the list and redraws it.
 */
package ru.velrefen.app.screens.dashboard;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.CheckVersionResult;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.DebtorInfo;
import ru.velrefen.domain.models.DebtsList;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.PaymentTerminalCommission;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.Service;

interface DashboardViewOperations extends MVC.ViewOperations {
    void updateMenu();

    void showServiceInfo(Service service, ConfigurationItem configurationItem);

    void showRootCategory(Service category, ConfigurationItem configurationItem);

    void showSecondLevelCategory(Service category, ConfigurationItem configurationItem);

    void showThirdLevelCategory(Service category, ConfigurationItem configurationItem);

    /**
     * DashboardFragment answers by switching to the bills section.
     */
    void allDebtsPayment();

    void showLoading();

    void hideLoading();

    /**
     * A bulk payment carries the terminal commission; a single payment carries its auto-payment
     * and configuration item instead.
     */
    void openBulkPaymentDetails(PaymentInfo paymentInfo, PaymentTerminalCommission paymoInfo);

    void openSinglePaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem);

    void shareAppUrl(String url);

    void showButtonSmartPayment();

    void showMessage(String message);

    void showDebts(DebtsList debts);

    void showMessageNotDebt();

    void showAdverts(List<Advert> adverts);

    void showMessageDebt(DebtorInfo debtorInfo);

    void showServices(List<Service> services);

    void showRateAppLink();

    void showPowered();

    void showCheckVersionResult(CheckVersionResult result);

    void showUnratedRequests(ArrayList<Request> requests);
}
