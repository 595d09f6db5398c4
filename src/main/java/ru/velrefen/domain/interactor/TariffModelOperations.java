package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.DetailPayment;
import ru.velrefen.domain.models.Tariff;
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo;

/**
 * Tariffs, a tariff group's description and a month's charge details of a personal account.
 */
public interface TariffModelOperations extends MVC.ModelOperations {

    void loadTariffs(TariffsListener tariffsListener, OnErrorListener onErrorListener);

    /**
     * Puts the description of headServiceInfo right after it in items and hands the list back.
     */
    void loadTariffDescription(HeadServiceInfo headServiceInfo, List<Object> items,
                               TariffDescriptionListener tariffDescriptionListener, OnErrorListener onErrorListener);

    /**
     * items is the caller's list of detail rows; it is kept as the screen shows it.
     */
    void loadDetailsPayment(long personalAccountId, String date, List<Object> items,
                            DetailsPaymentListener detailsPaymentListener, OnErrorListener onErrorListener);

    interface TariffsListener {
        void onTariffsLoaded(List<Tariff> tariffs);
    }

    interface TariffDescriptionListener {
        void onTariffDescriptionLoaded(List<Object> tariffList);
    }

    interface DetailsPaymentListener {
        void onDetailsPaymentLoaded(DetailPayment detailPayment);
    }
}
