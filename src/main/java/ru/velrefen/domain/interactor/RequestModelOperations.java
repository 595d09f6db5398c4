/*
 * Declares request operations as void callback methods: each result reaches a listener declared
 * below, and each failure reaches the OnErrorListener inherited from MVC.ModelOperations. The fast
 * path works on lists of RequestIdFastOrder. fastCreateRequest opens a ticket for an order id,
 * fastPayHcuServices pays the whole list, and fastPayRequest pays one order with a pay type and a
 * DateRequest slot. The actual, archived and unrated lists page by offset and limit and report
 * hasMore with each page. Single requests are read, rated and asked for invoices by request id.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.DateRequest;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.RateInfo;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.RequestIdFastOrder;
import ru.velrefen.repository.models.FastTicketResponse;

public interface RequestModelOperations extends MVC.ModelOperations {
    /**
     * The result type comes from the repository models package, while every other callback here
     * uses domain models.
     */
    void fastCreateRequest(long idOrder, List<RequestIdFastOrder> hcuServices, FastCreateRequestListener fastCreateRequestListener, OnErrorListener onErrorListener);

    void fastPayHcuServices(List<RequestIdFastOrder> hcuServices, FastPayRequestsListener fastPayRequestListener, OnErrorListener onErrorListener);

    void fastPayRequest(long idOrder, int payType, DateRequest date, FastPayRequestListener fastPayRequestListener, OnErrorListener onErrorListener);

    void createRequest(Request request, CreateRequestListener createRequestListener, OnErrorListener errorListener);

    void getPhotos(long requestId, GetPhotosListener getPhotosListener, OnErrorListener onErrorListener);

    void getActualRequests(int offset, int limit, ActualRequestsListener actualRequestsListener, OnErrorListener onErrorListener);

    void getArchivedRequests(int offset, int limit, ArchivedRequestsListener archivedRequestsListener, OnErrorListener onErrorListener);

    void getUnratedRequests(int offset, int limit, UnratedRequestsListener unratedRequestsListener, OnErrorListener onErrorListener);

    /**
     * Takes only listeners; no request id is passed.
     */
    void disableUnratedRequestNotification(SetNeverAskRatedRequestListener setNeverAskRatedRequestListener, OnErrorListener onErrorListener);

    void getRequestInfo(long requestId, RequestInfoListener requestInfoListener, OnErrorListener onErrorListener);

    void setRequestRating(long requestId, RateInfo rateInfo, SetRequestRatingListener setRequestRatingListener, OnErrorListener onErrorListener);

    /**
     * No offset or limit is passed, yet RequestInvoicesListener still reports hasMore along with
     * the list.
     */
    void getRequestInvoices(long requestId, RequestInvoicesListener requestInvoicesListener, OnErrorListener onErrorListener);

    interface FastCreateRequestListener {
        void onCreated(FastTicketResponse fastTicketResponse);
    }

    /**
     * Differs from FastPayRequestListener by one letter: this one receives all invoices of
     * fastPayHcuServices, the other the single Invoice of fastPayRequest.
     */
    interface FastPayRequestsListener {
        void onCreated(List<Invoice> invoices);
    }

    interface FastPayRequestListener {
        void onCreated(Invoice invoice);
    }

    interface CreateRequestListener {
        void onCreated(Request request);
    }

    interface GetPhotosListener {
        void onLoad(List<AttachedFile> photos);
    }

    interface ActualRequestsListener {
        void onActualRequestLoaded(List<Request> requests, boolean hasMore);
    }

    interface ArchivedRequestsListener {
        void onArchivedRequestsLoaded(List<Request> requests, boolean hasMore);
    }

    interface UnratedRequestsListener {
        void onUnratedRequestLoaded(List<Request> requests, boolean hasMore);
    }

    interface SetNeverAskRatedRequestListener {
        void unratedRequestNotificationDisabled();
    }

    interface RequestInfoListener {
        void onRequestInfoLoaded(Request request);
    }

    interface SetRequestRatingListener {
        void onRatingSet(Request request);
    }

    interface RequestInvoicesListener {
        void onInvoicesLoaded(List<Invoice> invoices, boolean hasMore);
    }
}
