/*
 * Callbacks the main view receives from its controller: the loaded debt counters and the list of
 * request notifications.
 */
package ru.velrefen.app.screens.main;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Debts;
import ru.velrefen.domain.models.RequestsNotification;

interface MainViewOperations extends MVC.ViewOperations {
    void onDebtsNotificationsLoaded(Debts debts);

    void onRequestsNotificationsLoaded(List<RequestsNotification> notifications);
}
