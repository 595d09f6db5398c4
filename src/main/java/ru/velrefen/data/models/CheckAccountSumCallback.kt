/*
 * Turns a sum-check response into a yes-or-no answer for the login flow. It passes the body's
 * isSumCorrect flag to the listener, and sends errors unchanged to the shared error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.SumCorrectness

class CheckAccountSumCallback (private val sumCorrectnessListener: LoginModelOperations.SumCorrectnessListener,
                               private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<SumCorrectness>() {

    override fun onSuccess(call: Call<SumCorrectness>?, response: Response<SumCorrectness>?) {
        // A null response skips the listener entirely, so no answer and no error reach the caller
        // in that case.
        response?.let {
            sumCorrectnessListener.onSumChecked(response.body()!!.isSumCorrect)
        }
    }

    override fun onError(responseError: ModelError) {
        onErrorListener.onError(responseError)
    }
}
