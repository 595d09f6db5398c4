/*
 * Callbacks the category controller uses to update the screen with loaded data, navigation and the
 * description state.
 */
package ru.velrefen.app.screens.services.list;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Service;

interface CategoryViewOperations extends MVC.ViewOperations {
    void showData(List<Object> items);

    /**
     * Opens the detail screen for the service within the given configuration item.
     */
    void showServiceInfo(Service service, ConfigurationItem cachedConfigurationItem);

    void showService(Service cachedServicesTree);

    void showFullSubcategoryDescription(boolean showFullSubcategoryDescription);

    void showDebtInfo();

    /**
     * Scrolls the page to the row equal to the service after waiting delayMillis.
     */
    void scrollToService(Service service, int delayMillis);
}
