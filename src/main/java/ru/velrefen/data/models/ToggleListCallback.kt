/*
 * Stores a fetched toggle list in LocalRepository and then, if a listener was given, passes the
 * whole ResponseToggle to it. Both listeners are nullable, so the load can run with no one
 * notified.
 */
package ru.velrefen.data.models

import android.util.Log

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.ResponseToggle

class ToggleListCallback(
    private val getTogglesListener: LoginModelOperations.GetTogglesListener?,
    private val onErrorListener: MVC.ModelOperations.OnErrorListener?
) : RetrofitCallback<ResponseToggle>() {
    override fun onSuccess(call: Call<ResponseToggle>, response: Response<ResponseToggle>) {
        val localRepository = LocalRepository.getInstance()
        // The toggles are saved before the listener runs. A null body passes null to
        // saveToggleList.
        localRepository.saveToggleList(response.body()?.toggles)
        getTogglesListener?.onTogglesLoaded(response.body())
    }

    override fun onError(responseError: ModelError) {
        onErrorListener?.onError(responseError)
        // The error is logged under the TOGGLE_LIST_LOAD_ERROR tag even when no error listener is
        // set.
        Log.e("TOGGLE_LIST_LOAD_ERROR", responseError.message)
    }
}
