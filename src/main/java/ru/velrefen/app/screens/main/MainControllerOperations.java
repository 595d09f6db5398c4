package ru.velrefen.app.screens.main;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.user.UserInfo;

interface MainControllerOperations<V extends MainViewOperations> extends MVC.ControllerOperations<V> {
    void sendDeviceAddress(String newDeviceAddress);

    void refreshBadges();

    void refreshRequestsBadge();

    boolean isMoe();

    UserInfo getUserInfo();
}
