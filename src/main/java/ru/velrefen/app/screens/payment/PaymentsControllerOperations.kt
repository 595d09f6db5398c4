/*
 * Declares what the payments screen asks of its controller: refreshing, the autopayment switch and
 * its cancel confirmation, paying and repeating payments, and loading the details and tariffs
 * tabs. Because it extends both MVC.ControllerOperations for the view type V and
 * PaymentsPagination, one controller also answers the list's paging calls.
 */
package ru.velrefen.app.screens.payment

import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.Payment
import ru.velrefen.domain.models.adapter_items.CalculateTariffService
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo

interface PaymentsControllerOperations<V : PaymentsViewOperations> : MVC.ControllerOperations<V>, PaymentsPagination {

    val isMoePayment: Boolean
    val isMoe: Boolean
    val paymentsItems: List<Any>

    fun refreshData()
    fun getItems(payments: List<Payment>): List<Any>
    fun onAutoPaymentSwitched(isOn: Boolean)
    fun onAutoPaymentCancelConfirmClicked()
    fun onPayClicked()
    fun repeatPayment(payment: Payment)
    fun loadAvailableFastRequestServiceList()
    fun onPaymentResult()
    fun setAutoPayment(autoPayment: AutoPayment?)
    fun loadTariffs()
    fun loadTariffs(info: CalculateTariffService)
    fun oClickTariff(dataInfo: HeadServiceInfo?, items: List<Any?>)
    fun loadDetailsPayment()
    fun clickArrowDetails(dataInfo: HeadServiceInfo, items: List<Any?>)
    fun getConfigurationItem(): ConfigurationItem
    fun getPaymentType(): String
}
