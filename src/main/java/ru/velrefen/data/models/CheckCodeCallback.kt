/*
 * Handles the confirmation-code check by storing the returned temporary token in LocalRepository
 * and then handing the TmpToken body to the listener. Errors go straight to the shared error
 * listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.TmpToken

class CheckCodeCallback (private val listener: LoginModelOperations.CheckConfirmationCodeListener,
                         private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<TmpToken>() {

    override fun onSuccess(call: Call<TmpToken>?, response: Response<TmpToken>?) {
        // Runs before the listener, so the token is already stored when the listener reacts. A
        // null response or body sets tmpAuthToken to null.
        LocalRepository.getInstance().tmpAuthToken = response?.body()?.token
        listener.onCheckCode(response?.body())

    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
