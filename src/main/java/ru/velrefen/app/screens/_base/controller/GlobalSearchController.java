package ru.velrefen.app.screens._base.controller;

import ru.velrefen.app.screens.search.GlobalSearchControllerOperations;
import ru.velrefen.app.screens.search.GlobalSearchViewOperations;
import ru.velrefen.domain.interactor.SearchModelOperations;

/**
 * Searches with the model of the subclass and shows the results. An answer that comes after the
 * view left is dropped.
 */
public abstract class GlobalSearchController<V extends GlobalSearchViewOperations> extends BaseController<V> implements GlobalSearchControllerOperations<V> {

    public abstract SearchModelOperations getSearchModel();

    @Override
    public void search(String query) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        getSearchModel().search(query, results -> {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showResults(results);
            }
        }, error -> {
            if (isViewAttached()) {
                getView().hideLoading();
            }
            onLoadingError(error);
        });
    }
}
