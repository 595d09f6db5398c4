/*
 * Holds the state of the confirmation-code screen and decides where a confirmed code leads. The
 * activity calls setUserData and, optionally, setRegistrationData, and then initView, which
 * requests a code through LoginModel. A correct code makes the view model load registration
 * settings; successCode then posts to one of four routing LiveData fields, which the activity
 * observes to open the next screen. Wrong codes and other failures go to errorCode and
 * responseError.
 */
package ru.velrefen.app.screens.newregistration.confirmcode

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings
import ru.velrefen.domain.models.ToggleType

class ConfirmCodeViewModel : BaseViewModel() {
    private lateinit var phone: String
    var isForgotPassword = false
    val enabledRepeatButton = MutableLiveData<Boolean>()
    val messageVisibility = MutableLiveData<Int>()
    val timerStart = MutableLiveData<Int>()
    val errorCode = MutableLiveData<Boolean>()
    val showCommonRegistration = MutableLiveData<Boolean>()
    val setNewPassword = MutableLiveData<Boolean>()
    val esiaRegistration = MutableLiveData<RegistrationData>()
    val showRegistrationAddressesScreen = MutableLiveData<RegistrationData>()

    private var registrationData: RegistrationData? = null
    /**
     * Stays null until the settings load succeeds, so a failed load turns off the
     * address-restricted route.
     */
    private var registrationSettings: RegistrationSettings? = null
    private val loginModel = LoginModel

    fun setUserData(phone: String, isForgotPassword: Boolean) {
        this.phone = phone
        this.isForgotPassword = isForgotPassword
    }

    fun setRegistrationData(registrationData: RegistrationData) {
        this.registrationData = registrationData
    }

    fun getRegistrationSettings(): RegistrationSettings? = registrationSettings

    fun initView() {
        getConfirmationCode()
        enabledRepeatButton.postValue(false)
        messageVisibility.postValue(View.INVISIBLE)
    }

    fun setEnabledRepeatButton(isEnabled: Boolean) {
        enabledRepeatButton.postValue(isEnabled)
    }

    fun setVisibilityMesRepeat(visibility: Int) {
        messageVisibility.postValue(visibility)
    }

    /**
     * On success the server's wait time goes to timerStart, which starts the activity's countdown.
     */
    fun getConfirmationCode() {
        loginModel.getConfirmationCode(
            phone,
            { timerStart.postValue(it.secondsToNextCode) },
            { responseError.postValue(it) }
        )
    }

    fun checkConfirmCode(code: String) {
        // The loading state stays on through loadSettings on success; only the failure path below
        // turns it off here.
        isLoading(true)
        loginModel.checkCode(
            code,
            {
                loadSettings()
            },
            {
                // A 400 response is treated as a wrong code, and any other error, including a null
                // one, goes to the general error handling.
                if (it?.code == 400) {
                    errorCode.postValue(true)
                } else {
                    responseError.postValue(it)
                }
                isLoading(false)
            }
        )
    }

    private fun loadSettings() {
        val routerSecret = App.getContext().getString(R.string.router_secret)
        LoginModel.getRegistrationSettings(
            routerSecret,
            App.getRouterContext(),
            {
                registrationSettings = it
                successCode()
                isLoading(false)
            },
            {
                // After reporting the error the flow still continues, with registrationSettings
                // left null.
                showResponseError(it)
                successCode()
                isLoading(false)
            }
        )
    }

    // Chooses the screen that follows a confirmed code
    private fun successCode() {
        // Checks run in priority order: the forgot-password flag first, then the address
        // restriction, then any passed RegistrationData, then the AUTH_COMMON toggle. For example,
        // with no flag, no settings, no data and the toggle off, false is posted and the activity
        // opens AisMainActivity.
        if (isForgotPassword) {
            setNewPassword.postValue(true)
        } else {

            if (registrationSettings?.isRegistrationRestrictedByAddresses == true) {
                showRegistrationAddressesScreen.postValue(registrationData)
            } else if (registrationData != null) {
                esiaRegistration.postValue(registrationData)
            } else if (LocalRepository.getInstance().getToggleEnabled(ToggleType.AUTH_COMMON)) {
                showCommonRegistration.postValue(true)
            } else {
                showCommonRegistration.postValue(false)
            }
        }
    }
}
