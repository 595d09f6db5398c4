/*
 * Routes the result of an address check. On success, the ConfigurationItem body, which may be
 * null, goes to the owner listener. Errors are split between an optional not-found path and the
 * general error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.ConfigurationItem

class CheckAddressCallback (private val checkAddressListener: LoginModelOperations.CheckOwnerListener,
                            private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                            private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<ConfigurationItem>() {

    override fun onSuccess(
        call: Call<ConfigurationItem>?, response: Response<ConfigurationItem>?) {
        response?.let {
            checkAddressListener.onOwnerChecked(response.body())
        }
    }

    override fun onError(responseError: ModelError) {
        // Both 404 and 400 count as not found here. For example, a 400 with itemNotFoundListener
        // set calls onItemNotFound and returns, but with that listener null the error falls
        // through to onErrorListener.
        if (responseError.code == 404 || responseError.code == 400)
        {
            if (itemNotFoundListener != null){
                itemNotFoundListener.onItemNotFound()
                return
            }
        }
        onErrorListener.onError(responseError)
    }
}
