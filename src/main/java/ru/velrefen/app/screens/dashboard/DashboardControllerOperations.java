/*
 * Calls the dashboard view makes into its controller: clicks on services, debts and the
 * unrated-requests dialog, the share menu item, and reloads of news, services or everything.
 */
package ru.velrefen.app.screens.dashboard;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AccountPaymentStatus;
import ru.velrefen.domain.models.Service;

interface DashboardControllerOperations<V extends DashboardViewOperations> extends MVC.ControllerOperations<V> {
    void setFlagShowMesDebt(Boolean flag);

    void onUnratedRequestCloseClicked();

    void onUnratedRequestNeverAskClicked();

    void onUnratedRequestAllRated();

    void onServiceClicked(Service service);

    void onClickPaymentDebt(Double sum);

    void updateNews();

    void updateServices();

    void refresh();

    void pay(AccountPaymentStatus debt);

    void loadAppLink();
}
