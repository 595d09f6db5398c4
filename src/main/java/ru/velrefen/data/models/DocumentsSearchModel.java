/*
 * Searches documents through getUserFiles by text and converts the first page of results into
 * SearchResult entries labelled with each document's name. Only one request is made, so later
 * pages are never fetched. Results go to the search listener and failures to the error listener.
 */
package ru.velrefen.data.models;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.SearchModelOperations;
import ru.velrefen.domain.models.Document;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.SearchResult;

public class DocumentsSearchModel implements SearchModelOperations {

    @Override
    public void search(String text, SearchResultListener searchResultListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // A skip of 0 and a limit of 20 fix the search to the first page, holding at most twenty
        // documents. The page's hasMore flag is not passed on.
        Call<PageInfo<Document>> call = RetrofitManager.getAPIService().getUserFiles(text, 0, 20);
        call.enqueue(new RetrofitCallback<PageInfo<Document>>() {
            @Override
            public void onSuccess(Call<PageInfo<Document>> call, Response<PageInfo<Document>> response) {
                ArrayList<SearchResult> searchResults = new ArrayList<>();
                // An empty body means no documents.
                if (response.body() != null) {
                    for (Document document : response.body().getResults()) {
                        // The document itself is kept in the result, with its id and its name as
                        // the label.
                        SearchResult searchResult = new SearchResult(document, document.getId(), document.getName());
                        searchResults.add(searchResult);
                    }
                }
                searchResultListener.onSearchResult(searchResults);
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }
}
