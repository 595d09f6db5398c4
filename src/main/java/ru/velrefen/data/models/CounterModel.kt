/*
 * Carries out meter requests (listing, configuration, value history, submitting readings,
 * creating, editing, deleting) by building a Retrofit call from RetrofitManager.getAPIService()
 * and queuing it with enqueue, so every method returns at once and its outcome arrives later
 * through callbacks. Each method builds a RetrofitCallback whose onSuccess hands the response body
 * to the caller's feature listener and whose onError passes the ModelError to the shared
 * OnErrorListener. The class holds no fields, so calls are independent and may run in any order.
 * Only getMeters changes the server data, overlaying names kept in SharedPreferencesHelper before
 * delivering the list.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody
import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.data.SharedPreferencesHelper
import ru.velrefen.domain.interactor.CounterModelOperations
import ru.velrefen.domain.models.EditCounterData
import ru.velrefen.domain.models.NewCounterData
import ru.velrefen.domain.models.PageInfo
import ru.velrefen.domain.models.meters.ConfigurationItemList
import ru.velrefen.domain.models.meters.Meter
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterNewValue
import ru.velrefen.domain.models.meters.MeterValue

class CounterModel : CounterModelOperations {

    /**
     * The listener receives null, not an empty list, when the response has no body.
     */
    override fun getMeters(
        itemId: Long,
        meterTypes: List<String>,
        metersListener: CounterModelOperations.MetersListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // With ?. a null API service means no request is queued and neither listener is ever
        // called.
        RetrofitManager.getAPIService()?.getMeters(itemId, meterTypes)?.enqueue(object : RetrofitCallback<List<MeterInfo>>() {
            override fun onSuccess(call: Call<List<MeterInfo>>, response: Response<List<MeterInfo>>) {
                // Names are read once per response, so a rename saved while the request is in
                // flight is used if it was stored before the response arrived.
                val newNames = SharedPreferencesHelper.getMeterNewNameList()
                // Drops null entries from the body; a missing body leaves the list null, which is
                // then passed on unchanged.
                val counterInfoList = response.body()?.filterNotNull()
                // Apply names the user has given to meters locally
                newNames?.let {
                    // Every meter is compared with every stored name, so the work grows with the
                    // product of the two list sizes.
                    counterInfoList?.forEach { counterInfo ->
                        newNames.forEach {
                            // Matching is by meter id only; if two stored entries share an id, the
                            // later one in the list wins, e.g. entries (5,"Kitchen") then
                            // (5,"Bath") leave meter 5 named "Bath".
                            if (counterInfo.meter.id == it.id) {
                                counterInfo.meter.changedName = it.changedName
                            }
                        }
                    }
                }
                // Called even when the list is null, so the listener must accept null.
                metersListener.onMetersLoaded(counterInfoList)
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Forwards the body as is; a missing body reaches the listener as null.
     */
    override fun getConfigurationItemList(
        listener: CounterModelOperations.ConfigurationItemListListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()?.getConfigurationItemList()?.enqueue(object : RetrofitCallback<ConfigurationItemList>() {
            override fun onSuccess(call: Call<ConfigurationItemList>, response: Response<ConfigurationItemList>) {
                listener.onListLoaded(response.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * page and size go to the server unchanged; no range checks are made here.
     */
    override fun getCounterValues(
        counterId: Long,
        page: Int,
        size: Int,
        counterDataListener: CounterModelOperations.CounterDataListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()?.getMeterValueList(counterId, page, size)?.enqueue(object : RetrofitCallback<PageInfo<MeterValue>>() {
            override fun onSuccess(call: Call<PageInfo<MeterValue>>, response: Response<PageInfo<MeterValue>>) {
                // A missing body gives (null, false), so the caller treats it as the last page.
                counterDataListener.onDataLoaded(response.body(), response.body()?.isHasMore ?: false)
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * The response body is ignored; success only triggers onSetData.
     */
    override fun sendMeterNewValue(
        meterId: Long,
        newValue: MeterNewValue,
        setCounterDataListener: CounterModelOperations.SetCounterDataListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()?.sendMeterNewValue(meterId, newValue)?.enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                setCounterDataListener.onSetData()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * meterId may be null and is passed through to the API call without a check.
     */
    override fun sendMeterNewValueWithCheck(
        meterId: Long?,
        newValue: MeterNewValue,
        setCounterDataListener: CounterModelOperations.SetCounterDataListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()?.sendMeterNewValueWithCheck(meterId, newValue)?.enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                setCounterDataListener.onSetData()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * The listener receives the created meter from the body, or null if there is none.
     */
    override fun createCounter(data: NewCounterData, createCounterListener: CounterModelOperations.CreateCounterListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.createNewCounter(data)?.enqueue(object : RetrofitCallback<Meter>() {
            override fun onSuccess(call: Call<Meter>, response: Response<Meter>) {
                createCounterListener.onCounterCreated(response.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Takes EditCounterData, unlike the overload below that takes NewCounterData for the same id.
     */
    override fun editCounter(id: Long, data: EditCounterData, updateCounterListener: CounterModelOperations.UpdateCounterListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.editCounter(id, data)?.enqueue(object : RetrofitCallback<Meter>() {
            override fun onSuccess(call: Call<Meter>, response: Response<Meter>) {
                updateCounterListener.onCounterUpdated(response.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun editCounter(id: Long, data: NewCounterData, updateCounterListener: CounterModelOperations.UpdateCounterListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Here the service is unwrapped with !!, so a null service throws NullPointerException on
        // the calling thread instead of skipping the request as the ?. calls do.
        RetrofitManager.getAPIService()!!.editCounter(id, data).enqueue(object : RetrofitCallback<Meter>() {
            override fun onSuccess(call: Call<Meter>, response: Response<Meter>) {
                updateCounterListener.onCounterUpdated(response.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun deleteCounter(id: Long, deleteCounterListener: CounterModelOperations.DeleteCounterListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Same !! unwrapping as the editCounter overload above; success carries no data, only
        // onCounterDeleted.
        RetrofitManager.getAPIService()!!.deleteCounter(id).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                deleteCounterListener.onCounterDeleted()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }
}
