/*
 * Delivers a TenantStatus to a GetStatusListener exactly as StatusCallback does, so one listener
 * can serve both status requests. A null response or body yields onGetStatus(null), and errors go
 * to the error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.TenantStatus

class StatusEmailCallback(
    private val listener: LoginModelOperations.GetStatusListener,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<TenantStatus>() {
    override fun onSuccess(call: Call<TenantStatus>?, response: Response<TenantStatus>?) {
        listener.onGetStatus(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }
}
