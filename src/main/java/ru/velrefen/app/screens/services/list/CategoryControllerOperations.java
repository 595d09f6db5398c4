/*
 * Contract through which the category screen drives its controller. The setters carry the intent
 * extras and must be called before onTakeView, which reads them to load or show the category.
 */
package ru.velrefen.app.screens.services.list;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Service;

interface CategoryControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    /**
     * -1 tells the controller to use the service given to setFakeService instead of loading.
     */
    void setServiceId(long serviceId);
    void setFakeService(Service service);
    void setFocusedServiceId(long focusedServiceId);
    void setConfigurationItem(ConfigurationItem configurationItem);

    void serviceClicked(Service service);

    void toggleSubcategoryDescription();

    /**
     * Scans the given rows for the focused service id and asks the view to scroll there.
     */
    void scrollToFocusedService(List<Object> items);
}
