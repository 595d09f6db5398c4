/*
 * Completes login by confirmation code. On success it records the phone from the given
 * RegistrationData in LocalRepository, together with the response body as access token, and then
 * reports success. On error it tells a rejected code apart from other failures.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.RegistrationData

class LoginWithCodeCallback(
        private val registrationData: RegistrationData,
        private val loginListener: LoginModelOperations.ActionSuccessListener,
        private val wrongCodeListener: LoginModelOperations.WrongCodeListener,
        private val onErrorListener: MVC.ModelOperations.OnErrorListener
) : RetrofitCallback<String>() {
    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
        if (response != null) {
            val phone = registrationData.phone
            val accessToken = response.body()
            val localRepository = LocalRepository.getInstance()
            // The body is passed on unchecked, so a null body is stored as a null token.
            localRepository.setRegistered(phone, accessToken)
            loginListener.onSuccessed()
        }
    }

    override fun onError(responseError: ModelError) {
        // Codes 401, 403 and 404 are all reported as a wrong code. A 500, for example, goes to the
        // general error listener instead.
        when (responseError.code) {
            401 -> wrongCodeListener.onWrongCode()
            403 -> wrongCodeListener.onWrongCode()
            404 -> wrongCodeListener.onWrongCode()
            else -> onErrorListener.onError(responseError)
        }
    }
}
