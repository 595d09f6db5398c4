/*
 * Passes on the outcome of a tenant registration. The User from the response body goes to
 * onTenantRegistered, and it is null if the response or body is absent. Errors are forwarded
 * unchanged to the error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.user.User

class RegisterCallback(
    private val registerTenantListener: LoginModelOperations.RegisterTenantListener,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<User>() {

    override fun onSuccess(call: Call<User>?, response: Response<User>?) {
        registerTenantListener.onTenantRegistered(response?.body())
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
