/*
 * Notifies that a connection request went through. onSuccess calls onSendRequest without reading
 * the body. Any ModelError, which may be null here, is forwarded unchanged to the error listener.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations

class RequestConnectionCallback(
        private val listener: LoginModelOperations.OnRequestConnectListener,
        private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<ResponseBody>() {
    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        listener.onSendRequest()
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }
}
