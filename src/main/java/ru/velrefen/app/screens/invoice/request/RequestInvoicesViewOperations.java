package ru.velrefen.app.screens.invoice.request;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Request;

/**
 * The invoices tab of a request.
 */
public interface RequestInvoicesViewOperations extends MVC.ViewOperations {

    void showBaseConfigurationItem(ConfigurationItem configurationItem, boolean isDebtor);

    void showRequest(Request request);

    void showEmpty();

    void showLoading();

    void hideLoading();
}
