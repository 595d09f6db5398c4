/*
 * Search controller for requests. It supplies a RequestsSearchModel as the data source and, after
 * the base controller has handled each query, sends an analytics event that carries the raw query
 * text.
 */
package ru.velrefen.app.screens.requests.search;

import ru.velrefen.app.screens._base.controller.GlobalSearchController;
import ru.velrefen.app.screens.search.GlobalSearchViewOperations;
import ru.velrefen.data.models.RequestsSearchModel;
import ru.velrefen.domain.interactor.SearchModelOperations;
import ru.velrefen.helpers.AnalyticsHelper;

class RequestsSearchController<V extends GlobalSearchViewOperations> extends GlobalSearchController<V> {

    @Override
    public SearchModelOperations getSearchModel() {
        // A fresh model is created on every call.
        return new RequestsSearchModel();
    }

    @Override
    public void search(String query) {
        super.search(query);
        AnalyticsHelper.sendEvent("Каталог услуг","ticket_search: Отправлен поисковый запрос", query);
    }
}
