/*
 * Completes a phone-number change. On success, the phone given at construction is recorded as
 * registered together with the response body, and then the success listener fires. Errors are
 * sorted into wrong-code cases and other failures.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations

class ConfirmCodeForUpdatePhoneCallback (private val phone: String,
                                         private val successListener: LoginModelOperations.ActionSuccessListener,
                                         private val wrongCodeListener: LoginModelOperations.WrongCodeListener,
                                         private val onErrorListener: MVC.ModelOperations.OnErrorListener) :
    RetrofitCallback<String>() {

    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
        // The body, which may be null, is passed as is to setRegistered, and this happens before
        // successListener runs.
        LocalRepository.getInstance().setRegistered(phone, response?.body())
        successListener.onSuccessed()
    }

    override fun onError(responseError: ModelError) {
        // Codes 401, 403 and 404 all mean the code was rejected and go to wrongCodeListener.
        // Anything else, such as a 500, goes to onErrorListener.
        when (responseError.code)
        {
            403 -> wrongCodeListener.onWrongCode()
            401 -> wrongCodeListener.onWrongCode()
            404 -> wrongCodeListener.onWrongCode()
            else -> onErrorListener.onError(responseError)
        }
    }
}
