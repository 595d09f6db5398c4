/*
 * Looks up the instance for an address and hands its url to the listener only when that url is
 * present and non-empty. A 404 can go to an optional not-found listener, and other errors go to
 * the shared error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Instance

class GetInstanceByAddressCallback (private val onInstanceLoadListener: LoginModelOperations.OnInstanceLoadListener,
                                    private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                                    private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<Instance>() {

    override fun onSuccess(call: Call<Instance>?, response: Response<Instance>?) {
        response?.let {
            // A null body, null url or empty url calls no listener at all, so the caller gets
            // neither a result nor an error.
            if (response.body() != null && response.body()!!.url != null &&
                response.body()!!.url!!.isNotEmpty()) {
                onInstanceLoadListener.onInstanceLoaded(response.body()!!.url)
            }
        }
    }

    override fun onError(responseError: ModelError) {
        // Only 404 is treated as not found. When itemNotFoundListener is null, a 404 falls through
        // to onErrorListener.
        if (responseError.code == 404)
        {
            if (itemNotFoundListener != null){
                itemNotFoundListener.onItemNotFound()
                return
            }
        }
        onErrorListener.onError(responseError)
    }
}
