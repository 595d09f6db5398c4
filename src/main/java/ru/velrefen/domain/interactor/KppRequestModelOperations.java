/*
 * Declares looking up transport by plate number and creating a request from a NewKppRequestModel.
 * Each result goes to its own nested listener, and failures go to the OnErrorListener inherited
 * from MVC.ModelOperations.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.NewKppRequestModel;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.Transport;

public interface KppRequestModelOperations extends MVC.ModelOperations {

    void getTransportInfo(String plateNumber,
                          TransportInfoListener transportInfoListener,
                          OnErrorListener onErrorListener);

    /**
     * On success the listener receives the created Request built from the model passed in.
     */
    void createRequest(NewKppRequestModel newKppRequestModel,
                        CreateRequestListener createRequestListener,
                        OnErrorListener onErrorListener);

    interface TransportInfoListener {
        void onLoaded(Transport transport);
    }

    interface CreateRequestListener {
        void onCreated(Request request);
    }
}
