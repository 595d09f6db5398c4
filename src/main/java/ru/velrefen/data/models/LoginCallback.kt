/*
 * Relays a login token response. The Token body goes to the success listener, and it is null when
 * the response or its body is missing. Any ModelError goes to the error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Token

class LoginCallback(
    private val listener: LoginModelOperations.LoginSuccessListener,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<Token>() {
    override fun onSuccess(call: Call<Token>?, response: Response<Token>?) {
        listener.onSuccessed(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }
}
