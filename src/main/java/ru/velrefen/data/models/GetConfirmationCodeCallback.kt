/*
 * Handles a request for a confirmation code. The token in the ConfirmCode body is stored as the
 * temporary auth token, and the body is then given to the listener. Errors are forwarded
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
import ru.velrefen.domain.models.ConfirmCode

class GetConfirmationCodeCallback (private val confirmationCodeListener: LoginModelOperations.ConfirmationCodeListener,
                                   private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<ConfirmCode>() {

    override fun onSuccess(call: Call<ConfirmCode>?, response: Response<ConfirmCode>?) {
        // With a null response or body, the stored temporary token becomes null and the listener
        // receives null.
        LocalRepository.getInstance().tmpAuthToken = response?.body()?.token
        confirmationCodeListener.onCodeSent(response?.body())
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }
}
