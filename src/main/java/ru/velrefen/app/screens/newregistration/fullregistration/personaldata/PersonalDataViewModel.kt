/*
 * Validates the personal-data form (first name, last name, email) before registration moves on.
 * sendPersonalData checks the email format locally, then asks LoginModel whether the address
 * belongs to an activated account. Only after that reply are the names checked and all three
 * values copied into registrationData, followed by a true on nextScreen. Problems are reported
 * through LiveData: a flag for each blank name and a message string for the email. init must run
 * before the server reply arrives, because showNextScreen writes into the lateinit
 * registrationData.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.personaldata

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.regex.Pattern
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RegistrationData

class PersonalDataViewModel : BaseViewModel() {
    /**
     * Assigned only in init. A null argument there yields a fresh RegistrationData. Reading it
     * before init throws UninitializedPropertyAccessException.
     */
    lateinit var registrationData: RegistrationData
        private set

    private val emptyFirstNameData = MutableLiveData<Boolean>()
    val emptyFirstName: LiveData<Boolean> = emptyFirstNameData
    private val emptyLastNameData = MutableLiveData<Boolean>()
    val emptyLastName: LiveData<Boolean> = emptyLastNameData
    private val emailErrorData = MutableLiveData<String>()
    val emailError: LiveData<String> = emailErrorData
    private val nextScreenData = SingleLiveEvent<Boolean>()
    val nextScreen: LiveData<Boolean> = nextScreenData

    private val resources = App.getContext().resources
    private val loginModel = LoginModel

    fun init(registrationData: RegistrationData?) {
        this.registrationData = registrationData ?: RegistrationData()
    }

    /**
     * Names are checked only after the email passes and the server answers, so blank names are not
     * flagged while the email is still invalid.
     */
    fun sendPersonalData(name: String, lastName: String, email: String) {
        if (checkCorrectEmail(email)) {
            checkUseEmailAnotherUser(name, lastName, email)
        }
    }

    private fun showNextScreen(name: String, lastName: String, email: String) {
        if (checkCorrectData(name, lastName)) {
            registrationData.firstName = name
            registrationData.lastName = lastName
            registrationData.email = email
            nextScreenData.postValue(true)
        }
    }

    private fun checkCorrectData(name: String, lastName: String): Boolean {
        // Both checks are evaluated before combining, so a blank first name and a blank last name
        // are both flagged in one pass; an inline && would stop after the first failure.
        val checkCorrectFirstName = checkCorrectFirstName(name)
        val checkCorrectLastName = checkCorrectLastName(lastName)
        return checkCorrectFirstName && checkCorrectLastName
    }

    private fun checkCorrectFirstName(name: String): Boolean {
        if (name.isBlank()) {
            emptyFirstNameData.postValue(true)
            return false
        }

        return true
    }

    private fun checkCorrectLastName(name: String): Boolean {
        if (name.isBlank()) {
            emptyLastNameData.postValue(true)
            return false
        }

        return true
    }

    private fun checkCorrectEmail(email: String): Boolean {
        if (email.isBlank()) {
            updateErrorEmailMessage(resources.getString(R.string.text_enter_required_field_error))
            return false
        }

        // Any Cyrillic letter fails here, before the '@' check, so such an address gets the
        // not-latin message rather than a more generic one.
        val pattern = Pattern.compile("[А-Яа-я]")
        val matcher = pattern.matcher(email)
        if (matcher.find()) {
            updateErrorEmailMessage(resources.getString(R.string.text_email_contains_not_latin_char))
            return false
        }

        if (!email.contains('@')) {
            updateErrorEmailMessage(resources.getString(R.string.text_email_not_contains_symbol))
            return false
        }

        // This is the last check and catches malformed addresses that passed the earlier checks,
        // such as "a@".
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            updateErrorEmailMessage(resources.getString(R.string.text_email_not_email))
            return false
        }

        return true
    }

    /**
     * An activated account means the address is taken. A 400 error carrying error code TRC428 is
     * handled like a free address. Any other error shows its message. Every branch clears the
     * loading state.
     */
    private fun checkUseEmailAnotherUser(name: String, lastName: String, email: String) {
        isLoading(true)
        loginModel.getStatusEmail(email, successListener = {
            if(it.activated)
                updateErrorEmailMessage(resources.getString(R.string.text_email_use_another_user))
            else {
                showNextScreen(name, lastName, email)
                // The email error is cleared even when showNextScreen stopped on a blank name.
                updateErrorEmailMessage(null)
            }
            isLoading(false)
        }, errorListener = {

            if(it.code == 400 && it.errors.orEmpty().any { error -> error.code == "TRC428" }){
                showNextScreen(name, lastName, email)
            }else{
                showIconMessage(it.errorMessage)
            }
            isLoading(false)
        })
    }

    private fun updateErrorEmailMessage(message: String?) {
        // A null or blank message posts null, which observers receive as no email error.
        if(message.isNullOrBlank()) emailErrorData.postValue(null)
        else emailErrorData.postValue(message)
    }
}
