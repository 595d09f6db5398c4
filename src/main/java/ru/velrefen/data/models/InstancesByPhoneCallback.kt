/*
 * Handles the reply to an instances-by-phone request. On success it takes the url of the first
 * returned Instance and stores it as the endpoint in LocalRepository. It then notifies the
 * listener and starts a toggle-list load, in that order. Errors go straight to the error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Instance

class InstancesByPhoneCallback(
    private val instancesByPhoneListener: LoginModelOperations.InstancesByPhoneListener,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<List<Instance>>() {
    override fun onSuccess(call: Call<List<Instance>>?, response: Response<List<Instance>>?) {
        if (response != null) {
            val instances = response.body()
            if (instances != null && !instances.isEmpty()) {
                // A null body, an empty list, or a first item with a null or empty url ends the
                // method with no endpoint change and no listener call. Items after index 0 are
                // ignored.
                if (instances[0] != null && instances[0].url != null && instances[0].url!!.length > 0) {
                    val url = instances[0].url
                    LocalRepository.getInstance().setEndpoint(url)
                    instancesByPhoneListener.onInstanceReceived()
                    LoginModel.loadToggleList(null, null)
                }
            }
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
