/*
 * Loads the tariff data behind the payments screen by enqueuing API calls and answering through
 * listeners. Two methods write into a list the caller passes in and hand that same list back.
 * loadTariffDescription inserts the description text under its heading and marks the heading
 * expanded. loadDetailsPayment loads the month's charges first, then calls loadTariffs and
 * rebuilds the list from the tariffs before it reports the charges. An error at any step goes to
 * the one error listener.
 */
package ru.velrefen.data.models;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.TariffModelOperations;
import ru.velrefen.domain.models.DetailPayment;
import ru.velrefen.domain.models.Tariff;
import ru.velrefen.domain.models.adapter_items.CalculateTariffService;
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo;
import ru.velrefen.domain.models.adapter_items.TariffDescription;

/**
 * Tariffs, tariff descriptions and charge details of the payments screen.
 */
public class TariffsModel implements TariffModelOperations {

    @Override
    public void loadTariffs(TariffsListener tariffsListener, OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getTariffs().enqueue(new RetrofitCallback<List<Tariff>>() {
            @Override
            public void onSuccess(Call<List<Tariff>> call, Response<List<Tariff>> response) {
                // The body is passed as it came.
                tariffsListener.onTariffsLoaded(response.body());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    @Override
    public void loadTariffDescription(HeadServiceInfo headServiceInfo, List<Object> items, TariffDescriptionListener tariffDescriptionListener, OnErrorListener onErrorListener) {
        // The description is requested by the heading's head service.
        RetrofitManager.getAPIService().getTariffDescription(headServiceInfo.getHeadService()).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                String description;
                try {
                    // The body is read as raw text, not parsed.
                    description = response.body().string();
                } catch (Exception e) {
                    // If reading the body fails, including when there is no body, the description
                    // is inserted as empty text.
                    description = "";
                }
                // The description goes right after its heading, e.g. a heading at index 2 gets it
                // at index 3. A heading that is not in the list gives index -1, so the description
                // goes first.
                items.add(items.indexOf(headServiceInfo) + 1, new TariffDescription(description));
                // Marked expanded only after the insert, so the flag and the list change together.
                headServiceInfo.setExpanded(true);
                tariffDescriptionListener.onTariffDescriptionLoaded(items);
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    /**
     * Loads the month's charges; items gets the tariffs they were calculated by.
     */
    @Override
    public void loadDetailsPayment(long personalAccountId, String date, List<Object> items, DetailsPaymentListener detailsPaymentListener, OnErrorListener onErrorListener) {
        // Both calls run in sequence: charges first, then tariffs.
        RetrofitManager.getAPIService().getDetailsPayment(personalAccountId, date).enqueue(new RetrofitCallback<DetailPayment>() {
            @Override
            public void onSuccess(Call<DetailPayment> call, Response<DetailPayment> response) {
                // Kept until the tariffs arrive, so the listener receives the charges only after
                // the list is rebuilt.
                DetailPayment detailPayment = response.body();
                loadTariffs(tariffs -> {
                    // The caller's list is emptied and refilled here, and not returned, so the
                    // caller sees the new rows in its own list.
                    items.clear();
                    for (Tariff tariff : tariffs) {
                        // A missing head service becomes an empty string.
                        items.add(new CalculateTariffService(tariff.getHeadService() != null ? tariff.getHeadService() : "", tariff.getName(), tariff.getPrice(), tariff.getUnit()));
                    }
                    // A failure while loading tariffs goes to the same error listener, and then
                    // this line is never reached.
                    detailsPaymentListener.onDetailsPaymentLoaded(detailPayment);
                }, onErrorListener);
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }
}
