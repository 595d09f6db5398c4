/*
 * Routes an address-check result the same way as the routed check, except that only a 404 counts
 * as not found. The possibly null ConfigurationItem body goes to the owner listener. Errors go to
 * the optional not-found listener or to the general error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.ConfigurationItem

class CheckAddressWithoutRoutingCallback (private val checkOwnerListener: LoginModelOperations.CheckOwnerListener,
                                          private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                                          private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<ConfigurationItem>() {

    override fun onSuccess(
        call: Call<ConfigurationItem>?, response: Response<ConfigurationItem>?) {
        response?.let {
            checkOwnerListener.onOwnerChecked(response.body())
        }
    }

    override fun onError(responseError: ModelError) {
        // A 400 is not special here: it reaches onErrorListener even when itemNotFoundListener is
        // set.
        if (responseError.code == 404)
        {
            if (itemNotFoundListener != null){
                itemNotFoundListener.onItemNotFound()
                // Returning stops a handled 404 from also reaching onErrorListener. With no
                // not-found listener, the 404 is reported there as a general error.
                return
            }
        }
        onErrorListener.onError(responseError)
    }
}
