/*
 * Declares meter operations: listing an account's meters, paging through a meter's readings,
 * sending a new reading, and creating, editing and deleting meters, plus loading the configuration
 * items that meters belong to. Every method returns void and reports through a nested listener.
 * Failures go to MVC.ModelOperations.OnErrorListener, named in full because this interface does
 * not extend MVC.ModelOperations.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.EditCounterData;
import ru.velrefen.domain.models.NewCounterData;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.meters.ConfigurationItemList;
import ru.velrefen.domain.models.meters.Meter;
import ru.velrefen.domain.models.meters.MeterInfo;
import ru.velrefen.domain.models.meters.MeterNewValue;
import ru.velrefen.domain.models.meters.MeterValue;

public interface CounterModelOperations {

    /**
     * meterTypes filters the meters of the given account; the result arrives as a list of
     * MeterInfo.
     */
    void getMeters(long accountId, List<String> meterTypes, MetersListener metersListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Pages by offset and limit; the listener receives a PageInfo of readings plus a flag saying
     * whether more pages remain.
     */
    void getCounterValues(final long counterId,
                          int offset,
                          final int limit,
                          CounterDataListener counterDataListener,
                          MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * counterId is a boxed Long here, while the other per-meter calls take a long.
     */
    void sendMeterNewValue(Long counterId,
                           MeterNewValue meterNewValue,
                           SetCounterDataListener setCounterDataListener,
                           MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Has the same parameters and listener as sendMeterNewValue, and success likewise carries no
     * data.
     */
    void sendMeterNewValueWithCheck(final Long counterId,
                                    final MeterNewValue meterNewValue,
                                    final SetCounterDataListener setCounterDataListener,
                                    final MVC.ModelOperations.OnErrorListener onErrorListener);

    void getConfigurationItemList(ConfigurationItemListListener configurationItemListListener,
                                  MVC.ModelOperations.OnErrorListener onErrorListener);

    void createCounter(NewCounterData counterData,
                       CreateCounterListener createCounterListener,
                       MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * This overload and the next differ only in the type of counterData, so a literal null
     * argument makes the call ambiguous and fails to compile unless it is cast.
     */
    void editCounter(long counterId,
                     NewCounterData counterData,
                     UpdateCounterListener updateCounterListener,
                     MVC.ModelOperations.OnErrorListener onErrorListener);

    void editCounter(long counterId,
                     EditCounterData counterData,
                     UpdateCounterListener updateCounterListener,
                     MVC.ModelOperations.OnErrorListener onErrorListener);


    /**
     * Success carries no data, only the onCounterDeleted signal.
     */
    void deleteCounter(long counterId,
                       DeleteCounterListener deleteCounterListener,
                       MVC.ModelOperations.OnErrorListener onErrorListener);

    interface GetMeterValue {
        void onGetMeterValue(MeterInfo meterValueResponse);
    }

    /**
     * hasMorePages tells the caller whether to request another page at a later offset.
     */
    interface CounterDataListener {
        void onDataLoaded(PageInfo<MeterValue> meterValues, boolean hasMorePages);
    }


    interface SetCounterDataListener {
        void onSetData();
    }

    interface ConfigurationItemListListener {
        void onListLoaded(ConfigurationItemList list);
    }

    interface CreateCounterListener {
        void onCounterCreated(Meter counter);
    }

    interface UpdateCounterListener {
        void onCounterUpdated(Meter counter);
    }

    interface DeleteCounterListener {
        void onCounterDeleted();
    }

    interface MetersListener {
        void onMetersLoaded(List<MeterInfo> list);
    }
}
