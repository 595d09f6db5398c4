/*
 * Ends full registration by setting the temporary auth token in LocalRepository to null. It then
 * passes the Token body, possibly null, to the registration listener. Errors are forwarded
 * unchanged.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Token

class FullRegisterCallback (private val registerListener: LoginModelOperations.FullRegisterListener,
                            private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<Token>() {

    override fun onSuccess(call: Call<Token>?, response: Response<Token>?) {
        // Done before notifying, so the temporary token is already unset when the listener runs.
        LocalRepository.getInstance().tmpAuthToken = null
        registerListener.onRegistered(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }
}
