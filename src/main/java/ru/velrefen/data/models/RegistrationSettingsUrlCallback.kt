/*
 * Loads registration settings and, when they carry a url, switches the endpoint to it before
 * passing the settings on. Errors are forwarded to the error listener.
 */
package ru.velrefen.data.models

import android.text.TextUtils

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.RegistrationSettings

class RegistrationSettingsUrlCallback(
    private val onRegistrationSettingsListener: LoginModelOperations.OnRegistrationSettingsListener,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<RegistrationSettings>() {
    override fun onSuccess(call: Call<RegistrationSettings>?, response: Response<RegistrationSettings>?) {
        val settings = response?.body()!!
        //устанавливаем новый endpoint
        if (!TextUtils.isEmpty(settings.url)) {
            // An empty or null url leaves the current endpoint unchanged. Otherwise the endpoint
            // is stored first and a toggle-list load is started after it.
            val localRepository = LocalRepository.getInstance()
            localRepository.setEndpoint(settings.url)
            LoginModel.loadToggleList(null, null)
        }
        // The listener receives the settings in both cases, after any endpoint switch.
        onRegistrationSettingsListener.onRegistrationSettingsLoaded(settings)
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
