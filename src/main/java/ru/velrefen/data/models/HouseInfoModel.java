/*
 * Loads data for a house from the API: configuration items are passed through as received, while a
 * house's info is adjusted before it is delivered. Each request is enqueued asynchronously.
 * Success results go to the success listener, and ModelErrors go to the error listener unchanged.
 */
package ru.velrefen.data.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.HouseInfoModelOperations;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Document;
import ru.velrefen.domain.models.HouseInfo;

public class HouseInfoModel implements HouseInfoModelOperations {

    @Override
    public void loadConfigurationItems(ConfigurationItemsListener successListener, MVC.ModelOperations.OnErrorListener errorListener) {
        RetrofitManager.getAPIService().getHouseInfoConfigurationItems().enqueue(new RetrofitCallback<List<ConfigurationItem>>() {
            @Override
            public void onSuccess(Call<List<ConfigurationItem>> call, Response<List<ConfigurationItem>> response) {
                // The body may be null and is forwarded as is.
                successListener.onConfigurationItemsLoaded(response.body());
            }

            @Override
            public void onError(ModelError error) {
                errorListener.onError(error);
            }
        });
    }

    @Override
    public void getHouseInfo(long houseId, HouseInfoListener successListener, MVC.ModelOperations.OnErrorListener errorListener) {
        RetrofitManager.getAPIService().getHouseInfo(houseId).enqueue(new RetrofitCallback<HouseInfo>() {
            @Override
            public void onSuccess(Call<HouseInfo> call, Response<HouseInfo> response) {
                HouseInfo houseInfo  = response.body();
                // Null info, a null document list and null entries are each skipped, so the
                // listener still receives the body even when it is null. Every remaining document
                // reaches the listener already flagged as viewed by the client, and no request is
                // sent to the server for that flag.
                if (houseInfo != null && houseInfo.getDocuments() != null) {
                    for (Document document: houseInfo.getDocuments()) {
                        if (document != null) {
                            document.setViewedByClient(true); // сразу помечаем что просмотрено
                        }
                    }
                }
                successListener.onHouseInfoLoaded(houseInfo);
            }

            @Override
            public void onError(ModelError error) {
                errorListener.onError(error);
            }
        });
    }
}
