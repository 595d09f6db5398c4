/*
 * Reads notification data from the API: debt counters, the list of per-request notifications, and
 * resetting one request's notification. Each method enqueues one call and passes the body on.
 * Errors reach the error listener as ModelErrors without change.
 */
package ru.velrefen.data.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.NotificationsModelOperations;
import ru.velrefen.domain.models.Debts;
import ru.velrefen.domain.models.RequestsNotification;

public class NotificationsModel implements NotificationsModelOperations {

    @Override
    public void getDebtsCounters(final DebtsCountersListener debtsCountersListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getDebtsCounters().enqueue(new RetrofitCallback<Debts>() {
            @Override
            public void onSuccess(Call<Debts> call, Response<Debts> response) {
                // The Debts body goes to the listener as received, possibly null.
                debtsCountersListener.onDebtsCountersLoaded(response.body());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    @Override
    public void getRequestsNotifications(RequestsNotificationListener notificationListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The list arrives unfiltered, and the listener gets null if the response has no body.
        RetrofitManager.getAPIService().getRequestsNotifications().enqueue(new RetrofitCallback<List<RequestsNotification>>() {
            @Override
            public void onSuccess(Call<List<RequestsNotification>> call, Response<List<RequestsNotification>> response) {
                notificationListener.onRequestsNotificationLoaded(response.body());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    /**
     * The server answers a reset with a notification list, which is delivered through the same
     * onRequestsNotificationLoaded callback as getRequestsNotifications. One listener can
     * therefore handle both the initial load and the state after a reset.
     */
    @Override
    public void resetRequestNotification(long requestId, String key, RequestsNotificationListener notificationListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().resetRequestNotification(requestId, key).enqueue(new RetrofitCallback<List<RequestsNotification>>() {
            @Override
            public void onSuccess(Call<List<RequestsNotification>> call, Response<List<RequestsNotification>> response) {
                notificationListener.onRequestsNotificationLoaded(response.body());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }
}
