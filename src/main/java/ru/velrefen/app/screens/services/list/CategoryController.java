/*
 * Loads a category's service tree for a service id and configuration item, or falls back to a
 * service handed in directly, and pushes the header and list rows to the view. It also holds the
 * description-expanded flag and a one-shot id of a service to scroll to. On a click it fetches the
 * service's full info when the id is real, then the user's info, and shows the debt dialog only
 * for a debtor on a blocked service. All results come back through callbacks, and each one checks
 * that a view is still attached.
 */
package ru.velrefen.app.screens.services.list;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.models.ServiceModel;
import ru.velrefen.data.models.UserModel;
import ru.velrefen.domain.interactor.ServiceModelOperations;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.DebtorInfo;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.adapter_items.ServicesOffer;

public class CategoryController<V extends CategoryViewOperations>
        extends BaseController<V>
        implements CategoryControllerOperations<V> {
    private static final int SCROLL_DELAY_MS = 100;
    private Service cachedServicesTree;
    private ConfigurationItem cachedConfigurationItem;
    private long serviceId;
    private long focusedServiceId;
    private final ServiceModelOperations servicesModel = new ServiceModel();
    /**
     * Starts true, so the toggle after the first page load collapses the description.
     */
    private boolean showFullSubcategoryDescription = true;
    private Service fakeService = null;

    CategoryController() {
    }

    @Override
    public void onTakeView(V view, boolean hasSavedState) {
        super.onTakeView(view, hasSavedState);
        // Loads from the model only with a non-negative id and a configuration item. Otherwise the
        // fake service is shown as it is.
        if (serviceId >= 0 && cachedConfigurationItem != null) {
            if (isViewAttached())
                getView().showLoadingDialog();
            servicesModel.getServices(
                    cachedConfigurationItem.getId(),
                    serviceId,
                    cachedServicesTree -> {
                        this.cachedServicesTree = cachedServicesTree;
                        if (isViewAttached()) {
                            getView().hideLoadingDialog();
                            // A tree without children gets no header or rows at all.
                            if (this.cachedServicesTree.getChildren() != null)
                                showService();
                        }
                    },
                    this::onLoadingError
            );
        } else {
            if (isViewAttached()) {
                // Fake-service path: every child is listed as it is, categories included, with no
                // id filtering and no offer row.
                getView().showService(fakeService);
                if (fakeService.getChildren() != null) {
                    getView().showData(new ArrayList<>(fakeService.getChildren()));
                }
            }
        }
    }

    @Override
    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void setFakeService(Service service) {
        fakeService = service;
    }

    @Override
    public void setFocusedServiceId(long focusedServiceId) {
        this.focusedServiceId = focusedServiceId;
    }

    @Override
    public void setConfigurationItem(ConfigurationItem configurationItem) {
        cachedConfigurationItem = configurationItem;
    }

    @Override
    public void serviceClicked(Service service) {
        // -1 means the fake-service screen. There is no full info to fetch, so the clicked
        // service's own blocked flag is used.
        if ((serviceId == -1)) {
            loadUserInfo(service, null);
            return;
        }
        // Full info is fetched for the clicked service. Its blocked flag decides.
        servicesModel.getServiceFullInfo(
                service.getId(),
                fullService -> loadUserInfo(service, fullService),
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showIconMessage(error.getMessage());
                    }
                }
        );
    }

    @Override
    public void toggleSubcategoryDescription() {
        // Callers must ensure a view is attached; getView is used here without a check.
        showFullSubcategoryDescription = !showFullSubcategoryDescription;
        getView().showFullSubcategoryDescription(showFullSubcategoryDescription);
    }

    @Override
    public void scrollToFocusedService(List<Object> items) {
        // -1 means nothing to focus. The id is cleared only after a scroll is requested, so with
        // no attached view a later call can still try.
        if (focusedServiceId > -1) {
            for (Object item : items) {
                if (item instanceof Service) {
                    Service service = (Service) item;
                    if (service.getId() == focusedServiceId) {
                        if (isViewAttached()) {
                            getView().scrollToService(service, SCROLL_DELAY_MS);
                            focusedServiceId = -1;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Opens the service unless the user is a debtor and it is blocked. Missing user or debtor info
     * counts as not a debtor. A null flag, on the clicked service or its full info, counts as not
     * blocked.
     */
    private void loadUserInfo(Service service, Service fullService) {
        UserModel userModel = new UserModel();
        userModel.getUserInfo(
                userInfo -> {
                    // The user may have left the screen while this was loading.
                    if (!isViewAttached())
                        return;
                    if (userInfo != null && userInfo.getDebtorInfo() != null) {
                        DebtorInfo debtorInfo = userInfo.getDebtorInfo();
                        boolean isBlocked = fullService == null
                                ? service.isBlockedForDebtors() != null && service.isBlockedForDebtors()
                                : fullService.isBlockedForDebtors() != null && fullService.isBlockedForDebtors();
                        if (debtorInfo.isDebtor() && isBlocked) {
                            getView().showDebtInfo();
                        } else {
                            getView().showServiceInfo(service, cachedConfigurationItem);
                        }
                    } else {
                        getView().showServiceInfo(service, cachedConfigurationItem);
                    }
                },
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showIconMessage(error.getMessage());
                    }
                }
        );
    }

    /**
     * Rows are the non-category children in order, followed by the offer row when there is offer
     * text. A child with id -1 clears every row collected so far and stops the scan. For example,
     * children [A, category B, C] give [A, C], but [A, id -1, C] give no service rows.
     */
    private void showService() {
        List<Object> items = new ArrayList<>();
        List<Object> services = new ArrayList<>();

        if (cachedServicesTree.getChildren() != null) {
            for (Service i : cachedServicesTree.getChildren()) {
                if (i.getId() == -1) {
                    services.clear();
                    break;
                }
                if (!i.isCategory()) {
                    services.add(i);
                }
            }
        }

        items.addAll(services);
        if (!TextUtils.isEmpty(cachedServicesTree.getContractOffer()))
            items.add(new ServicesOffer(cachedServicesTree.getContractOffer()));
        if (isViewAttached()) {
            getView().showService(cachedServicesTree);
            getView().showData(items);
        }
    }

    /**
     * Returns the category children in order. The tree and its children list must not be null.
     */
    private List<Service> getThirdLevelCategories() {
        List<Service> result = new ArrayList<>();
        for (Service service : cachedServicesTree.getChildren()) {
            if (service.isCategory())
                result.add(service);
        }
        return result;
    }
}
