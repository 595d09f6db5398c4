/*
 * Drives the main screen: when a view is taken it loads the debt counters and the request
 * notifications and passes each result to the view only if one is still attached. For the push
 * device address, it first fetches and caches the current user and user info once. It then
 * compares the stored address with the new one and saves a new ANDROID address only when none is
 * stored or the value differs. The cached user and info persist across calls.
 */
package ru.velrefen.app.screens.main;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.data.models.NotificationsModel;
import ru.velrefen.data.models.UserModel;
import ru.velrefen.domain.interactor.NotificationsModelOperations;
import ru.velrefen.domain.interactor.UserModelOperations;
import ru.velrefen.domain.models.user.DeviceAddress;
import ru.velrefen.domain.models.user.User;
import ru.velrefen.domain.models.user.UserInfo;

class MainController<V extends MainViewOperations> extends BaseController<V>
        implements MainControllerOperations<V> {
    /**
     * Null until the first successful user info fetch; after that sendDeviceAddress reuses it and
     * skips the fetch.
     */
    private User cachedUser;
    private UserInfo userInfo;
    private final NotificationsModelOperations notificationsModel;
    private final UserModelOperations userModel;

    MainController() {
        cachedUser = null;
        userInfo = null;
        notificationsModel = new NotificationsModel();
        userModel = new UserModel();
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        refreshBadges();
        refreshRequestsBadge();
    }

    @Override
    public void sendDeviceAddress(String newDeviceAddress) {
        if (cachedUser == null) {
            // If this fetch fails, cachedUser stays null, so this address is not sent and the next
            // call fetches again.
            userModel.getUserInfo(userInfo -> {
                cachedUser = userInfo.getUser();
                this.userInfo = userInfo;
                checkPushAddressChanged(newDeviceAddress);
            }, error -> {
                // ignore the error
            });
        } else {
            checkPushAddressChanged(newDeviceAddress);
        }
    }

    private void checkPushAddressChanged(String newDeviceAddress) {
        // Example: stored "abc" and new "abc" leads to no save; new "xyz", or no stored address at
        // all, leads to a save.
        if (cachedUser.getDeviceAddress() == null
                || !newDeviceAddress.equals(cachedUser.getDeviceAddress().getDeviceAddress())) {
            updatePushAddress(newDeviceAddress);
        }
    }

    private void updatePushAddress(String newDeviceAddress) {
        DeviceAddress deviceAddress = new DeviceAddress(newDeviceAddress, "ANDROID");
        // The local copy changes only in the success callback, so after a failed save the next
        // call with the same address tries again.
        userModel.saveUserInfo(cachedUser.getId(),
                deviceAddress,
                user -> cachedUser.setDeviceAddress(deviceAddress),
                modelError -> {
                    // ignore the error
                });
    }

    @Override
    public void refreshBadges() {
        notificationsModel.getDebtsCounters(debts -> {
            // The result can arrive after the view has gone, so it is delivered only while a view
            // is attached.
            if (isViewAttached()) {
                getView().onDebtsNotificationsLoaded(debts);
            }
        }, modelError -> {
            // ignore the error
        });
    }

    @Override
    public void refreshRequestsBadge() {
        notificationsModel.getRequestsNotifications(list -> {
            if (isViewAttached()) {
                getView().onRequestsNotificationsLoaded(list);
            }
        }, modelError -> {
            // ignore the error
        });
    }

    @Override
    public boolean isMoe() {
        return LocalRepository.getInstance().isMoe();
    }

    @Override
    public UserInfo getUserInfo() {
        // Null until sendDeviceAddress has fetched user info successfully.
        return userInfo;
    }
}
