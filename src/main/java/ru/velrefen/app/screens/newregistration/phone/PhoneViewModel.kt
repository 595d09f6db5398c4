package ru.velrefen.app.screens.newregistration.phone

import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.EsiaAuth
import ru.velrefen.domain.models.EsiaStatus
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings

/**
 * The phone step of sign-in and sign-up. The router finds the instance that knows the phone: a
 * resident with an activated account goes on to the password, one not activated yet to the SMS
 * code; a phone no instance knows (404) leads to the brand's registration settings: a notice when
 * registration is closed, else the SMS code on the brand's instance.
 */
class PhoneViewModel : BaseViewModel() {
    private val loginModel = LoginModel

    val showMainViews = MutableLiveData<Boolean>()
    val showAdditionViews = MutableLiveData<Boolean>()
    val enabledButton = MutableLiveData<Boolean>()
    val errorPhone = MutableLiveData<Boolean>()
    val showLoginActivity = SingleLiveEvent<Boolean>()
    val startMain = SingleLiveEvent<Boolean>()
    val showRegistrationDisabled = SingleLiveEvent<String>()
    val showAisRegistration = SingleLiveEvent<String>()
    val showTermsUse = MutableLiveData<String>()
    val showEsiaFirst = SingleLiveEvent<RegistrationData>()
    val showEsiaSecond = SingleLiveEvent<RegistrationData>()

    private val routerSecret = App.getContext().getString(R.string.router_secret)

    init {
        showMainViews.postValue(true)
        showAdditionViews.postValue(true)
        enabledButton.postValue(false)
        loginModel.getRegistrationSettings(routerSecret, App.getRouterContext(), { settings ->
            settings?.termsOfUseUrl?.let { if (it.isNotBlank()) showTermsUse.postValue(it) }
        }, { })
    }

    fun checkEnabledSendButton(checkedPersonalData: Boolean, phone: String) {
        enabledButton.postValue(phone.length >= 16 && checkedPersonalData)
    }

    fun sendPhone(phone: String) {
        if (phone.length < 12) {
            errorPhone.postValue(true)
            return
        }
        errorPhone.postValue(false)
        isLoading(true)
        loginModel.getInstancesByPhone(phone, { findUser(phone) }, { error ->
            if (error?.code == 404) getRegistrationSettings(phone)
            else showError(error)
        })
    }

    private fun findUser(phone: String) {
        loginModel.getStatus(phone, { status ->
            isLoading(false)
            if (status?.activated == true) showLoginActivity.postValue(true)
            else showAisRegistration.postValue(phone)
        }, { showError(it) })
    }

    private fun getRegistrationSettings(phone: String) {
        loginModel.getRegistrationSettings(routerSecret, App.getRouterContext(), { settings ->
            checkRegistrationSettings(phone, settings)
        }, { showError(it) })
    }

    private fun checkRegistrationSettings(phone: String, settings: RegistrationSettings?) {
        if (settings != null && !settings.isClientRegistrationEnable) {
            isLoading(false)
            showRegistrationDisabled.postValue(settings.noticeMessage)
        } else {
            loginModel.getInstancesByBrandName(routerSecret, App.getRouterContext(), {
                isLoading(false)
                showAisRegistration.postValue(phone)
            }, { showError(it) })
        }
    }

    fun getEsiaUrl(): String = App.getContext().getString(R.string.esia_url)

    fun getEsiaRedirectUrl(): String = App.getContext().getString(R.string.esia_redirect_url)

    /**
     * Exchanges the code the sign-in service handed back on the brand's instance: a resident it
     * knows is signed in and sets a PIN; an unknown one registers with the data the service gave,
     * by the account of a receipt when the service gave a phone, else from the phone step.
     */
    fun esiaAuth(code: String, redirectUrl: String) {
        isLoading(true)
        loginModel.getInstancesByBrandName(routerSecret, App.getRouterContext(), { instanceUrl ->
            loginModel.esiaAuth(instanceUrl, code, redirectUrl, object : LoginModelOperations.OnEsiaAuthListener {
                override fun onTokenFound(esiaAuth: EsiaAuth) {
                    isLoading(false)
                    if (esiaAuth.status == EsiaStatus.TENANT_LOGGED_IN.value) {
                        LocalRepository.getInstance().setRegistered(esiaAuth.esiaData?.phone, esiaAuth.token)
                        startMain.postValue(true)
                    } else {
                        val data = registrationData(esiaAuth)
                        if (data.phone.isNullOrEmpty()) showEsiaSecond.postValue(data) else showEsiaFirst.postValue(data)
                    }
                }

                override fun onTokenNotFound() {
                    isLoading(false)
                    showEsiaSecond.postValue(RegistrationData())
                }
            }, { showError(it) })
        }, { showError(it) })
    }

    private fun registrationData(esiaAuth: EsiaAuth) = RegistrationData().apply {
        esiaAuth.esiaData?.let {
            phone = it.phone.ifEmpty { null }
            firstName = it.firstName
            lastName = it.lastName
            middleName = it.middleName
            email = it.email
        }
    }

    private fun showError(error: ModelError?) {
        isLoading(false)
        if (error != null) responseError.postValue(error)
    }
}
