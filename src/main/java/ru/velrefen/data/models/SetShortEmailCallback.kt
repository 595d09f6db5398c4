/*
 * Passes the Token returned after setting an email to the listener, or null when the response or
 * its body is missing. Any ModelError is forwarded unchanged to the error listener. Nothing is
 * stored locally here.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Token

class SetShortEmailCallback(
        private val listener: LoginModelOperations.SetShortEmailListener,
        private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<Token>() {
    override fun onSuccess(call: Call<Token>?, response: Response<Token>?) {
        listener.onSetEmail(response?.body())
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
