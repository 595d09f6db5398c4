/*
 * Creates Kpp requests and looks up transport by card. When a new request carries photos, they are
 * first passed to FilesHelper.uploadFiles under the "fieldsFiles" key, and its callback supplies
 * the multipart parts that are sent with the request. Without photos the request is sent with no
 * parts. Transport lookups convert the server model into the domain Transport before delivery.
 */
package ru.velrefen.data.models;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.KppRequestModelOperations;
import ru.velrefen.domain.models.NewKppRequestModel;
import ru.velrefen.domain.models.NewKppRequestServerModel;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.Transport;
import ru.velrefen.domain.models.TransportServerModel;
import ru.velrefen.helpers.FilesHelper;

public class KppRequestModel implements KppRequestModelOperations {

    @Override
    public void createRequest(NewKppRequestModel newKppRequestModel, final CreateRequestListener createRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // A null or empty photo list skips the upload step and sends null parts. onErrorListener
        // is also handed to uploadFiles.
        List photosToUpload = newKppRequestModel.getPhotosToUpload();
        if (photosToUpload != null && !photosToUpload.isEmpty()) {
            FilesHelper.uploadFiles(photosToUpload, "fieldsFiles", parts -> createRequest(parts, newKppRequestModel, createRequestListener,  onErrorListener), onErrorListener);
        } else {
            createRequest(null, newKppRequestModel, createRequestListener,  onErrorListener);
        }
    }

    /**
     * Shared last step of both paths: builds the server form of the request from the domain model
     * and sends it with whatever parts were produced, where null means none.
     */
    private void createRequest(List<MultipartBody.Part> parts, NewKppRequestModel newKppRequestModel, final CreateRequestListener createRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        NewKppRequestServerModel newKppRequestServerModel = new NewKppRequestServerModel(newKppRequestModel);
        RetrofitManager.getAPIService().createKppRequest(parts, newKppRequestServerModel).enqueue(new RetrofitCallback<Request>() {
            @Override
            public void onSuccess(Call<Request> call, Response<Request> response) {
                createRequestListener.onCreated(response.body());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    @Override
    public void getTransportInfo(String card, final TransportInfoListener transportInfoListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getTransportInfo(card).enqueue(new RetrofitCallback<TransportServerModel>() {
            @Override
            public void onSuccess(Call<TransportServerModel> call, Response<TransportServerModel> response) {
                // The body is wrapped in a new Transport before delivery, so the listener never
                // receives a TransportServerModel.
                transportInfoListener.onLoaded(new Transport(response.body()));
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }
}
