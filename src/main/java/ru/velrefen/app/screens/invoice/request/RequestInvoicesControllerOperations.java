package ru.velrefen.app.screens.invoice.request;

import ru.velrefen.app.screens._base.controller.MVC;

public interface RequestInvoicesControllerOperations<V extends RequestInvoicesViewOperations> extends MVC.ControllerOperations<V> {

    void getRequestInfo(boolean showProgress);

    void reloadInvoices();

    void setRequestId(long id);

    void setNewPhotoPath(String fileName);

    String getNewPhotoPath();
}
