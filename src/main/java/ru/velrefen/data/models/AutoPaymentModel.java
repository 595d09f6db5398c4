/*
 * Starts and stops auto payments and sets the e-mail tied to one, each through a single enqueued
 * API call. Each of the three methods passes the AutoPayment from the response body to its own
 * success listener and any ModelError to the error listener. No state is kept between calls.
 */
package ru.velrefen.data.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.AutoPaymentModelOperations;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.AutoPaymentStartStopRequest;
import ru.velrefen.domain.models.request.SetAutoPaymentEmail;

public class AutoPaymentModel implements AutoPaymentModelOperations {

    @Override
    public void start(AutoPaymentStartStopRequest data, OnAutoPaymentStartSuccess successListener, MVC.ModelOperations.OnErrorListener errorListener) {
        // Start and stop take the same AutoPaymentStartStopRequest type and differ only in the
        // endpoint they call.
        Call<AutoPayment> call = RetrofitManager.getAPIService().startAutoPayment(data);
        call.enqueue(new RetrofitCallback<AutoPayment>() {
            @Override
            public void onSuccess(Call<AutoPayment> call, Response<AutoPayment> response) {
                successListener.onStartSuccess(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                errorListener.onError(modelError);
            }
        });
    }

    @Override
    public void stop(AutoPaymentStartStopRequest data, OnAutoPaymentStopSuccess successListener, MVC.ModelOperations.OnErrorListener errorListener) {
        // The AutoPayment returned by the stop call is passed to the stop listener in the same way
        // as for start.
        Call<AutoPayment> call = RetrofitManager.getAPIService().stopAutoPayment(data);
        call.enqueue(new RetrofitCallback<AutoPayment>() {
            @Override
            public void onSuccess(Call<AutoPayment> call, Response<AutoPayment> response) {
                successListener.onStopSuccess(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                errorListener.onError(modelError);
            }
        });
    }

    @Override
    public void setEmailAutoPayment(Integer autoPaymentId, String email, OnSetEmailAutoPaymentSuccess successListener, MVC.ModelOperations.OnErrorListener errorListener) {
        // The id and the address are wrapped in a SetAutoPaymentEmail request body. The id is a
        // boxed Integer and is passed as given.
        Call<AutoPayment> call = RetrofitManager.getAPIService().setAutoPaymentEmail(new SetAutoPaymentEmail(autoPaymentId, email));
        call.enqueue(new RetrofitCallback<AutoPayment>() {
            @Override
            public void onSuccess(Call<AutoPayment> call, Response<AutoPayment> response) {
                successListener.onSetEmailSuccess(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                errorListener.onError(modelError);
            }
        });
    }
}
