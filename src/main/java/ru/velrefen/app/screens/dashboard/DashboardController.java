/*
 * Controller for the main dashboard. Attaching a view starts several loads: user info, an app
 * version check, the first page of unrated requests, and the basic configuration item. When user
 * info arrives or fails, refresh loads three news adverts and the popular services. Once news
 * arrives or fails, the smart payment button is shown. Debts are then loaded unless a debt message
 * is shown to a debtor instead. The cached lists and userInfo are per instance, while
 * flagShowMesDebt is static and shared by every controller instance.
 */
package ru.velrefen.app.screens.dashboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.data.ModelError;
import ru.velrefen.data.models.AdvertModel;
import ru.velrefen.data.models.ConfigurationItemInfoModel;
import ru.velrefen.data.models.PropertiesModel;
import ru.velrefen.data.models.RequestModel;
import ru.velrefen.data.models.ServiceModel;
import ru.velrefen.data.models.UserModel;
import ru.velrefen.data.models.VersionModel;
import ru.velrefen.domain.interactor.AdvertModelOperations;
import ru.velrefen.domain.interactor.ConfigurationItemInfoModelOperations;
import ru.velrefen.domain.interactor.PropertiesModelOperations;
import ru.velrefen.domain.interactor.RequestModelOperations;
import ru.velrefen.domain.interactor.ServiceModelOperations;
import ru.velrefen.domain.interactor.UserModelOperations;
import ru.velrefen.domain.models.AccountPaymentStatus;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.DebtorInfo;
import ru.velrefen.domain.models.DebtsList;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.PaymentTerminalCommission;
import ru.velrefen.domain.models.PersonalAccount;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.user.UserInfo;
import ru.velrefen.helpers.AnalyticsHelper;

class DashboardController<V extends DashboardViewOperations> extends BaseController<V>
        implements DashboardControllerOperations<V> {
    /**
     * Last loaded adverts and services; each load replaces the list rather than appending to it.
     */
    private List<Advert> cachedAdverts;
    private List<Service> cachedServices;
    /**
     * Null until the user info request succeeds. Debt logic then treats the user as not a debtor.
     */
    private UserInfo userInfo;

    private static final int VISIBLE_ADVERTS_COUNT = 3;
    /**
     * Size of each unrated-request page, always requested from offset 0.
     */
    private static final int UNRATED_REQUESTS_PAGE_SIZE = 10;

    private ConfigurationItem baseConfigurationItem;
    /**
     * hasMore from the last unrated-requests load; decides whether finishing the shown batch
     * fetches another.
     */
    private boolean hasUnratedRequestsToLoad;

    /**
     * Static, so a value set through setFlagShowMesDebt carries over to later dashboard
     * controllers in the same process.
     */
    private static Boolean flagShowMesDebt = true;

    private final RequestModelOperations requestModel = new RequestModel();
    private final AdvertModelOperations advertModel = new AdvertModel();
    private final ServiceModelOperations serviceModel = new ServiceModel();
    private final UserModelOperations userModel = new UserModel();
    private final PropertiesModelOperations propertiesModel = new PropertiesModel();
    private final ConfigurationItemInfoModelOperations configurationItemInfoModel
            = new ConfigurationItemInfoModel();

    @Override
    public void onTakeView(V view, boolean wasConfigurationChanged) {
        super.onTakeView(view, wasConfigurationChanged);
        // News and services load once user info has come (or failed), so checkDebtInfo sees it.
        loadUserInfo();
        // The version check and unrated requests run on their own, not waiting for user info.
        checkVersion();
        getUnratedRequests();

        // Only the basic item is kept; a failure leaves the field as it was.
        configurationItemInfoModel.loadConfigurationItems(
                configurationItems -> {
                    baseConfigurationItem = configurationItems.getBasicConfigurationItem();
                },
                error -> {
                }
        );
    }

    private void loadUserInfo() {
        // The menu is updated before refresh so it reflects the new user. A failure still
        // refreshes, so news and services appear without user info.
        userModel.getUserInfo(
                userInfo -> {
                    this.userInfo = userInfo;
                    if (isViewAttached()) {
                        getView().updateMenu();
                    }
                    refresh();
                },
                error -> refresh()
        );
    }

    /**
     * Rated requests leave the unrated list, so each load takes the first page again.
     */
    private void getUnratedRequests() {
        requestModel.getUnratedRequests(0, UNRATED_REQUESTS_PAGE_SIZE,
                (requests, hasMore) -> {
                    // hasMore is stored even for an empty page, but an empty page leaves the view
                    // untouched. The view gets its own copy of the list.
                    hasUnratedRequestsToLoad = hasMore;
                    if (!requests.isEmpty() && isViewAttached()) {
                        getView().showUnratedRequests(new ArrayList<>(requests));
                    }
                },
                error -> {
                });
    }

    @Override
    public void setFlagShowMesDebt(Boolean flag) {
        // Writes the static field, so the change applies to every instance, not just this one.
        DashboardController.flagShowMesDebt = flag;
    }

    @Override
    public void onUnratedRequestCloseClicked() {
        resetUnratedRequestsPagination();
    }

    @Override
    public void onUnratedRequestNeverAskClicked() {
        // Pagination is cleared first; the model's success is ignored and only its error is
        // reported.
        resetUnratedRequestsPagination();
        requestModel.disableUnratedRequestNotification(
                () -> {
                },
                this::onLoadingError
        );
    }

    @Override
    public void onUnratedRequestAllRated() {
        // Example: 10 requests were shown with hasMore true; after the user rates them all, page 0
        // is fetched again, now holding the next unrated ones.
        if (hasUnratedRequestsToLoad) {
            getUnratedRequests();
        } else {
            resetUnratedRequestsPagination();
        }
    }

    @Override
    public void onServiceClicked(Service service) {
        if (service == null) {
            return;
        }

        serviceModel.getConnectedConfigurationItem(
                service.getId(),
                configurationItem -> {
                    // No connected configuration item means the service cannot be opened, so the
                    // tap has no effect.
                    if (configurationItem == null) {
                        return;
                    }

                    showService(service, configurationItem);
                },
                this::onLoadingError
        );
    }


    private void showService(Service service, ConfigurationItem configurationItem) {
        // Categories and plain services each log a different analytics event before opening their
        // screen.
        if (service.isCategory()) {
            AnalyticsHelper.sendEvent("Главный экран", "main_popular: Переход на популярную категорию", service.getName());
            showCategory(service, configurationItem);
        } else {
            AnalyticsHelper.sendEvent("Главный экран", "main_popular: Переход на популярную услугу", service.getName());
            if (getView() != null) {
                getView().showServiceInfo(service, configurationItem);
            }
        }
    }

    @Override
    public void onClickPaymentDebt(Double sum) {
        // The sum is not used; every debt button opens payment of all debts.
        if (getView() != null) {
            getView().allDebtsPayment();
        }
    }

    private void showCategory(Service category, ConfigurationItem configurationItem) {
        // Levels 1 to 3 map to their own category screens; any other level opens nothing.
        switch (category.getCategoryLevel()) {
            case 1:
                if (!isViewAttached()) return;

                getView().showRootCategory(category, configurationItem);
                break;
            case 2:
                if (!isViewAttached()) return;

                getView().showSecondLevelCategory(category, configurationItem);
                break;
            case 3:
                if (!isViewAttached()) return;

                getView().showThirdLevelCategory(category, configurationItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateNews() {
        // Asks for the first VISIBLE_ADVERTS_COUNT items with a null first argument. Success
        // caches them before onNewsLoaded uses the cache.
        advertModel.getNews(null, 0, VISIBLE_ADVERTS_COUNT,
                (models, hasMore) -> {
                    cachedAdverts = models;
                    onNewsLoaded();
                },
                this::onLoadedNewsError);
    }

    @Override
    public void updateServices() {
        if (isViewAttached()) {
            // The indicator is hidden by showServices on success or by onLoadingError on failure.
            getView().showLoading();
        }
        serviceModel.getPopularServices(
                (models) -> {
                    cachedServices = models;
                    showServices();
                },
                this::onLoadingError);

    }

    @Override
    public void refresh() {
        // Runs after user info settles, so the debt checks that follow news loading can see it.
        updateNews();
        updateServices();
    }

    @Override
    public void pay(AccountPaymentStatus debt) {
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_main: Оплата с главного экрана");
        // Example: a debt of any type other than REPAIR or UTILITIES opens bulk payment with the
        // debt sum and its terminal commission info. A REPAIR debt instead takes the first item's
        // account balance and auto-payment for that type. With no items or no account, the single
        // payment screen opens with no balance set and null item and auto-payment.
        PaymentInfo.Type paymentType = debt.getType();

        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServiceType(paymentType);

        ConfigurationItem configurationItem = null;
        AutoPayment autoPayment = null;

        if (paymentType != PaymentInfo.Type.REPAIR && paymentType != PaymentInfo.Type.UTILITIES) {
            paymentInfo.setBalance(debt.getSum());

            PaymentTerminalCommission paymoInfo = debt.getPaymoInfo();
            if (isViewAttached()) {
                getView().openBulkPaymentDetails(paymentInfo, paymoInfo);
            }
            return;
        } else if (debt.getItems() != null && !debt.getItems().isEmpty()) {
            configurationItem = debt.getItems().get(0);
            PersonalAccount personalAccount = configurationItem.getPersonalAccount();

            if (personalAccount != null) {
                paymentInfo.setBalance(personalAccount.getBalance(paymentType));
                autoPayment = personalAccount.getAutoPayment(paymentType);
            }
        }

        if (isViewAttached()) {
            getView().openSinglePaymentDetails(paymentInfo, autoPayment, configurationItem);
        }
    }

    @Override
    public void loadAppLink() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }

        propertiesModel.getAppLink(
                appLink -> {
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().shareAppUrl(appLink);
                    }
                },
                this::onLoadingError
        );
    }

    @Override
    public void onLoadingError(ModelError error) {
        // Besides the base error handling, clears the loading indicator that several loads here
        // show.
        super.onLoadingError(error);
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    /**
     * When news fails, debts are still loaded as after news, and the smart payment button is shown.
     */
    private void onLoadedNewsError(ModelError error) {
        onLoadingError(error);
        updateSmartButton();
        // checkDebtInfo runs first in this condition and shows the debt message as a side effect
        // when it returns true.
        if (!checkDebtInfo() || !flagShowMesDebt || LocalRepository.getInstance().isMoe()) {
            updateDebts();
        }
    }

    private void updateSmartButton() {
        if (isViewAttached()) {
            getView().showButtonSmartPayment();
        }
    }

    private void updateDebts() {
        // Shown here and hidden by onDebtsLoaded or by the error branch below.
        if (isViewAttached()) {
            getView().showLoading();
        }
        configurationItemInfoModel.getDebts(
                this::onDebtsLoaded,
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showMessage(error.getMessage());
                    }
                }
        );
    }

    private void onDebtsLoaded(List<AccountPaymentStatus> items) {
        if (isViewAttached()) {
            getView().hideLoading();
        }
        // An empty or null debt list shows the no-debt message unless user info marks the user as
        // a debtor. Missing user info counts as no debt.
        if (items == null || items.isEmpty()) {
            if (userInfo != null) {
                DebtorInfo debtorInfo = userInfo.getDebtorInfo();
                if (debtorInfo == null || !(debtorInfo != null ? debtorInfo.isDebtor() : false)) {
                    showMessageNotDebt();
                }
            } else {
                showMessageNotDebt();
            }
        } else {
            if (isViewAttached()) {
                getView().showDebts(new DebtsList(items));
            }
        }
    }

    private void showMessageNotDebt() {
        if (getView() != null) {
            getView().showMessageNotDebt();
        }
    }

    private void onNewsLoaded() {
        if (isViewAttached()) {
            getView().showAdverts(cachedAdverts);
            updateSmartButton();
        }
        // Не показываем должнику долги и начисления
        if (!checkDebtInfo() || !flagShowMesDebt || LocalRepository.getInstance().isMoe()) {
            // checkDebtInfo is evaluated first on every news load, so the debt message is shown
            // again each time this runs.
            updateDebts();
        }
    }

    private Boolean checkDebtInfo() {
        // True, with the debt message shown, only when the user is verified, is a debtor, the flag
        // is on, and there is a personal-account debt or a positive overall service debt.
        // Otherwise false and nothing is shown.
        if (userInfo == null || userInfo.getUser() == null) {
            return false;
        }

        DebtorInfo debtorInfo = userInfo.getDebtorInfo();
        Boolean isVerified = userInfo.getUser().getIsVerified();
        if (debtorInfo == null || !debtorInfo.isDebtor() || !flagShowMesDebt || !isShowMessageDebt(debtorInfo, isVerified)) {
            return false;
        }

        if (getView() != null) {
            getView().showMessageDebt(debtorInfo);
        }

        return true;
    }

    private boolean isShowMessageDebt(DebtorInfo debtorInfo, Boolean isVerified) {
        // Unverified users get no debt message and go on to the regular debt loading.
        if (!isVerified) {
            return false;
        }

        return !debtorInfo.getPersonalAccountDebts().isEmpty()
                || (debtorInfo.getServiceOverallDebt() != null && debtorInfo.getServiceOverallDebt() > 0);
    }

    private void showServices() {
        // The rate-app link and powered-by footer follow flags stored in LocalRepository and are
        // only shown with the services.
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showServices(cachedServices);

            if (LocalRepository.getInstance().isShowRateAppButton()) {
                getView().showRateAppLink();
            }

            if (LocalRepository.getInstance().isPoweredByVisible()) {
                getView().showPowered();
            }
        }
    }


    private void resetUnratedRequestsPagination() {
        // Only clears the flag; requests already shown in the view stay.
        hasUnratedRequestsToLoad = false;
    }

    private void checkVersion() {
        // Reports the installed version name, the fixed platform "android" and the SDK level. Only
        // the result is shown; errors are ignored. If the package lookup fails, the trace is
        // printed and no check is sent.
        try {
            Context context = App.getContext();
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            String platform = "android";
            String apiLevel = String.valueOf(Build.VERSION.SDK_INT);

            VersionModel versionModel = new VersionModel();
            versionModel.checkVersion(versionName, platform, apiLevel,
                    model -> {
                        if (isViewAttached()) {
                            getView().showCheckVersionResult(model);
                        }
                    },
                    error -> {

                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
