/*
 * Holds the loading, error and icon message streams that BaseActivity observes; the setters use
 * postValue, so callers on any thread can use them.
 */
package ru.velrefen.app.screens._base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.velrefen.data.ModelError

abstract class BaseViewModel : ViewModel() {

    /**
     * The JvmName renames keep these property getters from clashing on the JVM with the
     * isLoading() and getResponseError() functions below.
     */
    @get:JvmName("responseError")
    var responseError : MutableLiveData<ModelError> = MutableLiveData()

    @get:JvmName("isLoadingEvent")
    var isLoading : SingleLiveEvent<Boolean> = SingleLiveEvent()

    var iconMessage : SingleLiveEvent<String> = SingleLiveEvent()

    fun isLoading(isLoading: Boolean) {
        this.isLoading.postValue(isLoading)
    }

    fun isLoading(): SingleLiveEvent<Boolean> = isLoading

    fun getResponseError(): MutableLiveData<ModelError> = responseError

    fun showIconMessage(message: String) {
        this.iconMessage.postValue(message)
    }

    fun showResponseError(responseError: ModelError) {
        this.responseError.postValue(responseError)
    }
}
