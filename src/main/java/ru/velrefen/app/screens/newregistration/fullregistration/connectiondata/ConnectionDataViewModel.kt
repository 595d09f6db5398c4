/*
 * Holds the connection-request form state. On creation it loads registration settings and
 * publishes the terms-of-use URL. It submits only when names, address and email are non-blank and
 * two email flags allow it. Those flags change only in updateErrorEmailMessage and
 * checkUseEmailAnotherUser, so one of them must run before sendData can submit. Each server call
 * raises the loading state and lowers it in both callbacks, and failures go to responseError.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.connectiondata

import androidx.lifecycle.MutableLiveData
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RequestRegistrationData

class ConnectionDataViewModel : BaseViewModel() {
    val emptyFirstName = MutableLiveData<Boolean>()
    val emptyLastName = MutableLiveData<Boolean>()
    val emptyYourAddress = MutableLiveData<Boolean>()
    val emailError = MutableLiveData<String>()
    val requestSent = MutableLiveData<Boolean>()
    val termsUseService = MutableLiveData<String>()

    val loginModel = LoginModel
    /**
     * Never assigned inside this class, so whatever callers set before sendData is sent, or the
     * empty string if nothing was set.
     */
    var phone = ""
    /**
     * Starts false, so sendData on a fresh instance submits nothing until an email check passes.
     */
    private var emailCorrect = false
    private var useEmailAnotherUser = false

    init {
        isLoading(true)

        loginModel.getRegistrationSettings({
                termsUseService.postValue(it.termsOfUseUrl)
                isLoading(false)
            },
            {
                responseError.postValue(it)
                isLoading(false)
            }
        )
    }

    fun sendData(
        lastName: String?,
        firstName: String?,
        patronymicName: String,
        yourAddress: String?,
        flat: String,
        email: String?,
        checkNotification: Boolean
    ) {
        // Runs before the gate so that every missing required field is flagged at once, even when
        // submission then stops.
        showEmptyErrors(lastName, firstName, yourAddress)

        // A blank email blocks sending but posts no empty-field error.
        if (!lastName.isNullOrBlank() && !firstName.isNullOrBlank() && !yourAddress.isNullOrBlank() && !email.isNullOrBlank() && emailCorrect && !useEmailAnotherUser) {
            isLoading(true)
            sendRequestConnection(
                RequestRegistrationData(
                    lastName,
                    firstName,
                    patronymicName,
                    yourAddress,
                    flat,
                    email,
                    phone,
                    null,
                    checkNotification
                )
            )
        }
    }

    private fun showEmptyErrors(lastName: String?, firstName: String?, yourAddress: String?) {
        if (lastName.isNullOrBlank()) {
            emptyLastName.postValue(true)
        }
        if (firstName.isNullOrBlank()) {
            emptyFirstName.postValue(true)
        }
        if (yourAddress.isNullOrBlank()) {
            emptyYourAddress.postValue(true)
        }
    }

    private fun sendRequestConnection(data: RequestRegistrationData) {
        loginModel.sendRequestConnection(
            data, {
                requestSent.postValue(true)
                isLoading(false)
            }, {
                responseError.postValue(it)
                isLoading(false)
            }
        )
    }

    /**
     * A null or blank message means the check passed: it marks the email correct and posts
     * nothing. A non-blank message is shown and marks the email incorrect.
     */
    fun updateErrorEmailMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            emailError.postValue(message)
        }
        emailCorrect = message.isNullOrBlank()
    }

    fun checkUseEmailAnotherUser(email: String, message: String) {
        isLoading(true)
        loginModel.getStatusEmail(
            email,
            {
                // An activated account leaves emailCorrect unchanged, but useEmailAnotherUser
                // alone then blocks sendData.
                if (it.activated) {
                    useEmailAnotherUser = true
                    emailError.postValue(message)
                } else {
                    useEmailAnotherUser = false
                    emailCorrect = true
                }
                isLoading(false)
            },
            {
                // Only an error list containing code TRC428 marks the address usable. Any other
                // failure, including an empty list, marks it as used and shows the caller's
                // message.
                val code = it.errors.find { error -> error.code == "TRC428" }?.code
                if (code != null) {
                    useEmailAnotherUser = false
                    emailCorrect = true
                } else {
                    useEmailAnotherUser = true
                    emailError.postValue(message)
                }
                isLoading(false)
            }
        )
    }

    fun isMoe(): Boolean = LocalRepository.getInstance().isMoe()
}
