/*
 * Signals that a confirmation code was sent. onSuccess calls onCodeSent without looking at the
 * response body, so an empty body still counts as sent. Every ModelError is forwarded to the error
 * listener.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations

class OldConfirmationCodeCallback(
        private val confirmationCodeListener: LoginModelOperations.ConfirmationCodeOldListener,
        private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<ResponseBody>() {
    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        confirmationCodeListener.onCodeSent()
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
