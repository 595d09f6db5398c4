/*
 * Loads configuration items, item details and debts, and changes the receipt-by-mail setting, by
 * enqueuing asynchronous Retrofit calls on RetrofitManager's API service. In each method,
 * RetrofitCallback divides the outcome into onSuccess and onError, and these are forwarded to the
 * listeners the caller passed in. Most success listeners fire only when the response has a body;
 * the receipt change fires on success regardless of the body. Loading configuration items also
 * stores the basic item's id in LocalRepository before notifying the caller. Item info treats 400
 * and 404 responses as an empty item rather than as an error.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody
import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.ConfigurationItemInfoModelOperations
import ru.velrefen.domain.models.AccountPaymentStatus
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.ConfigurationItems
import ru.velrefen.domain.models.ConfigurationItemsList
import ru.velrefen.domain.models.ReceiveReceiptByMailData

class ConfigurationItemInfoModel : ConfigurationItemInfoModelOperations {

    override fun loadConfigurationItemsList(
        successListener: ConfigurationItemInfoModelOperations.ConfigurationItemsListListener,
        errorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // Because these are safe calls, a null API service means no request is sent and neither
        // listener is called.
        RetrofitManager.getAPIService()?.getConfigurationItemsList()?.enqueue(object : RetrofitCallback<ConfigurationItemsList>() {

            override fun onSuccess(call: Call<ConfigurationItemsList>?, response: Response<ConfigurationItemsList>?) {
                // If the body is null, neither the success listener nor the error listener is
                // notified.
                response?.body()?.let { successListener.onConfigurationItemsListLoaded(it) }
            }

            override fun onError(responseError: ModelError) {
                errorListener.onError(responseError)
            }
        })
    }

    override fun loadConfigurationItems(
        successListener: ConfigurationItemInfoModelOperations.ConfigurationItemsListener,
        errorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()?.getConfigurationItems()?.enqueue(object : RetrofitCallback<ConfigurationItems>() {

            override fun onSuccess(call: Call<ConfigurationItems>?, response: Response<ConfigurationItems>?) {
                // The basic item's id is saved as a string before the listener runs, so code
                // reading LocalRepository from the callback already sees the new id; if there is
                // no basic item, the stored id is left untouched.
                response?.body()?.let { items ->
                    items.basicConfigurationItem?.let { item ->
                        LocalRepository.getInstance().saveUserBaseConfigurationItemId(item.id.toString())
                    }
                    successListener.onConfigurationItemsLoaded(items)
                }
            }

            override fun onError(responseError: ModelError) {
                errorListener.onError(responseError)
            }
        })
    }

    override fun loadConfigurationItemInfo(
        configurationItemId: Long,
        successListener: ConfigurationItemInfoModelOperations.ConfigurationItemInfoListener,
        errorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // Unlike the two list loaders, this uses !!, so a null API service throws here instead of
        // silently doing nothing.
        RetrofitManager.getAPIService()!!.getConfigurationItemInfo(configurationItemId)
            .enqueue(object : RetrofitCallback<ConfigurationItem>() {

                override fun onSuccess(call: Call<ConfigurationItem>?, response: Response<ConfigurationItem>?) {
                    response?.body()?.let { successListener.onConfigurationItemInfoLoaded(it) }
                }

                override fun onError(responseError: ModelError) {
                    // For example, a 404 for a given id reaches the success listener as a
                    // default-constructed ConfigurationItem, while a 500 goes to errorListener.
                    when (responseError.code) {
                        400, 404 -> {
                            successListener.onConfigurationItemInfoLoaded(ConfigurationItem())
                        } else -> errorListener.onError(responseError)
                    }
                }
            })
    }

    override fun getDebts(
        successListener: ConfigurationItemInfoModelOperations.DebtsListener,
        errorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // A null API service throws here, because of the !!.
        RetrofitManager.getAPIService()!!.getDebts().enqueue(object : RetrofitCallback<List<AccountPaymentStatus>>() {
            override fun onSuccess(call: Call<List<AccountPaymentStatus>>?, response: Response<List<AccountPaymentStatus>>?) {
                // An empty list is still delivered to the listener; only a null body stops
                // delivery.
                response?.body()?.let { successListener.onDebtsLoaded(it) }
            }

            override fun onError(responseError: ModelError) {
                errorListener.onError(responseError)
            }
        })
    }

    override fun changeReceiveReceiptByMail(
        personalAccountId: Long,
        receiveReceiptByMail: ReceiveReceiptByMailData,
        changeReceiveReceiptByMailListener: ConfigurationItemInfoModelOperations.ChangeReceiveReceiptByMailListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // The account id and the new setting are passed straight to the API call unchanged.
        RetrofitManager.getAPIService()!!.receiveReceiptByMail(personalAccountId, receiveReceiptByMail).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                // The response body is ignored; any successful response counts as the setting
                // having been changed.
                changeReceiveReceiptByMailListener.onReceiveReceiptByMailChanged()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }
}
