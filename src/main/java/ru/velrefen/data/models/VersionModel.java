/*
 * Sends this app's version name, platform and API level to the server and hands the parsed
 * CheckVersionResult to the listener. A failed call goes to the error listener instead. The
 * request is enqueued, so both answers come later.
 */
package ru.velrefen.data.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.VersionModelOperations;
import ru.velrefen.domain.models.CheckVersionResult;

/**
 * Asks the backend whether this app version is still fine or an update is offered or required.
 */
public class VersionModel implements VersionModelOperations {

    @Override
    public void checkVersion(String versionName, String platform, String apiLevel,
                             CheckVersionListener checkVersionListener, OnErrorListener onErrorListener) {
        // The three values go to the API in the same order they arrive here.
        RetrofitManager.getAPIService().checkVersion(versionName, platform, apiLevel).enqueue(new RetrofitCallback<CheckVersionResult>() {
            @Override
            public void onSuccess(Call<CheckVersionResult> call, Response<CheckVersionResult> response) {
                // The result is passed on unchanged; this method does not interpret it.
                checkVersionListener.onVersionChecked(response.body());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }
}
