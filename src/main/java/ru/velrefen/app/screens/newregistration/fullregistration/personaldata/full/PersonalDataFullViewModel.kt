/*
 * Holds the state of a fuller registration form tied to a found account. When the model is
 * created, it loads registration settings to publish the terms-of-use URL. init then copies the
 * account, the parsed receipt period and the sum from a FoundAccount. The view reports each
 * field's validity through the update methods and checkUseEmailAnotherUser, which set private
 * flags. registration emits showNextScreen only when every flag passes and the server has reported
 * the email as free.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.personaldata.full

import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.FoundAccount
import ru.velrefen.domain.models.RegistrationData

class PersonalDataFullViewModel : BaseViewModel() {
    val emptyLastName = MutableLiveData<Boolean>()
    val emptyFirstName = MutableLiveData<Boolean>()
    val showNextScreen = MutableLiveData<RegistrationData>()

    val setEmail = MutableLiveData<String>()
    val setFirstName = MutableLiveData<String>()
    val setMiddleName = MutableLiveData<String>()
    val setLastName = MutableLiveData<String>()

    val emailError = MutableLiveData<String>()
    /**
     * This flag and the two name flags below start false, so registration does nothing until the
     * view has reported every field as valid.
     */
    private var emailCorrect = false

    private var firstNameCorrect = false
    private var lastNameCorrect = false

    val termsUseService = MutableLiveData<String>()

    val registrationData: RegistrationData = RegistrationData()

    private val loginModel = LoginModel

    /**
     * Starts true, so registration returns immediately until checkUseEmailAnotherUser gets a reply
     * saying the address is free.
     */
    private var useEmailAnotherUser = true

    /**
     * Runs on construction. A failure is forwarded through responseError, and the loading state is
     * cleared either way.
     */
    init {
        isLoading(true)
        loginModel.getRegistrationSettings({
            termsUseService.postValue(it.termsOfUseUrl)
            isLoading(false)
        }, {
            responseError.postValue(it)
            isLoading(false)
        })
    }

    fun init(foundAccount: FoundAccount) {
        registrationData.aisAccount = foundAccount.account
        // parse throws ParseException if the date string does not start in this pattern, and
        // nothing here catches it.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale("ru"))
            .parse(foundAccount.date)
        registrationData.receiptPeriod = date
        registrationData.sum = foundAccount.sum
    }

    /**
     * Only non-empty values are posted, so the view keeps its current text for missing fields.
     */
    fun setRegistrationData(data: RegistrationData) {
        if (!data.email.isNullOrEmpty()) {
            setEmail.postValue(data.email)
        }
        if (!data.firstName.isNullOrEmpty()) {
            setFirstName.postValue(data.firstName)
        }
        if (!data.lastName.isNullOrEmpty()) {
            setLastName.postValue(data.lastName)
        }
        if (!data.middleName.isNullOrEmpty()) {
            setMiddleName.postValue(data.middleName)
        }
    }

    fun setBirthday(date: Date) {
        registrationData.birthDate = date
    }

    fun registration(lastName: String, firstName: String, patronymicName: String, email: String, agreement: Boolean) {
        // The text is re-checked for blanks because the flags may have been set for earlier input.
        // A blank middle name is still stored.
        if(useEmailAnotherUser) return
        if (firstNameCorrect && lastNameCorrect && emailCorrect && lastName.isNotBlank()
                && firstName.isNotBlank() && email.isNotBlank()  ) {
            registrationData.lastName = lastName
            registrationData.firstName = firstName
            registrationData.middleName = patronymicName
            registrationData.email = email
            showNextScreen.postValue(registrationData)
        }
    }

    fun updateErrorEmailMessage(message: String?) {
        // A blank message only marks the email valid and posts nothing, so the last error text
        // stays in emailError.
        if (message.isNullOrBlank()) emailCorrect = true
        else {
            emailError.postValue(message)
            emailCorrect = false
        }
    }

    /**
     * The flag is overwritten on every call. An empty name posts true, but a filled one posts
     * nothing, so hiding the shown error is left to the view.
     */
    fun updateFirstNameMessage(empty: Boolean) {
        var isFull = true
        if (empty) {
            isFull = false
            emptyFirstName.postValue(true)
        }
        firstNameCorrect = isFull
    }

    fun updateLastNameMessage(empty: Boolean) {
        var isFull = true
        if (empty) {
            isFull = false
            emptyLastName.postValue(true)
        }
        lastNameCorrect = isFull
    }

    /**
     * message is the text shown when the address is taken or the check fails. Unlike the success
     * path, any error containing code TRC428 counts as a free address, whatever the HTTP status.
     * Every other error blocks registration.
     */
    fun checkUseEmailAnotherUser(email: String, message: String) {
        isLoading(true)
        loginModel.getStatusEmail(email, successListener = {
            if(it.activated) {
                useEmailAnotherUser = true
                emailError.postValue(message)
            }
            else {
                useEmailAnotherUser = false
                emailCorrect = true
            }
            isLoading(false)
        }, errorListener = {
            val correctCheck = it.errors.find { code -> code.code == "TRC428" }?.code

            if(correctCheck != null){
                useEmailAnotherUser = false
                emailCorrect = true
            }else {
                useEmailAnotherUser = true
                emailError.postValue(message)
            }
            isLoading(false)
        })
    }

    /**
     * Delegates to the LocalRepository singleton.
     */
    fun isMoe(): Boolean = LocalRepository.getInstance().isMoe()
}
