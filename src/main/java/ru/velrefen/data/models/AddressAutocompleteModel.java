/*
 * Fetches address, street and city suggestions from the router API and hands them to listeners
 * supplied by the caller. Each method builds a Retrofit call and enqueues it, so the reply arrives
 * asynchronously. On success the result goes to the matching loaded listener. Any failure that
 * RetrofitCallback turns into a ModelError goes to the shared error listener instead. The street
 * and city lookups read the router context from App, while the address lookup receives it as an
 * argument and also sends a token.
 */
package ru.velrefen.data.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.AddressAutocompleteModelOperations;
import ru.velrefen.domain.models.AddressesSuggestions;
import ru.velrefen.domain.models.City;
import ru.velrefen.domain.models.Street;

public class AddressAutocompleteModel implements AddressAutocompleteModelOperations {

    @Override
    public void getAddresses(String address, String routerContext, int limit, OnAddressesLoadedListener onAddressesLoadedListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The token is read from a string resource and sent as the first argument of the
        // suggestions call.
        String token = App.getContext().getString(R.string.fake_dadata_secret_key);
        Call<AddressesSuggestions> call = RetrofitManager.getRouterAPIMethods().getAddressesSuggestions(token, routerContext, address, limit);
        call.enqueue(new RetrofitCallback<AddressesSuggestions>() {
            @Override
            public void onSuccess(Call<AddressesSuggestions> call, Response<AddressesSuggestions> response) {
                onAddressesLoadedListener.onAddressesLoaded(response.body().getSuggestions());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getStreets(String street, String city, OnStreetsLoadedListener onStreetsLoadedListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // A null street becomes an empty query rather than a null argument. Any other value has
        // surrounding whitespace removed, so " Lenina " is sent as "Lenina".
        String trimmedStreet = "";
        if (street != null) {
            trimmedStreet = street.trim();
        }
        String routerContext = App.getRouterContext();
        Call<List<String>> call = RetrofitManager.getRouterAPIMethods().getStreetsVariants(trimmedStreet, routerContext, city);
        call.enqueue(new RetrofitCallback<List<String>>() {
            @Override
            public void onSuccess(Call<List<String>> call, Response<List<String>> response) {
                // Null or empty strings from the server are dropped before wrapping. For example,
                // ["Main", "", null] yields a single Street.
                List<Street> streets = new ArrayList<>();
                for (String s : response.body()) {
                    if (!TextUtils.isEmpty(s)) {
                        streets.add(new Street(s));
                    }
                }
                onStreetsLoadedListener.onStreetsLoaded(streets);
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getCities(String city, OnCitiesLoadedListener onCitiesLoadedListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        String routerContext = App.getRouterContext();
        // The city text is sent exactly as given, without the trimming that the street query gets.
        Call<List<String>> call = RetrofitManager.getRouterAPIMethods().getCitiesVariants(routerContext, city);
        call.enqueue(new RetrofitCallback<List<String>>() {
            @Override
            public void onSuccess(Call<List<String>> call, Response<List<String>> response) {
                // Cities use the same filtering as streets: only non-empty names become City
                // objects, kept in server order.
                List<City> cities = new ArrayList<>();
                for (String s : response.body()) {
                    if (!TextUtils.isEmpty(s)) {
                        cities.add(new City(s));
                    }
                }
                onCitiesLoadedListener.onCitiesLoaded(cities);
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }
}
