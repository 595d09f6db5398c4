/*
 * Gives the login and registration screens one object that turns each operation into an
 * asynchronous network call, with each call's listeners wrapped in a callback object handed to
 * `enqueue`. There are two services. `RetrofitManager.getAPIService()` may return null and talks
 * to the current instance. `getRouterAPIMethods()` is used without a null check and talks to the
 * router. Shared state lives outside this object, in `LocalRepository`'s `endpoint` and in
 * `RetrofitManager`. The methods that change the instance must store the endpoint and call
 * `initRetrofit` before any further instance call, as `checkAddress(owner)` and `esiaAuth` do.
 */
package ru.velrefen.data.models

import android.text.TextUtils

import ru.velrefen.App
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.AccountData
import ru.velrefen.domain.models.CheckAddressData
import ru.velrefen.domain.models.CheckOwnerData
import ru.velrefen.domain.models.FindAccountsData
import ru.velrefen.domain.models.GetConfirmationCodeData
import ru.velrefen.domain.models.LoginData
import ru.velrefen.domain.models.RegisterTenantInfo
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RequestRegistrationData
import ru.velrefen.domain.models.VerificationData
import ru.velrefen.domain.models.request.CheckConfirmCodeRequest
import ru.velrefen.domain.models.request.ConfirmPhoneRequest
import ru.velrefen.domain.models.request.EmailRequest
import ru.velrefen.domain.models.request.EsiaAuthRequest
import ru.velrefen.domain.models.request.LoginRequest
import ru.velrefen.domain.models.request.NewPassword
import ru.velrefen.domain.models.request.PasswordRequest
import ru.velrefen.helpers.AnalyticsHelper

/**
 * As a Kotlin `object` it holds no fields, so concurrent calls share only the state in
 * `LocalRepository` and `RetrofitManager`.
 */
object LoginModel : LoginModelOperations {

    override fun login(
        loginRequest: LoginRequest,
        listener: LoginModelOperations.LoginSuccessListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        // Because of `?.`, when `getAPIService()` returns null nothing is enqueued, and neither
        // the success listener nor the error listener is ever called; the same silent skip applies
        // to every `?.` call below.
        retrofit?.login(loginRequest)?.enqueue(LoginCallback(listener, onErrorListener))
    }

    override fun login(
        registrationData: RegistrationData,
        password: String,
        loginListener: LoginModelOperations.ActionSuccessListener,
        wrongCodeListener: LoginModelOperations.WrongCodeListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // The server payload depends on how the user registered. When `configurationItem` is null,
        // only the phone and password are sent. Otherwise the whole `registrationData` is handed
        // to `LoginData`.
        val loginData: LoginData
        loginData = if (registrationData.configurationItem == null) {
            LoginData(registrationData.phone, password)
        } else {
            LoginData(registrationData, password)
        }

        val retrofit = RetrofitManager.getAPIService()
        // `registrationData` also goes to the callback, alongside the separate wrong-code
        // listener, so the response can be handled against the data that was sent.
        retrofit?.login(loginData)?.enqueue(LoginWithCodeCallback(registrationData, loginListener, wrongCodeListener, onErrorListener))
    }

    override fun getStatus(
        phone: String,
        listener: LoginModelOperations.GetStatusListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.getStatus(phone)?.enqueue(StatusCallback(listener, onErrorListener))
    }

    override fun getStatusEmail(
        email: String,
        successListener: LoginModelOperations.GetStatusListener,
        errorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.getStatusEmail(email)?.enqueue(StatusEmailCallback(successListener, errorListener))
    }

    override fun addPersonalAccount(
        accountData: AccountData, accountSuccessListener: LoginModelOperations.AddAccountSuccessListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.addPersonalAccount(accountData)?.enqueue(AddPersonalAccountCallback(accountSuccessListener, onErrorListener))
    }

    override fun checkAddress(owner: CheckOwnerData, checkOwnerListener: LoginModelOperations.CheckOwnerListener,
        itemNotFoundListener: LoginModelOperations.ItemNotFoundListener, onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // Resolve the instance endpoint by address first, then check the owner on that instance
        getInstanceByAddress(owner, { instanceUrl: String? ->
            if (!TextUtils.isEmpty(instanceUrl)) {
                // This block runs only when the router returned a non-empty URL. For a null or
                // empty URL nothing further happens here, so `checkOwnerListener` is not called on
                // this path.
                LocalRepository.getInstance().endpoint = instanceUrl
                AnalyticsHelper.setEndpoint(instanceUrl)
                // Retrofit is rebuilt only after the new endpoint is stored. The two calls below
                // fetch their service after this point, so they run against the instance just
                // found.
                RetrofitManager.initRetrofit()
                // Toggles are loaded with null listeners, so their result reaches no listener
                // here. The request is not awaited, and its response may arrive before or after
                // the owner check.
                loadToggleList(null, null)
                checkAddressWithoutRouting(owner, checkOwnerListener, itemNotFoundListener, onErrorListener)
            }
        }, itemNotFoundListener, onErrorListener)
    }

    /**
     * This overload skips routing and asks whichever instance is currently configured;
     * `itemNotFoundListener` may be null here.
     */
    override fun checkAddress(
        addressData: CheckAddressData,
        checkAddressListener: LoginModelOperations.CheckOwnerListener,
        itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.checkAddress(addressData)?.enqueue(CheckAddressCallback(checkAddressListener, itemNotFoundListener, onErrorListener))
    }

    private fun getInstanceByAddress(owner: CheckOwnerData, onInstanceLoadListener: LoginModelOperations.OnInstanceLoadListener,
        itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?, onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // The router call needs the context from `App` as an extra argument; the router service is
        // used directly, without a null check.
        val context = App.getRouterContext()
        val retrofit = RetrofitManager.getRouterAPIMethods()

        var city: String? = null
        var street: String? = null
        var house: String? = null
        var housing: String? = null
        // Each non-null part is trimmed of leading and trailing characters with codes up to the
        // space, control characters included; for example " Lenina \n" becomes "Lenina". Null
        // parts stay null and are passed on as null.
        if (owner.city != null) city = owner.city!!.trim { it <= ' ' }
        if (owner.street != null) street = owner.street!!.trim { it <= ' ' }
        if (owner.house != null) house = owner.house!!.trim { it <= ' ' }
        if (owner.housing != null) housing = owner.housing!!.trim { it <= ' ' }

        retrofit.getInstanceByAddress(city, street, house, housing, context).
            enqueue(GetInstanceByAddressCallback(onInstanceLoadListener, itemNotFoundListener, onErrorListener))
    }

    /**
     * This method expects the endpoint to be set already; `checkAddress(owner)` calls it only
     * after switching instances.
     */
    private fun checkAddressWithoutRouting(owner: CheckOwnerData, checkOwnerListener: LoginModelOperations.CheckOwnerListener,
    itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.checkOwner(owner)?.enqueue(CheckAddressWithoutRoutingCallback(checkOwnerListener, itemNotFoundListener, onErrorListener))
    }

    override fun findAccounts(findAccountsData: FindAccountsData,
        findAccountsListener: LoginModelOperations.FindAccountsListener, onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.findAccounts(findAccountsData)?.enqueue(FindAccountsCallback(findAccountsListener, onErrorListener))
    }

    override fun findAccount(data: AccountData, findAccountsListener: LoginModelOperations.FindAccountListener,
                             onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val retrofit = RetrofitManager.getAPIService()
        // `FindAccountCallback` takes the error listener first and also receives the queried
        // `data`, unlike most callbacks here.
        retrofit?.findAccount(data)?.enqueue(FindAccountCallback(onErrorListener, data, findAccountsListener))
    }

    override fun checkAccountSum(verificationData: VerificationData,
        sumCorrectnessListener: LoginModelOperations.SumCorrectnessListener, onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.checkAccountSum(verificationData)?.enqueue(CheckAccountSumCallback(sumCorrectnessListener, onErrorListener))
    }

    override fun setShortEmail(email: String, listener: LoginModelOperations.SetShortEmailListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.setShortEmail(EmailRequest(email))?.enqueue(SetShortEmailCallback(listener, onErrorListener))
    }

    override fun getInstancesByBrandName(secretKey: String, brandName: String, instancesByBrandNameListener: LoginModelOperations.InstancesByBrandNameListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // This router call is made with `?.`, so a null `Call` is skipped silently, like a null
        // instance service.
        val call = RetrofitManager.getRouterAPIMethods().getInstanceByBrand(secretKey, brandName)
        call?.enqueue(GetInstancesByBrandNameCallback(instancesByBrandNameListener, onErrorListener))
    }

    override fun esiaAuth(instanceUrl: String, code: String, redirectUrl: String,
        onEsiaAuthListener: LoginModelOperations.OnEsiaAuthListener, onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // The endpoint stays stored in `LocalRepository` after this call. Unlike
        // `checkAddress(owner)`, `AnalyticsHelper` is not given the new endpoint. The service must
        // be fetched only after `initRetrofit`, which is why it is obtained below.
        LocalRepository.getInstance().endpoint = instanceUrl
        RetrofitManager.initRetrofit()

        val esiaAuthRequest = EsiaAuthRequest(code, redirectUrl)
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.authEsia(esiaAuthRequest)?.enqueue(EsiaAuthCallback(onEsiaAuthListener, onErrorListener))
    }

    override fun fullRegister(registerTenantInfo: RegisterTenantInfo,
        registerListener: LoginModelOperations.FullRegisterListener, onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.newRegister(registerTenantInfo)?.enqueue(FullRegisterCallback(registerListener, onErrorListener))
    }

    override fun setNewPassword(password: String, setListener: LoginModelOperations.SetPasswordListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.setNewPassword(NewPassword(password))?.enqueue(SetNewPasswordCallback(setListener, onErrorListener))
    }

    override fun register(registerTenantInfo: RegisterTenantInfo,
        registerTenantListener: LoginModelOperations.RegisterTenantListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.register(registerTenantInfo)?.enqueue(RegisterCallback(registerTenantListener, onErrorListener))
    }

    override fun getInstancesByPhone(phone: String, instancesByPhoneListener: LoginModelOperations.InstancesByPhoneListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
    // Like `getInstanceByAddress`, this goes to the router with the `App` router context rather
    // than to the current instance.
    val context = App.getRouterContext()
        val retrofit = RetrofitManager.getRouterAPIMethods()
        retrofit.getInstancesByPhone(phone, context).enqueue(InstancesByPhoneCallback(instancesByPhoneListener, onErrorListener))
    }

    override fun setShortPassword(password: String, listener: LoginModelOperations.SetShortPasswordListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // The plain password string is wrapped in a `PasswordRequest` body; `setNewPassword` wraps
        // its password in `NewPassword` instead.
        val passwordRequest = PasswordRequest(password)
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.setShortPassword(passwordRequest)?.enqueue(SetShortPasswordCallback(listener, onErrorListener))
    }

    override fun getRegistrationSettings(listener: LoginModelOperations.GetRegistrationSettings,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // This overload queries the current instance, while the overload taking `secretKey` and
        // `brandName` queries the router.
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.getRegistrationSettings()?.enqueue(RegistrationSettingsCallback(listener, onErrorListener))
    }

    override fun checkCode(code: String, listener: LoginModelOperations.CheckConfirmationCodeListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.checkCode(CheckConfirmCodeRequest(code))?.enqueue(CheckCodeCallback(listener, onErrorListener))
    }

    override fun sendRequestConnection(data: RequestRegistrationData, listener: LoginModelOperations.OnRequestConnectListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.sendRequestConnection(data)?.enqueue(RequestConnectionCallback(listener, onErrorListener))
    }

    override fun sendNewRequestConnection(data: RequestRegistrationData, listener: LoginModelOperations.OnRequestConnectListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.sendNewRequestConnection(data)?.enqueue(NewRequestConnectionCallback(listener, onErrorListener))
    }

    override fun getOldConfirmationCode(phone: String, confirmationCodeListener: LoginModelOperations.ConfirmationCodeOldListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        // `!!` makes a null service throw `NullPointerException` here, instead of skipping
        // silently as the `?.` calls do; the same holds for `getConfirmationCode` and
        // `confirmCodeForUpdatePhone`.
        retrofit!!.getOldConfirmationCode(GetConfirmationCodeData(phone))
            .enqueue(OldConfirmationCodeCallback(confirmationCodeListener, onErrorListener))
    }

    override fun getConfirmationCode(phone: String, confirmationCodeListener: LoginModelOperations.ConfirmationCodeListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        // The request carries the phone plus a second, empty argument, while
        // `getOldConfirmationCode` builds `GetConfirmationCodeData` from the phone alone.
        retrofit!!.getConfirmationCode(GetConfirmationCodeData(phone, ""))
            .enqueue(GetConfirmationCodeCallback(confirmationCodeListener, onErrorListener))
    }

    override fun getRegistrationSettings(secretKey: String, brandName: String,
        onRegistrationSettingsListener: LoginModelOperations.OnRegistrationSettingsListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getRouterAPIMethods()
        retrofit.getRegistrationSettings(secretKey, brandName)
            .enqueue(RegistrationSettingsUrlCallback(onRegistrationSettingsListener, onErrorListener))
    }

    override fun getRegistrationAddresses(secretKey: String, brandName: String, page: Int, size: Int,
        onRegistrationAddressesListener: LoginModelOperations.OnRegistrationAddressesListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getRouterAPIMethods()
        // `page` and `size` are forwarded unchanged; no range check is made on them here.
        retrofit.getRegistrationAddresses(secretKey, brandName, page, size).enqueue(RegistrationAddressesCallback(onRegistrationAddressesListener, onErrorListener))
    }

    override fun confirmCodeForUpdatePhone(phone: String, code: String, successListener: LoginModelOperations.ActionSuccessListener,
        wrongCodeListener: LoginModelOperations.WrongCodeListener, onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val retrofit = RetrofitManager.getAPIService()
        // Only the code goes into the request body. `phone` is passed to the callback instead of
        // being sent.
        retrofit!!.confirmPhone(ConfirmPhoneRequest(code))
            .enqueue(ConfirmCodeForUpdatePhoneCallback(phone, successListener, wrongCodeListener, onErrorListener))
    }

    /**
     * Both listeners are nullable, so a caller may pass neither and get no notification. The
     * router availability flag is still recorded on success.
     */
    override fun checkAvailableRouter(requestConnectListener: LoginModelOperations.OnRequestConnectListener?, onErrorListener: MVC.ModelOperations.OnErrorListener?) {
        val retrofit = RetrofitManager.getRouterAPIMethods()
        val call = retrofit.getInstanceList()
        try {
            // `execute()` runs the request synchronously and blocks the calling thread until the
            // router answers or fails.
            val response = call.execute()
            if (response.isSuccessful) {
                // The flag is set before the listener runs, so a listener that reads
                // `LocalRepository` already sees the router as available.
                LocalRepository.getInstance().setAvailableRouter(true)
                requestConnectListener?.onSendRequest()
            } else onErrorListener?.onError(null)
        } catch (e: Exception) {
            // A failure to connect or any other exception is reported exactly like a
            // non-successful HTTP status: as `onError(null)`, with no details.
            onErrorListener?.onError(null)
        }
    }

    /**
     * Both listeners may be null, as in the call from `checkAddress(owner)`, where the toggles are
     * loaded without anyone to receive them.
     */
    override fun loadToggleList(getTogglesListener: LoginModelOperations.GetTogglesListener?, onErrorListener: MVC.ModelOperations.OnErrorListener?) {
        val retrofit = RetrofitManager.getAPIService()
        retrofit?.loadToggles()?.enqueue(ToggleListCallback(getTogglesListener, onErrorListener))
    }

    override fun getInstanceByLs(lsnumber: String, brandName: String, listener: LoginModelOperations.GetInstanceByLsListener,
                                 onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val retrofit = RetrofitManager.getAPIService()
        // The account number and brand go to the current instance's service, not the router, so
        // the result depends on which endpoint is configured at the time.
        retrofit?.getInstanceByLs(lsnumber, brandName)?.enqueue(GetInstanceByLsCallback(listener, onErrorListener))
    }
}
