/*
 * Drives the invoice list of one request for its view, keeping the loaded request in cachedRequest
 * for the controller's lifetime. setRequestId must be called before onTakeView, because the id is
 * read when the chain reaches the request and photo loads. Each step starts the next from its
 * success callback, and the photo and invoice results are written into the cached request, so the
 * view sees it only once it is complete. A later attach with a request already cached skips the
 * network and shows it at once, while reloadInvoices refreshes only the invoices.
 */
package ru.velrefen.app.screens.invoice.request;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.models.ConfigurationItemInfoModel;
import ru.velrefen.data.models.RequestModel;
import ru.velrefen.data.models.UserModel;
import ru.velrefen.domain.interactor.RequestModelOperations;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.Request;

/**
 * Loads in a fixed chain: user info, base configuration item, request, photos, invoices. A failure
 * in either of the first two steps shows a message, gives the view its list without an address
 * and still goes on to load the request.
 */
public class RequestInvoicesController<V extends RequestInvoicesViewOperations> extends BaseController<V> implements RequestInvoicesControllerOperations<V> {

    private final RequestModelOperations requestModel;
    /**
     * Null until setRequestId runs; passed unchanged to the request and photo loads.
     */
    private Long cachedRequestId;
    private Request cachedRequest;
    /**
     * Only stored and handed back; nothing in this controller reads it.
     */
    private String newPhotoPath;

    public RequestInvoicesController() {
        requestModel = new RequestModel();
    }

    @Override
    public void onTakeView(V view, boolean isViewRecreated) {
        super.onTakeView(view, isViewRecreated);
        loadUserInfo();
    }

    private void loadUserInfo() {
        UserModel userModel = new UserModel();
        userModel.getUserInfo(userInfo -> {
            // A user without debtor info counts as not a debtor.
            boolean isDebtor = userInfo.getDebtorInfo() != null ? userInfo.getDebtorInfo().isDebtor() : false;
            loadBaseConfigurationItem(isDebtor);
        }, error -> {
            getView().showIconMessage(error.getMessage());
            // The invoices are then shown without an address and as for a non-debtor.
            getView().showBaseConfigurationItem(null, false);
            loadRequestInfo();
        });
    }

    private void loadBaseConfigurationItem(boolean isDebtor) {
        ConfigurationItemInfoModel configurationItemInfoModel = new ConfigurationItemInfoModel();
        configurationItemInfoModel.loadConfigurationItems(configurationItems -> {
            if (isViewAttached()) {
                getView().showBaseConfigurationItem(configurationItems.getBasicConfigurationItem(), isDebtor);
            }
            loadRequestInfo();
        }, error -> {
            getView().showIconMessage(error.getMessage());
            // The invoices are then shown without an address.
            getView().showBaseConfigurationItem(null, isDebtor);
            loadRequestInfo();
        });
    }

    private void loadRequestInfo() {
        // A request already cached is shown as it is, with no reload.
        if (cachedRequest != null) {
            getView().hideLoading();
            showRequest();
        } else {
            getRequestInfo(false);
        }
    }

    @Override
    public void getRequestInfo(boolean showProgress) {
        // The chain started by onTakeView passes false, so progress appears only when a caller
        // asks for it.
        if (showProgress) {
            getView().showLoading();
        }
        requestModel.getRequestInfo(cachedRequestId,
                request -> {
                    // Cached before the photo load so that photos and invoices are attached to
                    // this same object.
                    cachedRequest = request;
                    loadPhotos();
                }, error -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void reloadInvoices() {
        // Needs a request already loaded, since cachedRequest is dereferenced here; a failed
        // reload leaves the shown list as it was.
        requestModel.getRequestInvoices(cachedRequest.getId(), (invoices, pagingInfo) -> {
            // The invoices are copied into a new ArrayList that replaces the request's list.
            ArrayList<Invoice> invoiceList = new ArrayList<>();
            invoiceList.addAll(invoices);
            cachedRequest.setInvoices(invoiceList);
            if (isViewAttached()) {
                getView().hideLoading();
                showRequest();
            }
        }, error -> {
        });
    }

    @Override
    public void setRequestId(long id) {
        cachedRequestId = id;
    }

    @Override
    public void setNewPhotoPath(String fileName) {
        newPhotoPath = fileName;
    }

    @Override
    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    private void loadPhotos() {
        requestModel.getPhotos(cachedRequestId,
                fileInfos -> {
                    List images = new ArrayList<>();
                    images.addAll(fileInfos);
                    // Photos are stored before the invoices are requested, so an error at this
                    // step stops the chain before the invoices load.
                    cachedRequest.setFiles(images);
                    loadInvoices();
                }, error -> showCachedRequestLoadingError(error.getMessage()));
    }

    private void loadInvoices() {
        requestModel.getRequestInvoices(cachedRequest.getId(), (invoices, pagingInfo) -> {
            ArrayList<Invoice> invoiceList = new ArrayList<>();
            invoiceList.addAll(invoices);
            cachedRequest.setInvoices(invoiceList);
            if (isViewAttached()) {
                getView().hideLoading();
                showRequest();
            }
        }, error -> showCachedRequestLoadingError(error.getMessage()));
    }

    private void showCachedRequestLoadingError(String errorMessage) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showIconMessage(errorMessage);
        }
    }

    private void showRequest() {
        // A missing or empty invoice list, such as a request with zero invoices, shows the empty
        // screen instead of the list.
        if (cachedRequest.getInvoices() == null || cachedRequest.getInvoices().isEmpty()) {
            getView().showEmpty();
        } else {
            getView().showRequest(cachedRequest);
        }
    }
}
