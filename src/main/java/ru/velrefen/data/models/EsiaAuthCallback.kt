/*
 * Finishes an ESIA sign-in. A non-blank token in the response body is saved as both the temporary
 * and the main auth token before the listener receives the body. A missing body or a blank token
 * is reported as not found.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.EsiaAuth

class EsiaAuthCallback (private val onEsiaAuthListener: LoginModelOperations.OnEsiaAuthListener,
                        private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<EsiaAuth>() {

    override fun onSuccess(call: Call<EsiaAuth>?, response: Response<EsiaAuth>?) {
        response?.let {
            // isBlank treats whitespace as blank, so a token made only of spaces takes the
            // onTokenNotFound path and nothing is stored.
            if (response.body() != null && !response.body()!!.token.isBlank()) {
                LocalRepository.getInstance().tmpAuthToken = response.body()?.token
                LocalRepository.getInstance().authToken = response.body()?.token
                onEsiaAuthListener.onTokenFound(response.body()!!)
            } else
                onEsiaAuthListener.onTokenNotFound()
        }
    }

    override fun onError(responseError: ModelError?) {
        onErrorListener.onError(responseError)
    }
}
