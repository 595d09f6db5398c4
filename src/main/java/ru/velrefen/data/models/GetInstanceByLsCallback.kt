/*
 * Passes the InstanceLs body from a lookup to the listener only when both the response and its
 * body are non-null. Errors go unchanged to the shared error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.InstanceLs

class GetInstanceByLsCallback (private val listener: LoginModelOperations.GetInstanceByLsListener,
                               private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<InstanceLs>() {

    override fun onSuccess(
        call: Call<InstanceLs>?,
        response: Response<InstanceLs>?
    ) {
        response?.let {
            // A null body ends here without calling either the listener or the error listener.
            response.body()?.let {
                listener.onGetInstance(response.body()!!)
            }
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
