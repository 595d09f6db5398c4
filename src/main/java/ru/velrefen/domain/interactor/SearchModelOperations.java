/*
 * Declares a free-text search whose matches reach SearchResultListener as one list, with failures
 * going to the inherited OnErrorListener.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.SearchResult;

public interface SearchModelOperations extends MVC.ModelOperations {

    void search(String text, SearchResultListener searchResultListener, OnErrorListener onErrorListener);

    interface SearchResultListener {
        void onSearchResult(List<SearchResult> results);
    }
}
