/*
 * Confirms that a new password was set. Any response reaching onSuccess triggers onSetPassword
 * with no payload, since the ResponseBody is not read. A ModelError, which may be null, goes to
 * the error listener.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations

class SetNewPasswordCallback(
        private val setListener: LoginModelOperations.SetPasswordListener,
        private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<ResponseBody>() {
    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        setListener.onSetPassword()
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }
}
