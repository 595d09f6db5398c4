/*
 * Searches the resident's requests through the server API and turns each Request into a
 * SearchResult. The request's id is the key and its subject is the text. The call is enqueued, so
 * the result arrives later through one of the two listeners passed in, never as a return value.
 */
package ru.velrefen.data.models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.SearchModelOperations;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.SearchResult;

/**
 * Finds the resident's requests by text (number, subject or description).
 */
public class RequestsSearchModel implements SearchModelOperations {
    @Override
    public void search(String text, SearchResultListener searchResultListener, OnErrorListener onErrorListener) {
        // The text is passed to the API as typed, with nothing trimmed or checked here.
        Call<List<Request>> call = RetrofitManager.getAPIService().searchRequests(text);
        call.enqueue(new RetrofitCallback<List<Request>>() {
            @Override
            public void onSuccess(Call<List<Request>> call, Response<List<Request>> response) {
                List<SearchResult> searchResults = new ArrayList<>();
                // An empty body means no requests.
                if (response.body() != null) {
                    for (Request request : response.body()) {
                        // Each result keeps the whole Request, so a tap can open it without
                        // another load.
                        searchResults.add(new SearchResult(request, request.getId(), request.getSubject()));
                    }
                }
                // Called even when the list is empty, so the screen can show that nothing was
                // found.
                searchResultListener.onSearchResult(searchResults);
            }

            @Override
            public void onError(ModelError modelError) {
                // Server and network errors are passed on unchanged.
                onErrorListener.onError(modelError);
            }
        });
    }
}
