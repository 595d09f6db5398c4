/*
 * Searches adverts by text and turns each advert found into a SearchResult that carries the
 * advert, its id and its title. The request is enqueued through RetrofitCallback. A result list
 * goes to the search listener, and a ModelError goes to the error listener.
 */
package ru.velrefen.data.models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.SearchModelOperations;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.SearchResult;

public class AdvertsSearchModel implements SearchModelOperations {

    @Override
    public void search(String text, SearchResultListener searchResultListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The search text is sent unchanged, with no trimming and no paging parameters.
        Call<List<Advert>> call = RetrofitManager.getAPIService().searchAdverts(text);
        call.enqueue(new RetrofitCallback<List<Advert>>() {
            @Override
            public void onSuccess(Call<List<Advert>> call, Response<List<Advert>> response) {
                List<SearchResult> searchResults = new ArrayList<>();
                // An empty body means no adverts.
                if (response.body() != null) {
                    for (Advert advert : response.body()) {
                        // The whole advert object is kept in the result alongside its id and
                        // title, so the listener receives it without another request.
                        SearchResult searchResult = new SearchResult(advert, advert.getId(), advert.getTitle());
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
