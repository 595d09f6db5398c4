/*
 * Switches the app to the instance returned for a brand name. The instance url is saved as the
 * endpoint in LocalRepository and given to AnalyticsHelper, Retrofit is reinitialised, and only
 * then is the listener told the url. Errors are forwarded unchanged.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Instance
import ru.velrefen.helpers.AnalyticsHelper

class GetInstancesByBrandNameCallback (private val instancesByBrandNameListener: LoginModelOperations.InstancesByBrandNameListener,
                                       private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<Instance>() {

    override fun onSuccess(call: Call<Instance>?, response: Response<Instance>?) {
        response?.let {
            response.body()?.let{ instance ->
                LocalRepository.getInstance().endpoint = instance.url
                AnalyticsHelper.setEndpoint(instance.url)
                // Runs after the new endpoint is stored and before the listener is notified. A
                // null response or body skips all of these steps.
                RetrofitManager.initRetrofit()
                instancesByBrandNameListener.onInstanceReceived(instance.url)
            }
        }
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }
}
