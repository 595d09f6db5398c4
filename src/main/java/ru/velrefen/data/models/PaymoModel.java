/*
 * Talks to the Paymo payment endpoints: terminal settings for regular and repair payments by
 * house, commission amounts, the payment widget markup, and Google Pay charges. Authorized calls
 * go through RetrofitManager.getAPIService() and are made only when it returns a non-null service.
 * The widget can also be loaded from a caller-given URL through getUnAuthAPIService, and the
 * unauthorized widget URL comes from getRouterAPIMethods. Server errors arrive as ModelErrors and
 * are forwarded unchanged. Local failures become ModelErrors built from string resources.
 */
package ru.velrefen.data.models;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.APIMethods;
import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.PaymoModelOperations;
import ru.velrefen.domain.models.PaymentGooglePay;
import ru.velrefen.domain.models.PaymentTerminalCommission;
import ru.velrefen.domain.models.PaymoSettingsData;
import ru.velrefen.domain.models.UnauthorizedPaymoWidgetUrl;

public class PaymoModel implements PaymoModelOperations {

    @Override
    public void loadTerminalSettings(long houseId, final PaymoKeysListener paymoKeysListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The service can be null. In that case no request is sent and neither listener is called.
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null) {
            // Loads the PaymentTerminalCommission for the house and forwards the body unchanged to
            // onPaymoKeysLoaded.
            apiMethods.getHCSPaymoInfo(houseId).enqueue(new RetrofitCallback<PaymentTerminalCommission>() {
                @Override
                public void onSuccess(Call<PaymentTerminalCommission> call, Response<PaymentTerminalCommission> response) {
                    paymoKeysListener.onPaymoKeysLoaded(response.body());
                }

                @Override
                public void onError(ModelError error) {
                    onErrorListener.onError(error);
                }
            });
        }
    }

    /**
     * Same flow as loadTerminalSettings, but against the repair endpoint. The result reaches the
     * same onPaymoKeysLoaded callback, so the listener cannot tell the two sources apart by
     * callback.
     */
    @Override
    public void loadRepairTerminalSettings(long houseId, final PaymoKeysListener paymoKeysListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null) {
            apiMethods.getRepairPaymoInfo(houseId).enqueue(new RetrofitCallback<PaymentTerminalCommission>() {
                @Override
                public void onSuccess(Call<PaymentTerminalCommission> call, Response<PaymentTerminalCommission> response) {
                    paymoKeysListener.onPaymoKeysLoaded(response.body());
                }

                @Override
                public void onError(ModelError error) {
                    onErrorListener.onError(error);
                }
            });
        }
    }

    @Override
    public void getPaymoWidget(PaymoSettingsData paymoSettingsData, final PaymoWidgetListener paymoWidgetListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null) {
            // The widget comes back as raw text, so the call is typed ResponseBody instead of a
            // model.
            apiMethods.getPaymoWidget(paymoSettingsData).enqueue(new RetrofitCallback<ResponseBody>() {

                @Override
                public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // string() reads the whole body into memory and can throw IOException partway
                    // through, which is reported as the localized parse_error. OkHttp bodies can
                    // be consumed only once, so the body must not be read again after this.
                    try {
                        String widget = response.body().string();
                        paymoWidgetListener.onPaymoWidgetLoaded(widget);
                    } catch (IOException e) {
                        onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                    }
                }

                @Override
                public void onError(ModelError error) {
                    onErrorListener.onError(error);
                }
            });
        } else {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    @Override
    public void paymentGooglePay(PaymoSettingsData paymoSettingsData, final GooglePayListener googlePayListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null) {
            apiMethods.googlePay(paymoSettingsData).enqueue(new RetrofitCallback<PaymentGooglePay>() {

                @Override
                public void onSuccess(Call<PaymentGooglePay> call, Response<PaymentGooglePay> response) {
                    // The broad catch also traps exceptions thrown inside onPaymentGooglePay
                    // itself and reports them as parse_error.
                    try {
                        if (response.body() != null ) {
                            googlePayListener.onPaymentGooglePay(response.body());
                        }
                    } catch (Exception e) {
                        onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                    }
                }

                @Override
                public void onError(ModelError error) {
                    onErrorListener.onError(error);
                }
            });
        } else {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    @Override
    public void nonTokenizedGooglePayCallback(PaymoSettingsData paymoSettingsData, final GooglePayListener googlePayListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null) {
            // Same handling as paymentGooglePay, but for the non-tokenized card callback endpoint.
            // Both deliver a PaymentGooglePay through onPaymentGooglePay.
            apiMethods.googlePayNonTokenizedCardCallback(paymoSettingsData).enqueue(new RetrofitCallback<PaymentGooglePay>() {

                @Override
                public void onSuccess(Call<PaymentGooglePay> call, Response<PaymentGooglePay> response) {
                    try {
                        if (response.body() != null ) {
                            googlePayListener.onPaymentGooglePay(response.body());
                        }
                    } catch (Exception e) {
                        onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                    }
                }

                @Override
                public void onError(ModelError error) {
                    onErrorListener.onError(error);
                }
            });
        } else {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    @Override
    public void getCommission(long amount, long paymoId, final CommissionListener commissionListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null) {
            // amount and paymoId are sent unchanged, and the Long body, null included, is passed
            // straight to onCommissionLoaded.
            apiMethods.getCommission(amount, paymoId).enqueue(new RetrofitCallback<Long>() {
                @Override
                public void onSuccess(Call<Long> call, Response<Long> response) {
                    commissionListener.onCommissionLoaded(response.body());
                }

                @Override
                public void onError(ModelError error) {
                    onErrorListener.onError(error);
                }
            });
        }
    }

    @Override
    public void getCommissionWithInsurance(long amount, long paymoId, String messageTone, final CommissionListener commissionListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null) {
            // Same as getCommission with messageTone added to the request. Both results go to the
            // same onCommissionLoaded callback.
            apiMethods.getCommissionWithInsurance(amount, paymoId, messageTone).enqueue(new RetrofitCallback<Long>() {
                @Override
                public void onSuccess(Call<Long> call, Response<Long> response) {
                    commissionListener.onCommissionLoaded(response.body());
                }

                @Override
                public void onError(ModelError error) {
                    onErrorListener.onError(error);
                }
            });
        }
    }


    @Override
    public void getUnauthPaymoWidget(String url, PaymoSettingsData paymoSettingsData, final PaymoWidgetListener paymoWidgetListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Uses the service returned by getUnAuthAPIService for the given url, with no null check.
        // A failure while reading the body is mapped to parse_error, as in getPaymoWidget.
        RetrofitManager.getUnAuthAPIService(url).getPaymoWidget(paymoSettingsData).enqueue(new RetrofitCallback<ResponseBody>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String widget = response.body().string();
                    paymoWidgetListener.onPaymoWidgetLoaded(widget);
                } catch (IOException e) {
                    onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                }
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    @Override
    public void getUnauthorizedPaymoWidgetUrl(String code, final UnauthorizedPaymoKeysListener paymoKeysListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Goes through the router service, sending the code unchanged and forwarding the
        // UnauthorizedPaymoWidgetUrl body as received.
        RetrofitManager.getRouterAPIMethods().getUnauthorizedPaymoWidgetUrl(code).enqueue(new RetrofitCallback<UnauthorizedPaymoWidgetUrl>() {
            @Override
            public void onSuccess(Call<UnauthorizedPaymoWidgetUrl> call, Response<UnauthorizedPaymoWidgetUrl> response) {
                paymoKeysListener.onPaymoWidgetUrlLoaded(response.body());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }
}
