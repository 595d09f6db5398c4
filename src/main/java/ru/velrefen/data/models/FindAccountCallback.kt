/*
 * Completes a single-account lookup by merging the server's FoundAccount with the AccountData
 * given at construction before passing it on. The listener therefore sees the sum and date from
 * that data, which overwrite the response's own values on the same object.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.AccountData
import ru.velrefen.domain.models.FoundAccount

class FindAccountCallback (private val onErrorListener: MVC.ModelOperations.OnErrorListener,
                           private val data: AccountData,
                          private val findAccountsListener: LoginModelOperations.FindAccountListener) :
    RetrofitCallback<FoundAccount>() {

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }

    override fun onSuccess(
        call: Call<FoundAccount>?, response: Response<FoundAccount>?) {
        // An empty body is reported as an error.
        val account: FoundAccount = response?.body()
            ?: return onError(ModelError(App.getContext().getString(R.string.internal_server_error)))
        // A null utilitiesBalance becomes 0 and a null date becomes an empty string, so both
        // fields are set on this path before the listener runs.
        account.sum = data.utilitiesBalance ?: 0
        account.date = data.date ?: ""
        findAccountsListener.onAccountFound(account)
    }
}
