/*
 * View contract for global search: run a search, show and hide a loading indicator, and display a
 * list of results.
 */
package ru.velrefen.app.screens.search;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.SearchResult;

public interface GlobalSearchViewOperations extends MVC.ViewOperations {
    void search(String query);

    void showLoading();

    void hideLoading();

    void showResults(List<SearchResult> results);
}
