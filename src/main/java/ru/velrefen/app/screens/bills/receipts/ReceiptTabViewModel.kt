/*
 * Keeps the configuration item and payment type for a receipts tab and loads that account's
 * receipts. `init` must run first: it stores both values and starts the load. The load reports
 * through `initPagerAdapter` whether any receipts came back. The two getters then read the stored
 * values.
 */
package ru.velrefen.app.screens.bills.receipts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.models.PaymentModel
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentInfo

class ReceiptTabViewModel : BaseViewModel() {

    private var configurationItem: ConfigurationItem? = null
    private val _initPagerAdapter: MutableLiveData<Boolean> = MutableLiveData()
    val initPagerAdapter: LiveData<Boolean> = _initPagerAdapter
    private var paymentTypeName: String = PaymentInfo.Type.UTILITIES.name

    fun init(configurationItem: ConfigurationItem?, paymentType: String?) {
        this.configurationItem = configurationItem
        // A null payment type falls back to UTILITIES, the same value as the field's default.
        this.paymentTypeName = paymentType ?: PaymentInfo.Type.UTILITIES.name
        loadReceiptList()
    }

    private fun loadReceiptList() {
        // With no configuration item or account, the id sent is 0L. `postValue` lets either
        // callback publish from a background thread.
        PaymentModel().loadReceipts(
            configurationItem?.personalAccount?.id ?: 0L,
            paymentTypeName, 0, 6,
            { result, _ ->
                _initPagerAdapter.postValue(result.isNotEmpty())
            },
            {
                // A failed load posts false, like an empty result, so observers cannot tell an
                // error from having no receipts.
                _initPagerAdapter.postValue(false)
            })
    }

    fun getCurrentConfigurationItem() = configurationItem!!

    fun getPaymentType() = try {
        // A name that matches no enum constant makes `valueOf` throw, and that case returns
        // UTILITIES.
        PaymentInfo.Type.valueOf(paymentTypeName)
    } catch (e: Exception) {
        PaymentInfo.Type.UTILITIES
    }
}
