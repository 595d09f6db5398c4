/*
 * Runs the payment bottom sheet: it holds a private copy of the payment being made and edits it as
 * the user types a sum, ticks insurance or enters an e-mail, then hands it to the pay screen or
 * sends it through Google Pay. The host passes in the payment, configuration item, auto-payment
 * and optional terminal commission before calling init. Init loads properties, then terminal
 * settings for the service type, which feed the commission text, offer link and prefilled sum.
 * User info loads on its own at construction and fills the e-mail when it arrives. Google Pay
 * stores the request it built so a later 3-D Secure callback can resend it with the returned MD.
 */
package ru.velrefen.app.screens.payment.bottom

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToLong
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.controller.BaseController
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.data.SharedPreferencesHelper
import ru.velrefen.data.models.PaymoModel
import ru.velrefen.data.models.PropertiesModel
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.interactor.PaymoModelOperations
import ru.velrefen.domain.interactor.PropertiesModelOperations
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentGooglePay
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.PaymentTerminalCommission
import ru.velrefen.domain.models.PaymoSettingsData
import ru.velrefen.domain.models.Properties
import ru.velrefen.domain.models.ToggleType
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo
import ru.velrefen.domain.models.request.PaymentToken
import ru.velrefen.domain.models.user.UserEmail
import ru.velrefen.domain.models.user.UserInfo
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.StringsHelper

class PaymentBottomController<V : PaymentBottomViewOperations>: BaseController<V>(), PaymentBottomControllerOperations<V> {

    /**
     * Most methods dereference this with !!, so setPaymentBaseInfo must receive a non-null payment
     * before init, pay clicks, Google Pay or e-mail updates.
     */
    override var cachedPaymentInfo: PaymentInfo? = null
    private var paymoSettingsData: PaymoSettingsData? = null
    private var cachedAutoPayment: AutoPayment? = null
    private var cachedConfigurationItem: ConfigurationItem? = null
    private var cachedTerminalCommission: PaymentTerminalCommission? = null
    private var insuranceChecked = false
    private var commonUtilities = false
    /**
     * Current typed sum; the pay button is enabled only while it is above zero, and it overwrites
     * the payment's balance on pay or Google Pay.
     */
    override var newValue: Long = 0
    /**
     * Read once when the controller is built; it gates the whole e-mail prefill in initEmail.
     */
    override val isMoePayment: Boolean = SharedPreferencesHelper.getToggleEnabled(ToggleType.PAYMENT_MOE)

    private val paymoModel: PaymoModelOperations = PaymoModel()
    private val propertiesModel: PropertiesModelOperations = PropertiesModel()
    private lateinit var properties: Properties
    /**
     * Built in init with '.' as the decimal separator whatever the device locale, so a commission
     * of 150 shows as "1.5" and 200 as "2".
     */
    private val commissionFormat: DecimalFormat


    /**
     * Lets loadTerminalSettings report a commission the same way whether it came from the network
     * or was handed in for bulk payments.
     */
    private interface PaymentTerminalSettingsListener {
        fun onTerminalSettingsLoaded(paymentTerminalCommission: PaymentTerminalCommission?)
    }

    init {
        val decimalSeparatorSymbol = DecimalFormatSymbols(Locale.getDefault())
        decimalSeparatorSymbol.decimalSeparator = '.'
        commissionFormat = DecimalFormat("0.##", decimalSeparatorSymbol)
        // Starts the user info request at construction, before the host has necessarily passed in
        // the payment.
        loadUserInfo()
    }


    /**
     * Set only when the user request succeeds (its error callback does nothing), so readers check
     * isInitialized first.
     */
    private lateinit var userInfo : UserInfo
    private fun loadUserInfo() {
        UserModel().getUserInfo(
            { userInfo ->
                this.userInfo = userInfo
                initEmail()
            },
            {}
        )
    }

    /**
     * The sheet edits its own copy (the sum typed, the insurance), so what it was given (an
     * account's balance) stays as it was unless a payment goes through.
     */
    override fun setPaymentBaseInfo(cachedPaymentInfo: PaymentInfo?) {
        // Only service type, balance, rebill and e-mail are carried over into the fresh
        // PaymentInfo.
        this.cachedPaymentInfo = cachedPaymentInfo?.let { info ->
            PaymentInfo().also { it.serviceType = info.serviceType; it.balance = info.balance; it.rebill = info.rebill; it.email = info.email }
        }
    }

    override fun paymentGooglePay(paymentToken: PaymentToken, email: String) {
        view?.showLoadingDialog()
        // Also stores the built settings in the field, which callbakGPayNonTokenized reuses.
        val paymoSettingsData: PaymoSettingsData = getPaymoSettingsData(paymentToken, email)
        paymoModel.paymentGooglePay(
            paymoSettingsData,
            { paymentGooglePay: PaymentGooglePay -> onGooglePayed(paymentGooglePay) },
            { responseError: ModelError -> onErrorGooglePay(responseError) })
    }

    /**
     * Needs paymentGooglePay to have run first so the stored settings exist; the MD from the 3-D
     * Secure page is added and the same request is resent.
     */
    override fun callbakGPayNonTokenized(md: String) {
        paymoSettingsData!!.paymoPaymentMD = md
        view?.showLoadingDialog()
        paymoModel.nonTokenizedGooglePayCallback(
            paymoSettingsData,
            {paymentGooglePay -> onGooglePayed(paymentGooglePay)},
            {responseError -> onErrorGooglePay(responseError)})
    }

    private fun onErrorGooglePay(responseError: ModelError) {
        view?.hideLoadingDialog()
        view?.showIconMessage(responseError.message)
    }

    /**
     * Trace: result true with code 0 reports success; code 6 with all four 3-D Secure fields opens
     * the web page; any other code, or code 6 missing a field, shows nothing more. A promo
     * redirect opens whenever result is true and code is not 6, null code included. A false or
     * null result goes to errorGooglePay with the code.
     */
    private fun onGooglePayed(paymentGooglePay: PaymentGooglePay) {
        view?.hideLoadingDialog()
        if (paymentGooglePay.result == true) {
            if (paymentGooglePay.code == null || paymentGooglePay.code != 0) {
                if (paymentGooglePay.code == 6 && hasThreeDsFields(paymentGooglePay)) {
                    showWebView(
                        paymentGooglePay.acsUrl,
                        paymentGooglePay.termUrl,
                        paymentGooglePay.md,
                        paymentGooglePay.paReq
                    )
                }
            } else {
                view?.successGooglePay()
            }
                val url = paymentGooglePay.promoRedirect
                url?.let {
                    if (paymentGooglePay.code == null || paymentGooglePay.code != 6) {
                        view?.openBonusesUrl(url)
                    }
                }
        } else {
            view?.errorGooglePay(paymentGooglePay.code)
        }
    }

    /**
     * True only when all four values needed by the 3-D Secure page are non-null.
     */
    private fun hasThreeDsFields(paymentGooglePay: PaymentGooglePay) = !(paymentGooglePay.acsUrl == null || paymentGooglePay.termUrl == null || paymentGooglePay.md == null || paymentGooglePay.paReq == null)

    private fun showWebView(ascUrl: String?, termUrl: String?, md: String?,
                            paReq: String?) {
        view?.showGooglePayWebView(ascUrl, termUrl, md, paReq)
    }

    private fun getPaymoSettingsData(paymentToken: PaymentToken, email: String?): PaymoSettingsData {
        // The typed sum is written into the payment first, so the absoluteBalance read further
        // down reflects it.
        cachedPaymentInfo!!.balance = newValue

        // Payment type comes from the flag set through setCommonUtilities; the default is a
        // personal account payment.
        val paymoSettingsData: PaymoSettingsData = if (commonUtilities) {
            PaymoSettingsData(PaymoSettingsData.PaymentTypes.COMMON_UTILITIES)
        } else {
            PaymoSettingsData(PaymoSettingsData.PaymentTypes.PERSONAL_ACCOUNT)
        }

        // Bulk and other types leave the service type of the request unset.
        when (cachedPaymentInfo!!.serviceType) {
            PaymentInfo.Type.UTILITIES -> paymoSettingsData.serviceType = PaymoSettingsData.ServiceTypes.UTILITIES
            PaymentInfo.Type.REPAIR -> paymoSettingsData.serviceType = PaymoSettingsData.ServiceTypes.REPAIR
            PaymentInfo.Type.UTILITIES_WITH_INSURANCE -> paymoSettingsData.serviceType = PaymoSettingsData.ServiceTypes.UTILITIES_WITH_INSURANCE
            else -> {}
        }

        cachedConfigurationItem?.let {
            paymoSettingsData.configurationItemId = it.id
        }

        paymoSettingsData.paymentToken = paymentToken

        // Replaced below by the payment's absoluteBalance whenever a payment is cached.
        paymoSettingsData.sum = newValue

        if (this::userInfo.isInitialized) {
            // The last phone marked basic wins; with no basic phone an empty string is sent.
            var phone = ""

            userInfo.user?.phones?.let { phones ->
                for (b in phones) {
                    if (b.basic)
                        phone = b.phone
                }
            }

            paymoSettingsData.phone = phone
        }

        val tenantToken: String? = LocalRepository.getInstance().authToken
        // The tenant token is attached only when a non-empty auth token is stored.
        if (!TextUtils.isEmpty(tenantToken)) {
            paymoSettingsData.tenantToken = tenantToken
        }
        paymoSettingsData.appVersion = "3.4.2"
        paymoSettingsData.platform = "Android"
        cachedPaymentInfo?.let {
            paymoSettingsData.sum = it.absoluteBalance
            paymoSettingsData.rebill = it.rebill
        }
        // A null e-mail leaves the request's e-mail unchanged.
        email?.let { paymoSettingsData.email = email }
        this.paymoSettingsData = paymoSettingsData
        return paymoSettingsData
    }

    override fun setConfigurationItem(cachedConfigurationItem: ConfigurationItem?) {
        this.cachedConfigurationItem = cachedConfigurationItem
    }

    override fun setAutoPayment(cachedAutoPayment: AutoPayment?) {
        this.cachedAutoPayment = cachedAutoPayment
    }

    override fun setTerminalCommission(paymentTerminalCommission: PaymentTerminalCommission?) {
        this.cachedTerminalCommission = paymentTerminalCommission
    }

    override fun init() {
        if (cachedAutoPayment != null) {
            // An auto-payment not yet saved on the server decides rebill from its local on/off
            // state.
            if (!cachedAutoPayment!!.isExistsOnServer) {
                cachedPaymentInfo!!.rebill = cachedAutoPayment!!.isOn
            }
        }

        if (isViewAttached()) {
            view?.showLoadingDialog()
        }

        // Both the success and failure callbacks continue to terminal settings, so a failed
        // properties load does not block the commission; properties stays unset on failure.
        propertiesModel.getProperties(
            { props ->
                properties = props
                onPropertiesLoaded()

                val url = properties.mirCashbackUrl
                // The cashback entry appears only for a non-blank URL, which is what
                // openAdditionInfo later opens.
                if (!url.isBlank()) {
                    view?.showCashbackMir()
                }
            },
            { onPropertiesLoaded() }
        )

        val personalAccount = cachedConfigurationItem?.personalAccount
        val autoPaymentInfo = AutoPaymentInfo(cachedAutoPayment, personalAccount)
        view?.showAutoPaymentInfo(autoPaymentInfo)

        var paymentInsurance: String?
        if (cachedPaymentInfo?.serviceType == PaymentInfo.Type.UTILITIES && personalAccount != null) {
            paymentInsurance = personalAccount.paymentInsurance
            if (!paymentInsurance.isNullOrBlank()) {
                view?.showPaymentInsurance(paymentInsurance)
                return
            }
        }

        view?.hidePaymentInsurance()
    }

    private fun initEmail() {
        // Runs only with the MOE toggle on and user info loaded, whichever of the init block or
        // the user callback gets here.
        if (isMoePayment && this::userInfo.isInitialized) {
            userInfo.user?.let { user ->
                val emails: List<UserEmail>? = user.emails
                // With no confirmed e-mails, a pending unconfirmed address is filled in and marked
                // unverified; with none at all the mark is hidden.
                if (emails == null || emails.isEmpty()) {
                    val email = user.newNotConfirmedEmail
                    if (!email.isNullOrEmpty()) {
                        view?.setEmail(email)
                        updateEmail(email)
                        view?.visibilityEmailNotVerified()
                    } else {
                        view?.goneEmailNotVerified()
                    }
                } else {
                    // The last e-mail marked basic is used; if none is basic an empty string is
                    // shown and updateEmail ignores it.
                    var email = ""
                    for (e in emails) {
                        if (e.basic)
                            email = e.email
                    }
                    view?.setEmail(email)
                    updateEmail(email)
                    view?.goneEmailNotVerified()
                }
            }
        }
    }

    private fun onPropertiesLoaded() {
        loadTerminalSettings(
            object: PaymentTerminalSettingsListener {
                override fun onTerminalSettingsLoaded(paymentTerminalCommission: PaymentTerminalCommission?) {
                    // A null commission (none given to a bulk payment, or none in the answer)
                    // shows no commission.
                    terminalSettingsLoaded(paymentTerminalCommission)
                }
            }
        )
    }

    /**
     * Trace: "12,5" becomes "12.5", then 1250; "abc" gives 0; an empty field also gives 0,
     * disabling the pay button.
     */
    override fun setNewSum(newValue: String) {
        if (newValue.isEmpty()) {
            this.newValue = 0
        } else {
            // sum is kept in kopecks; an unparsable input resets it to zero
            var sum = 0L
            try {
                val replacedWithDot: String = newValue.replace(",".toRegex(), ".")
                sum = (replacedWithDot.toDouble() * 100.0).roundToLong()
            } catch (e: NumberFormatException) {
            }
            this.newValue = sum
        }
        updatePayButton()
        updateCommission()
    }

    override fun insuranceCheckChanged(isChecked: Boolean) {
        insuranceChecked = isChecked
        updateCommission()
    }

    override fun onPayClicked() {
        val absoluteBalance = cachedPaymentInfo!!.absoluteBalance
        // Analytics fire only when the typed sum differs from the balance the sheet opened with.
        if (newValue != absoluteBalance) {
            sendSumEditedEventToGa()
        }

        cachedPaymentInfo!!.balance = newValue
        // Ticking insurance switches the service type, which showPayScreen groups with single-item
        // payments.
        if (insuranceChecked) {
            cachedPaymentInfo!!.serviceType = PaymentInfo.Type.UTILITIES_WITH_INSURANCE
        }

        showPayScreen()
    }

    override fun onPayClicked(email: String?) {
        val absoluteBalance = cachedPaymentInfo!!.absoluteBalance
        if (newValue != absoluteBalance) {
            sendSumEditedEventToGa()
        }

        cachedPaymentInfo!!.balance = newValue
        if (insuranceChecked) {
            cachedPaymentInfo!!.serviceType = PaymentInfo.Type.UTILITIES_WITH_INSURANCE
        }
        // An empty or null e-mail keeps whatever e-mail the payment already had.
        if (!email.isNullOrEmpty()) { cachedPaymentInfo!!.email = email }

        showPayScreen()
    }

    private fun updatePayButton() {
        view?.updatePayButton(newValue > 0)
    }

    /**
     * Repair and utilities request settings by configuration item id and do nothing without one;
     * bulk types reuse the commission handed in via setTerminalCommission with no request; other
     * types never call the listener, so no payment info is shown for them.
     */
    private fun loadTerminalSettings(paymentTerminalSettingsListener: PaymentTerminalSettingsListener) {
        when (cachedPaymentInfo?.serviceType) {
            PaymentInfo.Type.REPAIR -> {
                if (cachedConfigurationItem != null) {
                    view?.showLoadingDialog()
                    paymoModel.loadRepairTerminalSettings(cachedConfigurationItem!!.id,
                        { paymentTerminalSettingsListener.onTerminalSettingsLoaded(it) },
                        { showError(it.message) })
                }
            }
            PaymentInfo.Type.UTILITIES -> {
                if (cachedConfigurationItem != null) {
                    view?.showLoadingDialog()
                    paymoModel.loadTerminalSettings(cachedConfigurationItem!!.id,
                        { paymentTerminalSettingsListener.onTerminalSettingsLoaded(it) },
                        { showError(it.message) })
                }
            }
            PaymentInfo.Type.BULK_TOTAL_PAYMENT, PaymentInfo.Type.BULK_UTILITIES_PAYMENT, PaymentInfo.Type.BULK_REPAIR_PAYMENT -> paymentTerminalSettingsListener.onTerminalSettingsLoaded(cachedTerminalCommission)
            else -> {}
        }
    }

    private fun showPayScreen() {
        // Single-item payments pass their configuration item along; bulk payments pass only the
        // payment.
        when (cachedPaymentInfo!!.serviceType) {
            PaymentInfo.Type.REPAIR, PaymentInfo.Type.UTILITIES, PaymentInfo.Type.UTILITIES_WITH_INSURANCE -> view?.showPayScreen(
                cachedPaymentInfo,
                cachedConfigurationItem
            )
            PaymentInfo.Type.BULK_TOTAL_PAYMENT, PaymentInfo.Type.BULK_UTILITIES_PAYMENT, PaymentInfo.Type.BULK_REPAIR_PAYMENT -> view?.showPayScreen(
                cachedPaymentInfo
            )
            else -> {}
        }
    }

    private fun showError(text: String) {
        view?.hideLoadingDialog()
        view?.showMessage(text)
    }

    private fun terminalSettingsLoaded(paymentTerminalCommission: PaymentTerminalCommission?) {
        // The loaded commission replaces any one set earlier, including a null that clears it.
        cachedTerminalCommission = paymentTerminalCommission
        showPaymentInfo()
    }

    private fun updateCommission() {
        val commission = cachedTerminalCommission
        // A commission request is made only when the terminal rate is positive and the sum is
        // nonzero; otherwise the no-commission text is shown.
        if (commission != null && commission.commission != null && commission.commission!! > 0) {
            if (newValue == 0L) {
                showCommission(false, insuranceChecked)
            } else {
                val sumInCop = newValue
                if (insuranceChecked) {
                    // The insurance variant needs the configuration item's personal account, which
                    // init only offers insurance for when it exists.
                    paymoModel.getCommissionWithInsurance(sumInCop, commission.id, cachedConfigurationItem!!.personalAccount!!.paymentInsurance,
                        {showCommission(it != null && it > 0, insuranceChecked) },
                        { showCommission(false, insuranceChecked); showError(it.message) })
                } else {
                    paymoModel.getCommission(sumInCop, commission.id,
                        { showCommission(it != null && it > 0, insuranceChecked) },
                        { showCommission(false, insuranceChecked); showError(it.message) })
                }
            }
        } else {
            showCommission(false, insuranceChecked)
        }
    }

    private fun showCommission(hasCommission: Boolean, hasInsurance: Boolean) {
        val context: Context = App.getContext()
        val builder: SpannableStringBuilder
        // For the R7 flavour the commission line is never updated at all.
        if (context.getString(R.string.flavour_moe) != "R7") {
            builder = SpannableStringBuilder()
            if (hasCommission) {
                // Shows the terminal's rate divided by 100, not the amount the request returned;
                // the minimum, when positive, is added the same way, e.g. 3000 shows as 30.
                val commission = context.getString(R.string.commission_info_1, commissionFormat.format(cachedTerminalCommission!!.commission!!.toDouble() / 100))
                builder.append(commission)
                val minPrice = cachedTerminalCommission!!.minCommission
                if (minPrice != null && minPrice > 0) {
                    builder.append(context.getString(
                        R.string.commission_info_2, StringsHelper.getFormattedPrice(minPrice.toDouble() / 100, "0.##", true)
                    ))
                }
            }

            // With insurance ticked and no commission, an empty text is shown instead of the
            // no-commission note.
            if (!hasCommission && !hasInsurance) {
                builder.append(context.getString(R.string.no_commission_info))
            }

            if (isViewAttached()) {
                view!!.showCommission(builder)
            }
        }
    }

    private fun showPaymentInfo() {
        if (isViewAttached()) {
            view!!.hideLoadingDialog()
        }
        val paymentInfo = cachedPaymentInfo
        // The sum is prefilled only when the balance is negative, using its absolute value.
        if (paymentInfo != null && paymentInfo.isBalanceNegative) {
            view?.showSum(StringsHelper.getFormattedPrice(paymentInfo.absoluteBalance, "0.##", false))
        }

        // Single-item types show their configuration item, bulk types show the payment itself.
        when (cachedPaymentInfo!!.serviceType) {
            PaymentInfo.Type.REPAIR, PaymentInfo.Type.UTILITIES -> if (cachedConfigurationItem != null && isViewAttached()) {
                view?.showConfigurationItemInfo(cachedConfigurationItem)
            }
            PaymentInfo.Type.BULK_TOTAL_PAYMENT, PaymentInfo.Type.BULK_UTILITIES_PAYMENT, PaymentInfo.Type.BULK_REPAIR_PAYMENT -> if (isViewAttached()) {
                view?.showPaymentInfo(cachedPaymentInfo)
            }
            else -> {}
        }

        view?.showPaymentBasis(paymentBasis)

        // The ?: "" turns a missing offer URL into empty, so only a non-empty URL shows the link.
        val offerUrl = cachedTerminalCommission?.offerUrl ?: ""
        if (!offerUrl.isNullOrEmpty()) {
            view?.showOfferLink(offerUrl)
        } else {
            view?.hideOfferLink()
        }

        // Finishes by refreshing the commission for the current sum, so the text matches the newly
        // loaded terminal settings.
        updateCommission()
    }

    private fun sendSumEditedEventToGa() {
        val context = App.getContext()
        AnalyticsHelper.sendEvent(
            "Меню 'Финансы'-'Адреса'",
            "fin_addresses_by_ci: Изменена сумма на экране оплаты",
            context.getString(cachedPaymentInfo!!.serviceType!!.descriptionResId)
        )
    }

    override fun setCommonUtilities(commonUtilities: Boolean) {
        this.commonUtilities = commonUtilities
    }

    /**
     * Bulk utility and bulk repair share the texts of their single-item types; any other type,
     * such as insurance-included utilities, gets an empty basis.
     */
    private val paymentBasis: String
        get() = when (cachedPaymentInfo!!.serviceType) {
            PaymentInfo.Type.REPAIR -> App.getContext().getString(R.string.payment_screen_repair)
            PaymentInfo.Type.UTILITIES -> App.getContext().getString(R.string.payment_screen_hcu)
            PaymentInfo.Type.BULK_TOTAL_PAYMENT -> App.getContext().getString(R.string.payment_screen_bulk)
            PaymentInfo.Type.BULK_UTILITIES_PAYMENT -> App.getContext().getString(R.string.payment_screen_hcu)
            PaymentInfo.Type.BULK_REPAIR_PAYMENT -> App.getContext().getString(R.string.payment_screen_repair)
            else -> ""
        }

    override fun openAdditionInfo() {
        // Reads properties, which is set only after a successful load in init.
        view?.openCashbackMir(properties.mirCashbackUrl)
    }

    override fun updateEmail(email: String?) {
        // Blank input is ignored so an e-mail already on the payment is not cleared.
        if (!email.isNullOrBlank()) {
            cachedPaymentInfo!!.email = email
        }
    }
}
