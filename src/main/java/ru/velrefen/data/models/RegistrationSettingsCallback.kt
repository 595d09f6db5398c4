/*
 * Hands fetched RegistrationSettings to the listener as is, or null when the response or body is
 * missing. Unlike RegistrationSettingsUrlCallback in this package, it does no endpoint handling.
 * Errors go to the error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.RegistrationSettings

class RegistrationSettingsCallback(
    private val listener: LoginModelOperations.GetRegistrationSettings,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<RegistrationSettings>() {

    override fun onSuccess(call: Call<RegistrationSettings>?, response: Response<RegistrationSettings>?) {
        listener.onGetRegistrationSettings(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }
}
