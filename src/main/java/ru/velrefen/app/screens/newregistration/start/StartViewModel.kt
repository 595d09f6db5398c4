package ru.velrefen.app.screens.newregistration.start

import android.os.Bundle
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel

/**
 * Decides the first screen: a resident never signed in sees the onboarding; a signed-in one is
 * checked with the backend (getStatus of the saved phone): re-registration when the account asks
 * for it, the PIN when one is set on this device, else the main screen. A resident the backend no
 * longer knows starts over from the onboarding.
 */
class StartViewModel : BaseViewModel() {

    val navigateToPinCode = SingleLiveEvent<Boolean>()
    val navigateToInputPhone = SingleLiveEvent<Boolean>()
    val navigateToMainScreen = SingleLiveEvent<Boolean>()
    val navigateToDemonstration = SingleLiveEvent<Boolean>()
    val errorFindUser = SingleLiveEvent<Boolean>()
    val navigateToReregistration = SingleLiveEvent<String>()

    private var notificationBundle: Bundle? = null
    private val localRepository = LocalRepository.getInstance()

    fun setBundleFromNotification(bundle: Bundle) {
        notificationBundle = bundle
    }

    fun getNotificationBundle(): Bundle? = notificationBundle

    fun openFirstScreen() {
        val phone = localRepository.phone
        val token = localRepository.authToken
        when {
            phone.isNullOrEmpty() -> navigateToDemonstration.postValue(true)
            token.isNullOrEmpty() -> navigateToInputPhone.postValue(true)
            else -> LoginModel.getStatus(phone, { status ->
                when {
                    status == null -> errorFindUser.postValue(true)
                    status.reregistrationRequired -> navigateToReregistration.postValue(status.token ?: token)
                    !status.activated -> errorFindUser.postValue(true)
                    !localRepository.pinCode.isNullOrEmpty() -> navigateToPinCode.postValue(true)
                    else -> navigateToMainScreen.postValue(true)
                }
            }, {
                errorFindUser.postValue(true)
            })
        }
    }
}
