/*
 * The setters used before display only write into the fragment's arguments, so the values survive
 * recreation. onCreateViewCustom builds a PaymentBottomController from those arguments when none
 * exists, wires the views to it, attaches itself with onTakeView, and calls init only for a new
 * controller. onDetach detaches and drops the controller, so the next view creation builds and
 * initialises a fresh one. Both pay buttons check the sum, and the e-mail when it is shown, before
 * handing over to the controller.
 */
package ru.velrefen.app.screens.payment.bottom

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.gson.Gson
import java.net.URLEncoder
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppFragment
import ru.velrefen.app.screens.payment_widget.bulk_utilities.PaymentBulkUtilitiesWidgetActivity
import ru.velrefen.app.screens.payment_widget.personal_account.PaymentPersonalAccountWidgetActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.WidgetBottomPaymentBinding
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.PaymentTerminalCommission
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo
import ru.velrefen.domain.models.request.PaymentToken
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.ScreensHelper
import ru.velrefen.helpers.StringsHelper

/**
 * The payment sheet shown in the bottom panel: the sum (editable), commission, insurance, e-mail
 * and autopayment, paid through the provider's widget or Google Pay. The outcome goes to the
 * parent fragment or the activity, whichever is a PaymentStateListener.
 */
class PaymentBottomFragment : AppFragment(), PaymentBottomViewOperations {

    private lateinit var binding: WidgetBottomPaymentBinding
    /**
     * The controller is null before the first view creation and after onDetach. Callbacks that can
     * run after detaching read this field with ?. instead of a local copy.
     */
    private var controller: PaymentBottomControllerOperations<PaymentBottomViewOperations>? = null

    fun setPaymentBaseInfo(paymentInfo: PaymentInfo?) {
        putArguments { putParcelable(ARG_PAYMENT_INFO, paymentInfo) }
    }

    fun setAutoPayment(autoPayment: AutoPayment?) {
        putArguments { putParcelable(ARG_AUTO_PAYMENT, autoPayment) }
    }

    fun setConfigurationItem(configurationItem: ConfigurationItem?) {
        putArguments { putParcelable(ARG_CONFIGURATION_ITEM, configurationItem) }
    }

    fun setTerminalCommission(paymentTerminalCommission: PaymentTerminalCommission?) {
        putArguments { putParcelable(ARG_TERMINAL_COMMISSION, paymentTerminalCommission) }
    }

    fun setCommonUtilities(commonUtilities: Boolean) {
        putArguments { putBoolean(ARG_COMMON_UTILITIES, commonUtilities) }
    }

    private fun putArguments(put: Bundle.() -> Unit) {
        // The existing bundle is reused, so several setters add keys to the same arguments. For
        // example, setAutoPayment followed by setCommonUtilities(true) leaves both keys in one
        // bundle.
        arguments = (arguments ?: Bundle()).apply(put)
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = WidgetBottomPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateViewCustom(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, view: View?) {
        // This is remembered so init runs only when this pass created the controller; a controller
        // kept from an earlier view only has the view reattached.
        val newController = controller == null
        if (newController) {
            // With no arguments, the empty bundle yields null parcelables and false for the
            // common-utilities flag.
            val args = arguments ?: Bundle()
            controller = PaymentBottomController<PaymentBottomViewOperations>().apply {
                setPaymentBaseInfo(args.getParcelable(ARG_PAYMENT_INFO))
                setAutoPayment(args.getParcelable(ARG_AUTO_PAYMENT))
                setConfigurationItem(args.getParcelable(ARG_CONFIGURATION_ITEM))
                setTerminalCommission(args.getParcelable(ARG_TERMINAL_COMMISSION))
                setCommonUtilities(args.getBoolean(ARG_COMMON_UTILITIES))
            }
        }
        val controller = controller!!

        // The confirm button starts disabled, and updatePayButton later sets both pay buttons
        // together.
        binding.confirmPaymentButton.isEnabled = false
        binding.viewCashbackMir.visibility = View.GONE
        binding.offerLink.visibility = View.GONE
        binding.emailNotVerified.visibility = View.GONE
        binding.emailValue.visibility = if (controller.isMoePayment) View.VISIBLE else View.GONE
        // The message under the e-mail field follows the field's visibility.
        binding.messegeForEmail.visibility = binding.emailValue.visibility

        binding.paymentValue.editText?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Editing the sum clears any earlier sum error, and every change is passed to the
                // controller as raw text.
                binding.paymentValue.error = null
                this@PaymentBottomFragment.controller?.setNewSum(s.toString())
            }
        })
        binding.insuranceCheckbox.setOnCheckedChangeListener { _, isChecked -> controller.insuranceCheckChanged(isChecked) }
        binding.confirmPaymentButton.setOnClickListener { onPayClicked() }
        binding.googlePayButton.setOnClickListener { onGooglePayClicked() }
        binding.buttonOpenAdditionInfo.setOnClickListener { controller.openAdditionInfo() }

        // A non-null savedInstanceState tells the controller the view is being restored rather
        // than shown for the first time.
        controller.onTakeView(this, savedInstanceState != null)
        if (newController) {
            controller.init()
        }
    }

    override fun onDetach() {
        super.onDetach()
        controller?.onLossView()
        controller = null
    }

    /**
     * With the e-mail shown (PAYMENT_MOE), a receipt address must be a valid e-mail.
     */
    private fun readEmail(): String? {
        // The address is trimmed so leading or trailing spaces do not fail the pattern, and the
        // trimmed value is what gets sent.
        val email = binding.editTextEmail.text.toString().trim()
        if (controller?.isMoePayment == true) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.emailValue.error = getString(R.string.email_error)
                // Returning null stops the payment. The error stays on the field until a later
                // valid check clears it.
                return null
            }
            binding.emailValue.error = null
        }
        // Without the e-mail field, the text is returned unchecked and possibly empty. The pay
        // button then ignores it, while Google Pay still passes it on.
        return email
    }

    private fun onPayClicked() {
        val controller = controller ?: return
        // A sum of 0 kopecks or less is refused before the e-mail is checked, so only the sum
        // error shows.
        if (controller.newValue <= 0) {
            binding.paymentValue.error = getString(R.string.payment_sum_error)
            return
        }
        val email = readEmail() ?: return
        if (controller.isMoePayment) controller.onPayClicked(email) else controller.onPayClicked()
    }

    private fun onGooglePayClicked() {
        val controller = controller ?: return
        if (controller.newValue <= 0) {
            binding.paymentValue.error = getString(R.string.payment_sum_error)
            return
        }
        val email = readEmail() ?: return
        // The price comes from StringsHelper with the pattern 0.00. Any comma becomes a point
        // because the Google Pay totalPrice field uses a dot as its decimal separator.
        val request = PaymentDataRequest.fromJson(
            "{\"apiVersion\":2,\"apiVersionMinor\":0,\"transactionInfo\":{\"totalPriceStatus\":\"FINAL\"," +
                "\"totalPrice\":\"" + StringsHelper.getFormattedPrice(controller.newValue, "0.00", false).replace(',', '.') +
                "\",\"currencyCode\":\"RUB\"}}"
        )
        // On success, the returned payment data JSON is parsed into a PaymentToken and sent with
        // the e-mail. If the fragment has detached by then, controller is null and nothing is
        // sent.
        Wallet.getPaymentsClient(requireActivity(), Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build())
            .loadPaymentData(request)
            .addOnSuccessListener { paymentData ->
                val token = Gson().fromJson(paymentData.toJson(), PaymentToken::class.java)
                this.controller?.paymentGooglePay(token, email)
            }
    }

    /**
     * The parent fragment is preferred, and the activity is used only when the parent is not a
     * listener. A null result means outcomes are dropped.
     */
    private fun paymentStateListener(): PaymentStateListener? =
        parentFragment as? PaymentStateListener ?: activity as? PaymentStateListener

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The widget's result code is passed on unchanged, and the data intent is not read.
        if (requestCode == PAYMO_WIDGET_REQUEST) {
            paymentStateListener()?.onPaymentResult(resultCode)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showMessage(message: String?) {
        showIconMessage(message)
    }

    override fun successGooglePay() {
        // A Google Pay success is reported twice: once as a Google Pay result and once as an
        // ordinary payment result, both with RESULT_PAID.
        paymentStateListener()?.onPaymentGooglePayResult(RESULT_PAID)
        paymentStateListener()?.onPaymentResult(RESULT_PAID)
    }

    override fun errorGooglePay(code: Int?) {
        showIconMessage(getString(R.string.google_pay_error, code?.toString() ?: ""))
        // A missing code shows as empty text in the message and is reported as -1.
        paymentStateListener()?.onPaymentGooglePayResult(code ?: -1)
    }

    override fun openBonusesUrl(url: String?) {
        ScreensHelper.openUrlInBrowser(requireContext(), url)
    }

    /**
     * Posts the 3-DS form to the card issuer's page; when it returns to termUrl the payment is
     * confirmed with md.
     */
    override fun showGooglePayWebView(acsUrl: String?, termUrl: String?, md: String?, paReq: String?) {
        val webView = WebView(requireContext())
        val dialog = AlertDialog.Builder(requireContext()).setView(webView).create()
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any URL beginning with termUrl ends the 3-DS step: the dialog closes, returning
                // true stops that page from loading, and the controller confirms with md. Every
                // other URL loads in the dialog as usual.
                if (url.startsWith(termUrl!!)) {
                    dialog.dismiss()
                    controller?.callbakGPayNonTokenized(md!!)
                    return true
                }
                return false
            }
        }
        // Each value is URL-encoded as in a form POST, so characters such as + or = are sent as
        // %2B and %3D instead of being read as spaces or separators.
        val form = "MD=" + URLEncoder.encode(md, "UTF-8") + "&PaReq=" + URLEncoder.encode(paReq, "UTF-8") +
            "&TermUrl=" + URLEncoder.encode(termUrl, "UTF-8")
        webView.postUrl(acsUrl!!, form.toByteArray())
        dialog.show()
    }

    override fun showCashbackMir() {
        binding.viewCashbackMir.visibility = View.VISIBLE
    }

    override fun openCashbackMir(url: String?) {
        ScreensHelper.openUrlInBrowser(requireContext(), url)
    }

    override fun showAutoPaymentInfo(autoPaymentInfo: AutoPaymentInfo) {
        val autoPayment = autoPaymentInfo.autoPayment
        if (autoPayment != null && autoPayment.isOn) {
            binding.autoPaymentContainer.visibility = View.VISIBLE
            binding.nextPaymentDate.text = getString(R.string.first_autopayment) + " " +
                DatesHelper.getFormattedDateWithTextMonth(autoPayment.nextPayDate)
            binding.autoPaymentDescription.setText(R.string.payment_auto_payment_info)
        } else {
            binding.autoPaymentContainer.visibility = View.GONE
        }
    }

    override fun showPaymentInsurance(paymentInsurance: String?) {
        binding.insuranceContainer.visibility = View.VISIBLE
        binding.insuranceCheckboxText.text = paymentInsurance
    }

    override fun hidePaymentInsurance() {
        binding.insuranceContainer.visibility = View.GONE
    }

    override fun setEmail(email: String?) {
        binding.editTextEmail.setText(email)
    }

    override fun visibilityEmailNotVerified() {
        binding.emailNotVerified.visibility = View.VISIBLE
    }

    override fun goneEmailNotVerified() {
        binding.emailNotVerified.visibility = View.GONE
    }

    override fun updatePayButton(enabled: Boolean) {
        binding.confirmPaymentButton.isEnabled = enabled
        binding.googlePayButton.isEnabled = enabled
    }

    override fun showPayScreen(paymentInfo: PaymentInfo?, configurationItem: ConfigurationItem?) {
        PaymentPersonalAccountWidgetActivity.open(this, paymentInfo, configurationItem, PAYMO_WIDGET_REQUEST)
    }

    override fun showPayScreen(paymentInfo: PaymentInfo?) {
        PaymentBulkUtilitiesWidgetActivity.open(this, paymentInfo, PAYMO_WIDGET_REQUEST)
    }

    override fun showCommission(commission: CharSequence?) {
        binding.commissionDisclaimer.text = commission
    }

    override fun showSum(sum: String?) {
        binding.paymentValue.editText?.setText(sum)
    }

    override fun showConfigurationItemInfo(configurationItem: ConfigurationItem?) {
        binding.configurationItemAddress.text = configurationItem?.address?.location
        val account = configurationItem?.personalAccount
        // Without a personal account, the plain account label is shown; otherwise the number is
        // appended to its label.
        binding.accountNumber.text = if (account == null) getString(R.string.summary_screen_account)
            else getString(R.string.summary_screen_account_number) + account.number
    }

    override fun showPaymentInfo(paymentInfo: PaymentInfo?) {
        // This variant writes the service type's description into the address line and hides the
        // account number. A null payment info or service type leaves the address text as it was.
        paymentInfo?.serviceType?.let { binding.configurationItemAddress.setText(it.descriptionResId) }
        binding.accountNumber.visibility = View.GONE
    }

    override fun showPaymentBasis(basis: String?) {
        binding.basis.text = basis
    }

    override fun showOfferLink(url: String?) {
        binding.offerLink.visibility = View.VISIBLE
        // The listener is replaced on each call, so the link opens the last URL given.
        binding.offerLink.setOnClickListener { ScreensHelper.openUrlInBrowser(requireContext(), url) }
    }

    override fun hideOfferLink() {
        binding.offerLink.visibility = View.GONE
    }

    override fun clearStackBeforeOpen() = false

    /**
     * onPaymentGooglePayResult receives RESULT_PAID or the Google Pay error code. onPaymentResult
     * receives the widget's result code, or RESULT_PAID after Google Pay.
     */
    interface PaymentStateListener {
        fun onPaymentResult(resultCode: Int)
        fun onPaymentGooglePayResult(resultCode: Int)
    }

    companion object {
        /**
         * Both showPayScreen variants use this code, so results from either widget are recognised
         * in onActivityResult.
         */
        const val PAYMO_WIDGET_REQUEST = 2381
        /**
         * This code is reported to listeners for a Google Pay success in place of a widget result
         * code.
         */
        const val RESULT_PAID = 1213
        private const val ARG_PAYMENT_INFO = "PaymentBottomFragment.ARG_PAYMENT_INFO"
        private const val ARG_AUTO_PAYMENT = "PaymentBottomFragment.ARG_AUTO_PAYMENT"
        private const val ARG_CONFIGURATION_ITEM = "PaymentBottomFragment.ARG_CONFIGURATION_ITEM"
        private const val ARG_TERMINAL_COMMISSION = "PaymentBottomFragment.ARG_TERMINAL_COMMISSION"
        /**
         * The key string differs from the constant's name; only the string is used to read the
         * flag back.
         */
        private const val ARG_COMMON_UTILITIES = "PaymentBottomFragment.ARG_FLAG_COMMON"
    }
}
