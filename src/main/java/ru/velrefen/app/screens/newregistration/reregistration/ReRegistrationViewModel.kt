/*
 * setPassword checks the fields in order: an empty password first, then a mismatch, and only then
 * the backend. Each failed check posts its own event and stops. The token sits in
 * LocalRepository.tmpAuthToken while LoginModel.setShortPassword runs, and on success it is
 * replaced by the returned token, saved against the stored phone.
 */
package ru.velrefen.app.screens.newregistration.reregistration

import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel

/**
 * Re-registration of an account the backend marked for it: the token from the status check
 * authorises setting a new password, which signs the resident in again.
 */
class ReRegistrationViewModel : BaseViewModel() {
    val emptyPassword = SingleLiveEvent<Boolean>()
    val passwordsDiffer = SingleLiveEvent<Boolean>()
    val registered = SingleLiveEvent<Boolean>()

    private val localRepository = LocalRepository.getInstance()

    fun setPassword(token: String, password: String, repeatPassword: String) {
        when {
            password.isEmpty() -> emptyPassword.postValue(true)
            password != repeatPassword -> passwordsDiffer.postValue(true)
            else -> {
                isLoading(true)
                localRepository.tmpAuthToken = token
                LoginModel.setShortPassword(password, {
                    localRepository.tmpAuthToken = null
                    localRepository.setRegistered(localRepository.phone, it.token)
                    isLoading(false)
                    registered.postValue(true)
                }, {
                    isLoading(false)
                    // On failure tmpAuthToken keeps the token, and the error goes out through the
                    // base class's responseError.
                    responseError.postValue(it)
                })
            }
        }
    }
}
