/*
 * Declares reading one house's information by id and loading configuration items as a plain list.
 * Results go to nested listeners, and failures go to the OnErrorListener inherited from
 * MVC.ModelOperations.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.HouseInfo;

public interface HouseInfoModelOperations extends MVC.ModelOperations {

    void getHouseInfo(long houseId,
                      final HouseInfoListener houseInfoListener,
                      OnErrorListener onErrorListener);

    void loadConfigurationItems(ConfigurationItemsListener configurationItemsListener,
                                OnErrorListener onErrorListener);

    interface HouseInfoListener {
        void onHouseInfoLoaded(HouseInfo houseInfo);
    }

    /**
     * Not the same type as ConfigurationItemInfoModelOperations.ConfigurationItemsListener: this
     * one takes a List of ConfigurationItem, not a ConfigurationItems object.
     */
    interface ConfigurationItemsListener {
        void onConfigurationItemsLoaded(List<ConfigurationItem> configurationItems);
    }
}
