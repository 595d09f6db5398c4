/*
 * Validates the login and password, sends a login request through LoginModel and publishes the
 * outcome to the activity in three LiveData fields. validate either posts error flags or builds
 * the request, in email or phone form. On success the token is stored together with the saved
 * phone and then posted. On a 400 reply with error code TRC112, a one-second countdown starting
 * from the server-given seconds feeds countNextEnterPassword. The timer is held in
 * compositeDisposable, which is cleared when the count ends, when it fails and in onCleared.
 */
package ru.velrefen.app.screens.newregistration.login

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.login.ValidateField
import ru.velrefen.domain.models.request.LoginRequest
import ru.velrefen.utils.UtilsForPhoneNumber
import ru.velrefen.utils.correctPhoneWithPlus
import java.util.concurrent.TimeUnit

class LoginPasswordViewModel : BaseViewModel() {

    val token = MutableLiveData<String>()
    val validateState = MutableLiveData<ValidateField>()
    /**
     * Remaining lock seconds; a value of 0 tells the activity to unlock the form.
     */
    val countNextEnterPassword = MutableLiveData<Long>()

    /**
     * Assigned only by savePhone and read in the login success callback, where it would throw if
     * never set.
     */
    private lateinit var phone: String
    private val compositeDisposable = CompositeDisposable()

    private val loginModel = LoginModel

    fun savePhone(phone: String) {
        this.phone = UtilsForPhoneNumber.getPhoneNumber(phone)
    }

    /**
     * For example, ("", "x") posts ValidateField(true, false, true), and ("abc", "pw") posts
     * (false, false, false) because it matches neither pattern.
     */
    fun validate(login: String, password: String) {
        if (login.isEmpty() || password.isEmpty()) {
            val isLoginEmpty = login.isEmpty()
            val isPasswordEmpty = password.isEmpty()
            validateState.postValue(ValidateField(isLoginEmpty, isPasswordEmpty, true))
        } else if (isEmail(login) || isValidMobile(login)) {
            getLoginData(login, password)
        } else {
            validateState.postValue(ValidateField(false, false, false))
        }
    }

    private fun getLoginData(login: String, password: String) {
        // A login that matches the email pattern fills the email slot; anything else was accepted
        // as a phone and is normalised with correctPhoneWithPlus.
        val loginRequest: LoginRequest = if (isEmail(login)) {
            LoginRequest(
                    null,
                    login,
                    password,
                    null)
        } else {
            LoginRequest(
                    login.correctPhoneWithPlus(),
                    null,
                    password,
                    null)
        }

        login(loginRequest)
    }

    private fun login(data: LoginRequest) {
        // The loading flag is reset to false in both the success and the failure callbacks.
        isLoading().postValue(true)
        loginModel.login(data, {
            LocalRepository.getInstance().setRegistered(phone, it.token)
            token.postValue(it.token)
            isLoading().postValue(false)
        }, {
            isLoading().postValue(false)
            if (it.code == 400) {
                for (error in it.errors) {
                    // Each TRC112 entry starts its own countdown. responseError is still posted
                    // for every failure, this one included.
                    if (error.code == "TRC112") {
                        countNextEnterPassword(error.data.seconds)
                    }
                }
            }
            responseError.postValue(it)
        })
    }

    private fun countNextEnterPassword(time: Int) {
        // count is captured by the lambda and decremented once per tick. With time 3, the ticks
        // post 2, 1 and 0, and the tick after that clears the timer.
        var count = time.toLong()
        compositeDisposable.add(
                Observable.interval(1, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (count > 0) {
                                count--
                                countNextEnterPassword.postValue(count)
                            } else {
                                // clear() disposes everything in the container, which includes any
                                // other countdown still running.
                                compositeDisposable.clear()
                            }
                        }, {
                            // On a timer error, posting 0 unlocks the form so it does not stay
                            // disabled.
                            countNextEnterPassword.postValue(0L)
                            compositeDisposable.clear()
                        })
        )
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Uses Android's built-in pattern; a login that matches both checks is treated as an email.
     */
    private fun isEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun isValidMobile(phoneNumber: String): Boolean {
        return Patterns.PHONE.matcher(phoneNumber).matches()
    }

}
