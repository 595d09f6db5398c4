/*
 * Drives the phone step of registration: a valid number is looked up by phone, and the outcome
 * picks the next screen. If the lookup succeeds, findUser checks the status and signals the view
 * to open login. A 404 failure leads to fetching registration settings; if client registration is
 * enabled, instances are loaded by brand name before the stored registration data is posted
 * onward. Results reach the view only through LiveData, and isLoading is set at the start of each
 * request chain and cleared at each of its ends. setRegistrationData must run before sendPhone,
 * because registrationData is lateinit.
 */
package ru.velrefen.app.screens.newregistration.esiaregistration.phone

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.ModelError
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings

class PhoneViewModel : BaseViewModel() {
    private val loginModel = LoginModel
    val showRegistrationDisabled = MutableLiveData<String>()
    val showAisRegistration = MutableLiveData<RegistrationData>()
    val successInstanceLoaded = MutableLiveData<Boolean>()
    val errorPhone = MutableLiveData<Boolean>()
    var registrationResponseError: MutableLiveData<ModelError> = MutableLiveData()
    val showLoginActivity: MutableLiveData<Boolean> = MutableLiveData()
    val enabledButton = MutableLiveData<Boolean>()
    private lateinit var registrationData: RegistrationData

    fun initView(){
       enabledButton.postValue(false)
    }

    fun setRegistrationData(data: RegistrationData?){
        registrationData = data ?: RegistrationData()
    }

    fun sendPhone(phone: String) {
        // Numbers shorter than 12 characters only raise errorPhone, and no request is made.
        if (phone.length < 12) errorPhone.postValue(true)
        else {
            registrationData.phone = phone
            isLoading().postValue(true)
            // findUser is the success callback, so the status check runs only after instances were
            // found for this phone.
            loginModel.getInstancesByPhone(registrationData.phone, this::findUser,
            {
                checkRegistrationError(it)
            })
        }
    }

    fun checkEnabledSendButton(checkedPersonalData: Boolean, phone: String) {
        if (phone.length >= 16 && checkedPersonalData) {
            enabledButton.postValue(true)
        } else {
            enabledButton.postValue(false)
        }
    }

    // При ошибке 404 переходим к получению настроек регистрации
    fun checkRegistrationError(error: ModelError) {
        // Loading is cleared before branching; on a 404, getRegistrationSettings turns it back on
        // for the next request.
        isLoading().postValue(false)
        if (error.code == 404) getRegistrationSettings() else showIconMessage(error.message)
    }

    fun findUser() {
        // A successful status reply of any content counts as verified and leads to the login
        // screen.
        loginModel.getStatus(registrationData.phone,
            { checkVerified() },
            {
                it.let { getResponseError().postValue(it) }
                isLoading().postValue(false)
            })
    }

    private fun checkVerified() {
        isLoading().postValue(false)
        showLoginActivity.postValue(true)
    }

    private fun getRegistrationSettings() {
        isLoading().postValue(true)
        val router = App.getRouterContext()
        // With a null or empty router context, no settings request is sent and loading stops.
        if (!TextUtils.isEmpty(router)) {
            loginModel.getRegistrationSettings(App.getContext().getString(R.string.router_secret),
                router, { settings ->
                    settings?.let { checkRegistrationSettings(it) } ?: isLoading().postValue(false)
                }
            ) { modelError ->
                getResponseError().postValue(modelError)
                isLoading().postValue(false)
            }
        } else isLoading().postValue(false)
    }

    private fun checkRegistrationSettings(
        registrationSettings: RegistrationSettings
    ) {
        // When registration is disabled, the chain ends here with the notice text. Otherwise
        // loading stays on through the brand-name request.
        if (!registrationSettings.isClientRegistrationEnable) {
            isLoading().postValue(false)
            showRegistrationDisabled.postValue(registrationSettings.noticeMessage)
        } else getInstanceByBrandName()

    }

    private fun getInstanceByBrandName() {
        loginModel.getInstancesByBrandName(App.getContext().getString(R.string.router_secret),
            App.getRouterContext(),
            {
                isLoading().postValue(false)
                // The brand-name reply itself is not used; the view receives the registration data
                // held since sendPhone.
                showAisRegistration.postValue(registrationData)
            }, {
                getResponseError().postValue(it)
                isLoading().postValue(false)
            })
    }
}
