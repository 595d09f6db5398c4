/*
 * Checks the two password entries in the order of the when. It reports an empty password first,
 * then a mismatch, and otherwise either sets a new password or registers the resident. Both
 * network calls show loading until their success or error callback. A press that is neither a
 * forgotten password nor carries registration data posts nothing and leaves loading off.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.setpassword

import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RegisterTenantInfo
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.VerificationData

/**
 * The password step: after a forgotten password it replaces the old one (the code's token
 * authorises it); at the end of registration it registers the resident with everything entered.
 */
class SetPasswordViewModel : BaseViewModel() {
    val emptyPassword = SingleLiveEvent<Boolean>()
    val passwordsDiffer = SingleLiveEvent<Boolean>()
    val passwordChanged = SingleLiveEvent<Boolean>()
    val registered = SingleLiveEvent<Boolean>()

    fun setPassword(password: String, repeatPassword: String, forgot: Boolean, data: RegistrationData?) {
        when {
            password.isEmpty() -> emptyPassword.postValue(true)
            // For example, "abc" and "abd" post passwordsDiffer, while an empty first entry is
            // reported before any mismatch.
            password != repeatPassword -> passwordsDiffer.postValue(true)
            forgot -> {
                isLoading(true)
                LoginModel.setNewPassword(password, {
                    // The temporary token is cleared only on success; on failure it stays in
                    // LocalRepository.
                    LocalRepository.getInstance().tmpAuthToken = null
                    isLoading(false)
                    passwordChanged.postValue(true)
                }, { showError(it) })
            }
            data != null -> {
                isLoading(true)
                val info = RegisterTenantInfo(
                    phone = data.phone,
                    firstName = data.firstName,
                    lastName = data.lastName,
                    middleName = data.middleName,
                    email = data.email,
                    password = password,
                    flat = data.flatNumber,
                    configurationItemId = data.configurationItem?.id,
                    verificationForm = if (data.aisAccount != null || data.manualAccountNumber != null) VerificationData(data) else null,
                )
                LoginModel.fullRegister(info, { token ->
                    LocalRepository.getInstance().setRegistered(data.phone, token?.token)
                    isLoading(false)
                    registered.postValue(true)
                }, { showError(it) })
            }
        }
    }

    /**
     * A null error stops loading without posting anything.
     */
    private fun showError(error: ru.velrefen.data.ModelError?) {
        isLoading(false)
        if (error != null) responseError.postValue(error)
    }
}
