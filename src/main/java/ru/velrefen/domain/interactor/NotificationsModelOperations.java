/*
 * Loads debt counters and request notifications and resets a single request notification, each
 * through a listener plus OnErrorListener. Extending MVC.ModelOperations lets OnErrorListener be
 * named without a qualifier.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Debts;
import ru.velrefen.domain.models.RequestsNotification;

public interface NotificationsModelOperations extends MVC.ModelOperations {

    void getDebtsCounters(DebtsCountersListener debtsCountersListener, OnErrorListener onErrorListener);

    void getRequestsNotifications(RequestsNotificationListener notificationListener, OnErrorListener onErrorListener);

    /**
     * The reset takes a request id and key and reports the resulting notification list through the
     * same listener type the plain load uses.
     */
    void resetRequestNotification(long requestId, String key, RequestsNotificationListener notificationListener, OnErrorListener onErrorListener);

    interface DebtsCountersListener {
        void onDebtsCountersLoaded(Debts debts);
    }

    interface RequestsNotificationListener {
        void onRequestsNotificationLoaded(List<RequestsNotification> notifications);
    }
}
