package ru.velrefen.app.screens.profile;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.ConfigurationItemsList;
import ru.velrefen.domain.models.user.User;

/**
 * View contract of the profile screen, driven by ProfileController.
 */
public interface ProfileViewOperations extends MVC.ViewOperations {

    void showLoadingDialog(String message);

    void setVisibilityAddAccount(Boolean visible);

    void showSuccessRepeatSendEmail();

    void addPersonalAccount();

    void showEditUserNameDialog(User user);

    void showEditPhoneDialog(User user);

    void showEditEmailDialog(User user);

    void showUserInfo(User user);

    void showBindEsia();

    void showUnbindEsia();

    /**
     * The user's configuration items; baseConfigurationItemId (may be null) names the basic one.
     */
    void showConfigurationItemsInfo(ConfigurationItemsList list, String baseConfigurationItemId);

    void profileDeleted();
}
