/*
 * Fetches five read-only values from the server: the company legal name, payment info, properties,
 * file params and an app link. Each method takes the API service from RetrofitManager. When there
 * is no service, it reports an internal-server-error ModelError and returns. Otherwise it enqueues
 * one call and routes the RetrofitCallback result to the given success listener or to the error
 * listener. Either listener may be null, and a null one is skipped. No state is kept between
 * calls, so the methods may be called in any order.
 */
package ru.velrefen.data.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.APIMethods;
import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.PropertiesModelOperations;
import ru.velrefen.domain.models.AppLink;
import ru.velrefen.domain.models.CompanyPaymentInfo;
import ru.velrefen.domain.models.FileParams;
import ru.velrefen.domain.models.LegalName;
import ru.velrefen.domain.models.Properties;

/**
 * Stateless: each method builds its own Call from a freshly looked-up service, so every instance
 * behaves the same.
 */
public class PropertiesModel implements PropertiesModelOperations {

    @Override
    public void loadLegalName(final LegalNameListener legalNameListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The service is looked up on every call and held nowhere, so a service that becomes
        // available later is picked up by the next load.
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                // This failure is delivered synchronously, before the method returns, while call
                // outcomes arrive later through the enqueued callback.
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        Call<LegalName> call = apiMethods.getLegalName();
        // enqueue returns at once; exactly one of the two overrides below runs later with the
        // outcome.
        call.enqueue(new RetrofitCallback<LegalName>() {
            @Override
            public void onSuccess(Call<LegalName> call, Response<LegalName> response) {
                if (legalNameListener != null) {
                    // Only the legal-name string taken from the LegalName body reaches the
                    // listener, not the wrapper object.
                    legalNameListener.onLegalNameLoaded(response.body().getCompanyLegalName());
                }
            }

            @Override
            public void onError(ModelError modelError) {
                // Call failures are passed on as the ModelError received from RetrofitCallback,
                // with no message of this class's own.
                if (onErrorListener != null) {
                    onErrorListener.onError(modelError);
                }
            }
        });
    }

    @Override
    public void getCompanyPaymentInfo(final CompanyPaymentInfoListener companyPaymentInfoListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        Call<CompanyPaymentInfo> call = apiMethods.getCompanyPaymentInfo();
        call.enqueue(new RetrofitCallback<CompanyPaymentInfo>() {
            @Override
            public void onSuccess(Call<CompanyPaymentInfo> call, Response<CompanyPaymentInfo> response) {
                if (companyPaymentInfoListener != null) {
                    // The whole CompanyPaymentInfo body is handed on unchanged, as are the
                    // Properties and FileParams bodies further down.
                    companyPaymentInfoListener.onCompanyPaymentInfoLoaded(response.body());
                }
            }

            @Override
            public void onError(ModelError modelError) {
                if (onErrorListener != null) {
                    onErrorListener.onError(modelError);
                }
            }
        });
    }

    @Override
    public void getProperties(final PropertiesListener propertiesListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        Call<Properties> call = apiMethods.getProperties();
        call.enqueue(new RetrofitCallback<Properties>() {
            @Override
            public void onSuccess(Call<Properties> call, Response<Properties> response) {
                if (propertiesListener != null) {
                    propertiesListener.onPropertiesLoaded(response.body());
                }
            }

            @Override
            public void onError(ModelError modelError) {
                if (onErrorListener != null) {
                    onErrorListener.onError(modelError);
                }
            }
        });
    }

    @Override
    public void getFileParams(final FileParamsListener fileParamsListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        Call<FileParams> call = apiMethods.getFileParams();
        call.enqueue(new RetrofitCallback<FileParams>() {
            @Override
            public void onSuccess(Call<FileParams> call, Response<FileParams> response) {
                if (fileParamsListener != null) {
                    fileParamsListener.onFileParamsLoaded(response.body());
                }
            }

            @Override
            public void onError(ModelError modelError) {
                if (onErrorListener != null) {
                    onErrorListener.onError(modelError);
                }
            }
        });
    }

    @Override
    public void getAppLink(final AppLinkListener appLinkListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        Call<AppLink> call = apiMethods.getAppLink();
        call.enqueue(new RetrofitCallback<AppLink>() {
            @Override
            public void onSuccess(Call<AppLink> call, Response<AppLink> response) {
                if (appLinkListener != null) {
                    // The body is read only inside the listener check, so nothing is read when
                    // there is no listener, and only its URL is passed on.
                    AppLink body = response.body();
                    appLinkListener.onAppLinkLoaded(body.getUrl());
                }
            }

            @Override
            public void onError(ModelError modelError) {
                if (onErrorListener != null) {
                    onErrorListener.onError(modelError);
                }
            }
        });
    }

}
