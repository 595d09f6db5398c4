/*
 * Declares the controller of the payment sheet. The fragment passes it the payment, configuration,
 * autopayment, commission and common-utilities flag through the setters and calls init for a new
 * controller. It then forwards the sum, insurance, e-mail and pay actions, including both steps of
 * Google Pay.
 */
package ru.velrefen.app.screens.payment.bottom

import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.PaymentTerminalCommission
import ru.velrefen.domain.models.request.PaymentToken

interface PaymentBottomControllerOperations<V : PaymentBottomViewOperations> : MVC.ControllerOperations<V> {

    /**
     * What is paid; the balance becomes the entered sum in kopecks once pay is pressed.
     */
    var cachedPaymentInfo: PaymentInfo?

    /**
     * The entered sum in kopecks.
     */
    var newValue: Long
    /**
     * This flag decides whether the sheet shows the e-mail field and which onPayClicked overload
     * the fragment calls.
     */
    val isMoePayment: Boolean

    fun setPaymentBaseInfo(cachedPaymentInfo: PaymentInfo?)
    fun setConfigurationItem(cachedConfigurationItem: ConfigurationItem?)
    fun setAutoPayment(cachedAutoPayment: AutoPayment?)
    fun setTerminalCommission(paymentTerminalCommission: PaymentTerminalCommission?)
    fun setCommonUtilities(commonUtilities: Boolean)
    fun init()
    fun paymentGooglePay(paymentToken: PaymentToken, email: String)
    fun callbakGPayNonTokenized(md: String)
    fun setNewSum(newValue: String)
    fun insuranceCheckChanged(isChecked: Boolean)
    fun onPayClicked()
    fun onPayClicked(email: String?)
    fun openAdditionInfo()
    fun updateEmail(email: String?)
}
