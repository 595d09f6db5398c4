/*
 * Passes the accounts list from a multi-account lookup to the listener. The listener receives null
 * when the body or its list is missing. Errors go unchanged to the shared error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.AisAccounts

class FindAccountsCallback (private val findAccountsListener: LoginModelOperations.FindAccountsListener,
                            private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<AisAccounts>() {

    override fun onSuccess(call: Call<AisAccounts>?, response: Response<AisAccounts>?) {
        // Only a null response skips the listener; a present response with an empty body still
        // notifies it.
        response?.let {
            findAccountsListener.onAccountFound(response.body()?.accounts)
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
