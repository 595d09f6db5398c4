/*
 * Declares the lookups behind address autocomplete, which narrow from cities to streets to full
 * address suggestions. Each step takes the query text entered so far, and the later steps also
 * take the location chosen before. Every method returns void and delivers its list through the
 * listener passed in, while failures go to the OnErrorListener inherited from MVC.ModelOperations.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AddressSuggestion;
import ru.velrefen.domain.models.City;
import ru.velrefen.domain.models.Street;

public interface AddressAutocompleteModelOperations extends MVC.ModelOperations {

    void getCities(String locationQuery,
                   OnCitiesLoadedListener onCitiesLoadedListener,
                   OnErrorListener onErrorListener);

    /**
     * Takes the same locationQuery as getCities plus the street text, so the streets are scoped to
     * that location.
     */
    void getStreets(String locationQuery,
                    String streetQuery,
                    OnStreetsLoadedListener onStreetsLoadedListener,
                    OnErrorListener onErrorListener);

    /**
     * Adds the address text and a house id to the location query; houseId is a plain int, not a
     * long.
     */
    void getAddresses(String locationQuery,
                      String addressQuery,
                      int houseId,
                      OnAddressesLoadedListener onAddressesLoadedListener,
                      OnErrorListener onErrorListener);

    interface OnCitiesLoadedListener {
        void onCitiesLoaded(List<City> cities);
    }

    interface OnStreetsLoadedListener {
        void onStreetsLoaded(List<Street> streets);
    }

    interface OnAddressesLoadedListener {
        void onAddressesLoaded(List<AddressSuggestion> addressSuggestions);
    }
}
