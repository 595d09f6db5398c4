/*
 * Sends the server all operations on service requests. These are fast creation and payment of
 * orders, creating a request with its uploads, and paged lists of actual, archived and unrated
 * requests. They also cover request details, photos, rating, invoices and turning off the
 * unrated-request prompt. Each public method except createRequest fetches the API service from
 * RetrofitManager and reports an internal-server-error ModelError synchronously when there is
 * none. Otherwise it enqueues one Retrofit call whose RetrofitCallback forwards the body to a
 * success listener or the ModelError to the error listener. createRequest instead chains up to two
 * FilesHelper uploads before the private overload sends the request. Listeners are null-checked
 * only on the missing-service path, and inside callbacks they are called directly.
 */
package ru.velrefen.data.models;

import java.util.List;

import okhttp3.MultipartBody;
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
import ru.velrefen.domain.interactor.RequestModelOperations;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.DateRequest;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.RateInfo;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.RequestCreateData;
import ru.velrefen.domain.models.RequestIdFastOrder;
import ru.velrefen.domain.models.RequestIdFastOrderList;
import ru.velrefen.domain.models.TicketRateInfoBody;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.repository.models.FastTicketResponse;

public class RequestModel implements RequestModelOperations {

    @Override
    public void fastCreateRequest(long idOrder, List<RequestIdFastOrder> hcuServices, final FastCreateRequestListener fastCreateRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                // Only this path checks onErrorListener for null; once a call is enqueued, both
                // listeners must be non-null because the callbacks call them directly.
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        // The service list is wrapped in a RequestIdFastOrderList and sent as one body, with the
        // order id as a separate argument.
        Call<List<FastTicketResponse>> call = apiMethods.ticketFastCreate(idOrder, new RequestIdFastOrderList(hcuServices));
        call.enqueue(new RetrofitCallback<List<FastTicketResponse>>() {
            @Override
            public void onSuccess(Call<List<FastTicketResponse>> call, Response<List<FastTicketResponse>> response) {
                // Only the first ticket of the returned list is used: for a body of [t1, t2] the
                // listener gets t1, and for a null or empty body it gets null, so onCreated must
                // accept null.
                FastTicketResponse fastTicketResponse = null;
                if (response.body() != null && !response.body().isEmpty()) {
                    fastTicketResponse = response.body().get(0);
                }
                fastCreateRequestListener.onCreated(fastTicketResponse);
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void fastPayHcuServices(List<RequestIdFastOrder> hcuServices, final FastPayRequestsListener fastPayRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        // Several services are paid in one call, and the whole invoice list from the body goes to
        // the listener.
        Call<List<Invoice>> call = apiMethods.fastPayHcuServices(new RequestIdFastOrderList(hcuServices));
        call.enqueue(new RetrofitCallback<List<Invoice>>() {
            @Override
            public void onSuccess(Call<List<Invoice>> call, Response<List<Invoice>> response) {
                fastPayRequestListener.onCreated(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void fastPayRequest(long idOrder, int payType, DateRequest date, final FastPayRequestListener fastPayRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        RequestIdFastOrder requestIdFastOrder;
        // A null date selects the two-argument RequestIdFastOrder constructor instead of passing
        // null for the date; for example, idOrder 7, payType 1 and no date build
        // RequestIdFastOrder(7, 1).
        if (date == null) {
            requestIdFastOrder = new RequestIdFastOrder(idOrder, payType);
        } else {
            requestIdFastOrder = new RequestIdFastOrder(idOrder, payType, date);
        }
        Call<Invoice> call = apiMethods.ticketFastPay(requestIdFastOrder);
        call.enqueue(new RetrofitCallback<Invoice>() {
            @Override
            public void onSuccess(Call<Invoice> call, Response<Invoice> response) {
                fastPayRequestListener.onCreated(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void createRequest(Request request, final CreateRequestListener createRequestListener, final MVC.ModelOperations.OnErrorListener errorListener) {
        // The create data is read before any upload starts and held in a final local, because the
        // nested upload callbacks run later and need it.
        final RequestCreateData requestCreateData = request.getRequestCreateData();
        // The list is untyped; files and text files are merged into it and handed to
        // FilesHelper.uploadFiles as they are.
        List attachedFiles = request.getFiles();
        if (request.getTextFiles() != null) {
            if (attachedFiles != null) {
                // addAll changes the list returned by getFiles itself; with 2 files and 1 text
                // file, a single upload of 3 items goes out under the part name files.
                attachedFiles.addAll(request.getTextFiles());
            } else {
                // With no files, the text-file list is used directly as the upload list.
                attachedFiles = request.getTextFiles();
            }
        }
        // Attached files are uploaded first, then dynamic field photos, then the request itself is created
        if (attachedFiles != null && !attachedFiles.isEmpty()) {
            // Each later stage is started only from the filesUploaded callback of the stage
            // before, so in this branch the request is sent only after the uploads have produced
            // their parts.
            FilesHelper.uploadFiles(attachedFiles, "files", new FilesHelper.FilesUploadListener() {
                @Override
                public void filesUploaded(final List<MultipartBody.Part> fileParts) {
                    List dynamicVariablesPhotos = request.getDynamicPhotosToUpload();
                    if (dynamicVariablesPhotos != null && !dynamicVariablesPhotos.isEmpty()) {
                        // Dynamic-field photos use the part name fieldsFiles, distinct from the
                        // files name used for attachments.
                        FilesHelper.uploadFiles(dynamicVariablesPhotos, "fieldsFiles", new FilesHelper.FilesUploadListener() {
                            @Override
                            public void filesUploaded(List<MultipartBody.Part> dynamicPartsList) {
                                // fileParts is captured from the outer callback, so both part
                                // lists reach the final call together.
                                createRequest(dynamicPartsList, fileParts, requestCreateData, createRequestListener, errorListener);
                            }
                        }, errorListener);
                    } else {
                        // With no dynamic photos, the request goes out with the attachment parts
                        // and a null dynamic part list.
                        createRequest(null, fileParts, requestCreateData, createRequestListener, errorListener);
                    }
                }
            }, errorListener);
        } else {
            // Without attached files, the same photo step runs, but fileParts stays null
            // throughout.
            List dynamicVariablesPhotos = request.getDynamicPhotosToUpload();
            if (dynamicVariablesPhotos != null && !dynamicVariablesPhotos.isEmpty()) {
                FilesHelper.uploadFiles(dynamicVariablesPhotos, "fieldsFiles", new FilesHelper.FilesUploadListener() {
                    @Override
                    public void filesUploaded(List<MultipartBody.Part> dynamicPartsList) {
                        createRequest(dynamicPartsList, null, requestCreateData, createRequestListener, errorListener);
                    }
                }, errorListener);
            } else {
                // Nothing to upload: the request is sent at once with both part lists null.
                createRequest(null, null, requestCreateData, createRequestListener, errorListener);
            }
        }
    }

    @Override
    public void getPhotos(long requestId, final GetPhotosListener getPhotosListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        Call<List<AttachedFile>> call = apiMethods.getPhotosByRequestId(requestId);
        call.enqueue(new RetrofitCallback<List<AttachedFile>>() {
            @Override
            public void onSuccess(Call<List<AttachedFile>> call, Response<List<AttachedFile>> response) {
                // The photo list from the body is handed to the listener as it is, with no
                // processing.
                getPhotosListener.onLoad(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    /**
     * Final step of createRequest: sends the already-built multipart parts and the create data in
     * one call, with either part list null when that stage had nothing to upload. The service is
     * looked up only here, so a missing service is reported after any uploads have already run.
     */
    private void createRequest(List<MultipartBody.Part> dynamicPartsList, List<MultipartBody.Part> fileParts, RequestCreateData requestCreateData, final CreateRequestListener createRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        Call<Request> call = apiMethods.createRequest(dynamicPartsList, fileParts, requestCreateData);
        call.enqueue(new RetrofitCallback<Request>() {
            @Override
            public void onSuccess(Call<Request> call, Response<Request> response) {
                createRequestListener.onCreated(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getActualRequests(int offset, int limit, final ActualRequestsListener actualRequestsListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        // offset and limit select the page; the listener gets the page's results and its hasMore
        // flag as two arguments, both read from the PageInfo body.
        Call<PageInfo<Request>> call = apiMethods.actualRequests(offset, limit);
        call.enqueue(new RetrofitCallback<PageInfo<Request>>() {
            @Override
            public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                actualRequestsListener.onActualRequestLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getArchivedRequests(final int offset, final int limit, final ArchivedRequestsListener archivedRequestsListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        // Archived requests come from the completedRequests endpoint, and paging works as for
        // actual requests.
        Call<PageInfo<Request>> call = apiMethods.completedRequests(offset, limit);
        call.enqueue(new RetrofitCallback<PageInfo<Request>>() {
            @Override
            public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                archivedRequestsListener.onArchivedRequestsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getUnratedRequests(int offset, int limit, final UnratedRequestsListener unratedRequestsListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        // Unrated requests are paged the same way, through the unratedRequests endpoint.
        Call<PageInfo<Request>> call = apiMethods.unratedRequests(offset, limit);
        call.enqueue(new RetrofitCallback<PageInfo<Request>>() {
            @Override
            public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                unratedRequestsListener.onUnratedRequestLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void disableUnratedRequestNotification(final SetNeverAskRatedRequestListener setNeverAskRatedRequestListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        // Sends a TicketRateInfoBody holding false; the ResponseBody is never read, so the call
        // succeeding is all that triggers the listener.
        Call<ResponseBody> call = apiMethods.setUnratedRequestNotificationEnabled(new TicketRateInfoBody(false));
        call.enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                setNeverAskRatedRequestListener.unratedRequestNotificationDisabled();
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getRequestInfo(long requestId, final RequestInfoListener requestInfoListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        Call<Request> call = apiMethods.requestInfo(requestId);
        call.enqueue(new RetrofitCallback<Request>() {
            @Override
            public void onSuccess(Call<Request> call, Response<Request> response) {
                Request request = response.body();
                // processDynamicFields runs on the received request before the listener is called,
                // so the listener only ever gets a processed request.
                request.processDynamicFields();
                requestInfoListener.onRequestInfoLoaded(request);
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void setRequestRating(long requestId, RateInfo rateInfo, final SetRequestRatingListener setRequestRatingListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        // The listener receives the request object the server returns after rating, not the
        // RateInfo that was sent.
        Call<Request> call = apiMethods.setRequestRating(requestId, rateInfo);
        call.enqueue(new RetrofitCallback<Request>() {
            @Override
            public void onSuccess(Call<Request> call, Response<Request> response) {
                setRequestRatingListener.onRatingSet(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getRequestInvoices(long requestId, final RequestInvoicesListener requestInvoicesListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }
        // No offset or limit is sent here, unlike the other paged loads, so the listener gets
        // whatever single page the server returns, together with its hasMore flag.
        Call<PageInfo<Invoice>> call = apiMethods.getRequestInvoices(requestId);
        call.enqueue(new RetrofitCallback<PageInfo<Invoice>>() {
            @Override
            public void onSuccess(Call<PageInfo<Invoice>> call, Response<PageInfo<Invoice>> response) {
                requestInvoicesListener.onInvoicesLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }
}
