/*
 * Delivers one page of registration address items. On success the PageInfo body is split into its
 * results and its isHasMore flag, and both go to the listener in one call. Errors go to the error
 * listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PageInfo

class RegistrationAddressesCallback(
    private val onRegistrationAddressesListener: LoginModelOperations.OnRegistrationAddressesListener,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<PageInfo<ConfigurationItem>>() {
    override fun onSuccess(call: Call<PageInfo<ConfigurationItem>>?, response: Response<PageInfo<ConfigurationItem>>?) {
        // A null response or a null body skips the listener entirely, so the caller gets no
        // callback at all in that case.
        if (response != null) {
            val pageInfo = response.body()
            if (pageInfo != null) {
                onRegistrationAddressesListener
                    .onRegistrationItemsLoaded(pageInfo.results, pageInfo.isHasMore)
            }
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
