/*
 * Declares the login, registration and account-lookup operations as callback-style calls. Every
 * method returns void, reports its result through one or more listener interfaces declared below,
 * and takes an MVC.ModelOperations.OnErrorListener as its last argument. Some calls split their
 * outcomes across several listeners, such as a success listener plus WrongCodeListener or
 * ItemNotFoundListener, or OnEsiaAuthListener's found and not-found methods. This interface does
 * not extend MVC.ModelOperations, so OnErrorListener is always written with its full qualifier.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AccountData;
import ru.velrefen.domain.models.AisAccount;
import ru.velrefen.domain.models.CheckAddressData;
import ru.velrefen.domain.models.CheckOwnerData;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.ConfirmCode;
import ru.velrefen.domain.models.EsiaAuth;
import ru.velrefen.domain.models.FindAccountsData;
import ru.velrefen.domain.models.FoundAccount;
import ru.velrefen.domain.models.InstanceLs;
import ru.velrefen.domain.models.RegisterTenantInfo;
import ru.velrefen.domain.models.RegistrationData;
import ru.velrefen.domain.models.RegistrationSettings;
import ru.velrefen.domain.models.RequestRegistrationData;
import ru.velrefen.domain.models.ResponseToggle;
import ru.velrefen.domain.models.TenantStatus;
import ru.velrefen.domain.models.TmpToken;
import ru.velrefen.domain.models.Token;
import ru.velrefen.domain.models.VerificationData;
import ru.velrefen.domain.models.request.LoginRequest;
import ru.velrefen.domain.models.user.User;

public interface LoginModelOperations {

    /**
     * Delivers a Token through LoginSuccessListener.onSuccessed.
     */
    void login(LoginRequest loginRequest, LoginSuccessListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Delivers no payload: success goes to ActionSuccessListener, and a rejected code goes to
     * WrongCodeListener.
     */
    void login(RegistrationData registrationData, String password, ActionSuccessListener loginListener,
               WrongCodeListener wrongCodeListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Looks the tenant up by phone; getStatusEmail does the same by email, and both deliver a
     * TenantStatus.
     */
    void getStatus(String phone, GetStatusListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void getStatusEmail(String email, GetStatusListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void addPersonalAccount(AccountData accountData, AddAccountSuccessListener accountSuccessListener,
                            MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Both checkAddress overloads report a matching ConfigurationItem through CheckOwnerListener,
     * or a miss through ItemNotFoundListener; they differ only in whether owner or address data is
     * sent.
     */
    void checkAddress(CheckOwnerData owner, CheckOwnerListener checkOwnerListener, ItemNotFoundListener itemNotFoundListener,
                      MVC.ModelOperations.OnErrorListener onErrorListener);

    void checkAddress(CheckAddressData addressData, CheckOwnerListener checkAddressListener, ItemNotFoundListener itemNotFoundListener,
                      MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Delivers a list of AisAccount; findAccount below takes AccountData and delivers a single
     * FoundAccount.
     */
    void findAccounts(FindAccountsData findAccountsData, FindAccountsListener findAccountsListener,
                      MVC.ModelOperations.OnErrorListener onErrorListener);

    void findAccount(AccountData data, FindAccountListener findAccountsListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * The outcome is the boolean passed to SumCorrectnessListener.onSumChecked.
     */
    void checkAccountSum(VerificationData verificationData, SumCorrectnessListener sumCorrectnessListener,
                         MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * setShortEmail and setShortPassword both deliver a Token, while setNewPassword delivers
     * nothing.
     */
    void setShortEmail(String email, SetShortEmailListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Delivers an instance URL string; getInstancesByPhone's listener gets no argument.
     */
    void getInstancesByBrandName(String secretKey, String brandName, InstancesByBrandNameListener instancesByBrandNameListener,
                                 MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Takes the instance URL, a code and a redirect URL, and delivers an EsiaAuth or a call to
     * onTokenNotFound.
     */
    void esiaAuth(String instanceUrl, String code, String redirectUrl, OnEsiaAuthListener onEsiaAuthListener,
                  MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * fullRegister delivers a Token, whereas register delivers a User.
     */
    void fullRegister(RegisterTenantInfo registerTenantInfo, FullRegisterListener registerListener,
                      MVC.ModelOperations.OnErrorListener onErrorListener);

    void setNewPassword(String password, SetPasswordListener setListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void register(RegisterTenantInfo registerTenantInfo, RegisterTenantListener registerTenantListener,
                  MVC.ModelOperations.OnErrorListener onErrorListener);

    void getInstancesByPhone(String phone, InstancesByPhoneListener instancesByPhoneListener,
                             MVC.ModelOperations.OnErrorListener onErrorListener);

    void setShortPassword(String password, SetShortPasswordListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * This overload takes no keys; the secretKey and brandName overload below uses
     * OnRegistrationSettingsListener, and both deliver RegistrationSettings.
     */
    void getRegistrationSettings(GetRegistrationSettings listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Delivers a TmpToken for the checked code.
     */
    void checkCode(String code, CheckConfirmationCodeListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * sendRequestConnection, sendNewRequestConnection and checkAvailableRouter all report success
     * through OnRequestConnectListener.onSendRequest with no payload.
     */
    void sendRequestConnection(RequestRegistrationData data, OnRequestConnectListener listener,
                               MVC.ModelOperations.OnErrorListener onErrorListener);

    void sendNewRequestConnection(RequestRegistrationData data, OnRequestConnectListener listener,
                                  MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * The old variant only signals that a code was sent; getConfirmationCode also delivers a
     * ConfirmCode.
     */
    void getOldConfirmationCode(String phone, ConfirmationCodeOldListener confirmationCodeListener,
                                MVC.ModelOperations.OnErrorListener onErrorListener);

    void getConfirmationCode(String phone, ConfirmationCodeListener confirmationCodeListener,
                             MVC.ModelOperations.OnErrorListener onErrorListener);

    void getRegistrationSettings(String secretKey, String brandName, OnRegistrationSettingsListener onRegistrationSettingsListener,
                                 MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Paged by page and size; the listener gets the loaded items with a hasMore flag for
     * requesting the next page.
     */
    void getRegistrationAddresses(String secretKey, String brandName, int page, int size,
                                  OnRegistrationAddressesListener onRegistrationAddressesListener,
                                  MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Uses the same success and wrong-code split as the registration login overload.
     */
    void confirmCodeForUpdatePhone(String phone, String code, ActionSuccessListener successListener,
                                   WrongCodeListener wrongCodeListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void checkAvailableRouter(OnRequestConnectListener requestConnectListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void loadToggleList(GetTogglesListener getTogglesListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Looks up by lsnumber and brandName and delivers an InstanceLs.
     */
    void getInstanceByLs(String lsnumber, String brandName, GetInstanceByLsListener listener,
                         MVC.ModelOperations.OnErrorListener onErrorListener);

    interface LoginSuccessListener {
        void onSuccessed(Token token);
    }

    interface ActionSuccessListener {
        void onSuccessed();
    }

    interface WrongCodeListener {
        void onWrongCode();
    }

    interface GetStatusListener {
        void onGetStatus(TenantStatus status);
    }

    interface AddAccountSuccessListener {
        void onAddedSuccessed();
    }

    interface CheckOwnerListener {
        void onOwnerChecked(ConfigurationItem item);
    }

    interface ItemNotFoundListener {
        void onItemNotFound();
    }

    interface OnInstanceLoadListener {
        void onInstanceLoaded(String instanceUrl);
    }

    interface FindAccountsListener {
        void onAccountFound(List<AisAccount> accounts);
    }

    interface FindAccountListener {
        void onAccountFound(FoundAccount account);
    }

    interface SumCorrectnessListener {
        void onSumChecked(boolean isSumCorrect);
    }

    interface SetShortEmailListener {
        void onSetEmail(Token token);
    }

    interface InstancesByBrandNameListener {
        void onInstanceReceived(String instanceUrl);
    }

    interface InstancesByPhoneListener {
        void onInstanceReceived();
    }

    interface OnEsiaAuthListener {
        void onTokenFound(EsiaAuth esiaAuth);

        void onTokenNotFound();
    }

    interface FullRegisterListener {
        void onRegistered(Token token);
    }

    interface SetPasswordListener {
        void onSetPassword();
    }

    interface RegisterTenantListener {
        void onTenantRegistered(User user);
    }

    interface SetShortPasswordListener {
        void onSetPassword(Token token);
    }

    interface GetRegistrationSettings {
        void onGetRegistrationSettings(RegistrationSettings settings);
    }

    interface CheckConfirmationCodeListener {
        void onCheckCode(TmpToken token);
    }

    interface OnRequestConnectListener {
        void onSendRequest();
    }

    interface ConfirmationCodeOldListener {
        void onCodeSent();
    }

    interface ConfirmationCodeListener {
        void onCodeSent(ConfirmCode confirmCode);
    }

    interface OnRegistrationSettingsListener {
        void onRegistrationSettingsLoaded(RegistrationSettings settings);
    }

    interface OnRegistrationAddressesListener {
        void onRegistrationItemsLoaded(List<ConfigurationItem> items, boolean hasMore);
    }

    interface GetTogglesListener {
        void onTogglesLoaded(ResponseToggle responseToggle);
    }

    interface GetInstanceByLsListener {
        void onGetInstance(InstanceLs instanceLs);
    }
}
