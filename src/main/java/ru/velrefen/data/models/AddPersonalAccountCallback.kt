/*
 * Adapts a network call whose response body is never read to the add-account flow. Any success
 * calls the success listener with no data, even though the call and response are available. Every
 * error goes unchanged to the shared error listener.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations

class AddPersonalAccountCallback (private val accountSuccessListener: LoginModelOperations.AddAccountSuccessListener,
                                  private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<ResponseBody>() {

    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        accountSuccessListener.onAddedSuccessed()
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
