/*
 * Drives a payments screen for one configuration item and its personal account, leaving the
 * service type, balance and auto payment lookup to subclasses. Construction caches the auto
 * payment and balance, then starts async loads of user info and properties whose callbacks update
 * the view. Paging feeds getItems, which rebuilds the shared payment row list from the first page
 * on. Auto payment switching, tariff loading and expansion, and monthly detail loading each go
 * through their model, show or hide the loading dialog around the call, and route failures to the
 * view.
 */
package ru.velrefen.app.screens.payment

import java.util.Date
import ru.velrefen.App
import ru.velrefen.app.screens._base.controller.PaginationController
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.ModelError
import ru.velrefen.data.SharedPreferencesHelper
import ru.velrefen.data.models.AutoPaymentModel
import ru.velrefen.data.models.PaymentModel
import ru.velrefen.data.models.PropertiesModel
import ru.velrefen.data.models.ServiceModel
import ru.velrefen.data.models.TariffsModel
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.interactor.AutoPaymentModelOperations
import ru.velrefen.domain.interactor.PaymentModelOperations
import ru.velrefen.domain.interactor.ServiceModelOperations
import ru.velrefen.domain.interactor.TariffModelOperations
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.AutoPaymentStartStopRequest
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.DetailPayment
import ru.velrefen.domain.models.Payment
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.PaymentStatistics
import ru.velrefen.domain.models.PersonalAccount
import ru.velrefen.domain.models.Properties
import ru.velrefen.domain.models.Service
import ru.velrefen.domain.models.Tariff
import ru.velrefen.domain.models.ToggleType
import ru.velrefen.domain.models.adapter_items.AddressPaymentInfo
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo
import ru.velrefen.domain.models.adapter_items.CalculateTariffService
import ru.velrefen.domain.models.adapter_items.DetailsServiceInfo
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo
import ru.velrefen.domain.models.adapter_items.NoPayments
import ru.velrefen.domain.models.user.UserInfo
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.DatesHelper

abstract class PaymentsController<V : PaymentsViewOperations>(configurationItem: ConfigurationItem) :
    PaginationController<Payment, V>(), PaymentsControllerOperations<V> {

    /**
     * Set only by the loadProperties callback, so code that reads it must run after that load has
     * succeeded.
     */
    private lateinit var properties: Properties
    private var userInfo: UserInfo? = null
    protected var paymentModel: PaymentModelOperations = PaymentModel()
    private var tariffModel: TariffModelOperations = TariffsModel()
    /**
     * Backing list for paymentsItems: the optional auto payment row, the empty-state row and every
     * loaded payment, in that order.
     */
    private val dataPaymentList = ArrayList<Any>()
    /**
     * Passed both to the details model request and to the view, so both work on this one list.
     */
    val dataDetailsPaymentList: MutableList<Any> = ArrayList()
    /**
     * Read once when the controller is built, so a later change to the toggle does not affect this
     * instance.
     */
    override val isMoePayment: Boolean = SharedPreferencesHelper.getToggleEnabled(ToggleType.PAYMENT_MOE)
    private val serviceModel: ServiceModelOperations = ServiceModel()
    private var autoPaymentModel: AutoPaymentModelOperations = AutoPaymentModel()
    private val mPaymentInfo: PaymentInfo
    protected var mConfigurationItem: ConfigurationItem
    /**
     * Replaced by the start/stop success callbacks and by onPaymentResult; null makes
     * onAutoPaymentSwitched do nothing.
     */
    private var cachedAutoPayment: AutoPayment? = null

    init {
        mConfigurationItem = configurationItem
        // Abstract lookups run here during construction, before the subclass constructor body has
        // run.
        cachedAutoPayment = getAutoPayment(configurationItem.personalAccount)
        mPaymentInfo = PaymentInfo()
        mPaymentInfo.serviceType = serviceType
        mPaymentInfo.balance = getBalance(mConfigurationItem.personalAccount)

        loadUserInfo()
        loadProperties()
    }

    private fun loadUserInfo() {
        UserModel().getUserInfo({ userInfo ->
            this.userInfo = userInfo
            // The debtor message needs all three: a user, a verified flag and debtor info marking
            // a debtor.
            val user = userInfo.user
            if (user != null
                && user.isVerified!!
                && userInfo.debtorInfo != null
                && userInfo.debtorInfo!!.isDebtor
            ) {
                view?.showMessageForDebtor()
            }
        }, { error -> showError(error.message) })
    }

    private fun loadProperties() {
        PropertiesModel().getProperties({ properties ->
            this.properties = properties
            // Both visibility checks wait until properties arrive, so the view only decides once
            // the values exist.
            view?.checkVisibilityDetails(this.properties)
            view?.checkVisibilityTariff(this.properties)
        }, { error -> showError(error.message) })
    }

    override fun refreshData() {
        if (isViewAttached) {
            view?.hideLoading()
            // Skipping the reload while a page is in flight avoids starting a second paging pass
            // on top of it.
            if (!isPageLoading) {
                reloadPages()
            }
        }
    }

    override val isMoe: Boolean
        get() = LocalRepository.getInstance().isMoe

    override fun getItems(payments: List<Payment>): List<Any> {
        val dataList = ArrayList<Any>()
        // Only the returned list carries the address header; the auto payment, empty-state and
        // payment rows go to dataPaymentList. On later pages the returned list is empty.
        if (isFirstPage) {
            // Cleared with the first page, so paymentsItems holds every page loaded since.
            dataPaymentList.clear()
            dataList.add(
                AddressPaymentInfo(
                    mConfigurationItem,
                    mPaymentInfo.serviceType,
                    mPaymentInfo.balance
                )
            )
            if (cachedAutoPayment != null) {
                dataPaymentList.add(
                    AutoPaymentInfo(cachedAutoPayment, mConfigurationItem.personalAccount)
                )
            }
            // NoPayments is added only when the first page itself is empty; an empty later page
            // adds nothing.
            if (payments.isEmpty()) {
                dataPaymentList.add(NoPayments(serviceType))
            }
        }
        if (payments.isNotEmpty()) {
            dataPaymentList.addAll(payments)
        }
        view?.selectPaymentList()

        return dataList
    }

    override val paymentsItems: List<Any>
        get() = dataPaymentList

    override fun onAutoPaymentSwitched(isOn: Boolean) {
        val autoPayment = cachedAutoPayment ?: return
        // An auto payment not yet on the server cannot be toggled directly, so a fresh one with
        // status ON goes to the payment details screen for setup. Turning off one that exists asks
        // for confirmation first.
        if (autoPayment.isExistsOnServer) {
            if (isOn) enableAutoPayment() else if (isViewAttached) {
                view?.showAutoPaymentCancelConfirmation()
            }
        } else {
            val ap = AutoPayment()
            ap.status = AutoPayment.AUTO_PAYMENT_STATUS_ON
            view?.showPaymentDetails(
                mPaymentInfo,
                mConfigurationItem,
                ap
            )
        }
    }

    override fun onAutoPaymentCancelConfirmClicked() {
        disableAutoPayment()
    }

    override fun onPayClicked() {
        // The event label is the localized description of the current service type.
        AnalyticsHelper.sendEvent(
            "Меню 'Финансы'-'Адреса'",
            "fin_addresses_by_ci: Нажата кнопка 'Оплатить'",
            App.getContext().getString(mPaymentInfo.serviceType.descriptionResId)
        )
        view?.showPaymentDetails(
            mPaymentInfo,
            mConfigurationItem,
            cachedAutoPayment
        )
    }

    /**
     * Opens payment details with a new PaymentInfo rather than mPaymentInfo, so the screen's
     * balance stays unchanged. A payment of 500.0 gives a balance of -500.0.
     */
    override fun repeatPayment(payment: Payment) {
        val info = PaymentInfo()
        info.serviceType = serviceType
        info.balance = -payment.paymentSum
        view?.showPaymentDetails(
            info,
            mConfigurationItem,
            cachedAutoPayment
        )
    }

    abstract val serviceType: PaymentInfo.Type

    abstract fun getBalance(personalAccount: PersonalAccount?): Double
    abstract fun getAutoPayment(personalAccount: PersonalAccount?): AutoPayment?

    override fun loadAvailableFastRequestServiceList() {
        // Returns early only when additional services are hidden and autoUtilitiesCheck is off;
        // either one being false lets the request go ahead.
        if (LocalRepository.getInstance().isHideAdditionalServices && !properties.autoUtilitiesCheck) {
            return
        }
        serviceModel.getServicesForUtilities({ rootService ->
            onAvailableFastRequestServiceListLoad(rootService)
        }, { view?.hideLoadingDialog() })
    }

    private fun onAvailableFastRequestServiceListLoad(rootService: Service) {
        val services = getList(rootService)
        // An empty leaf list leaves the view as it is, including any loading dialog.
        if (services.isNotEmpty() && isViewAttached) {
            view?.hideLoadingDialog()
            view?.showAdditionalServices(services)
        }
    }

    // Collects the leaf services of the service tree.
    private fun getList(service: Service): List<Service> {
        val list = ArrayList<Service>()
        if (!service.children.isNullOrEmpty()) {
            service.children?.filterNotNull()?.forEach { child -> list.addAll(getList(child)) }
        } else list.add(service)
        return list
    }

    /**
     * Reloads the statistics after a payment. The new personal account is stored on the
     * configuration item and the auto payment and balance are recomputed before refreshData, so
     * the rebuilt first page shows the new values.
     */
    override fun onPaymentResult() {
        if (isViewAttached) {
            view?.showLoadingDialog()
        }
        paymentModel.loadPaymentStatistics(
            mConfigurationItem.id,
            { paymentStatistics: PaymentStatistics ->
                if (isViewAttached) {
                    view?.hideLoadingDialog()
                }
                val personalAccount = paymentStatistics.personalAccount
                mConfigurationItem.personalAccount = personalAccount
                cachedAutoPayment = getAutoPayment(personalAccount)
                mPaymentInfo.balance = getBalance(personalAccount)
                view?.clearPaymentItems()
                refreshData()
            },
            { responseError ->
                if (isViewAttached) {
                    view?.hideLoadingDialog()
                    view?.showIconMessage(responseError.message)
                }
            }
        )
    }

    private fun enableAutoPayment() {
        // With the MOE toggle on, enabling goes through a widget using the account's offer URL
        // rather than the server start call, so the account must be present. Otherwise the start
        // request is sent with no email.
        if (isMoePayment) view?.showAutoPaymentWidget(
            cachedAutoPayment,
            mConfigurationItem.personalAccount!!.offerAutoPayUrl
        ) else if (isViewAttached) {
            view?.showLoadingDialog()
            autoPaymentModel.start(
                AutoPaymentStartStopRequest(cachedAutoPayment!!.id, null),
                { autoPayment: AutoPayment -> onAutoPaymentStartStopSuccess(autoPayment) },
                { responseError -> onAutoPaymentStartStopError(responseError, cachedAutoPayment) })
        }
    }

    /**
     * Unlike enableAutoPayment, this sends the start request with the email from the given auto
     * payment, and it does so whatever the MOE toggle says.
     */
    override fun setAutoPayment(autoPayment: AutoPayment?) {
        cachedAutoPayment = autoPayment
        view?.showLoadingDialog()
        autoPaymentModel.start(
            AutoPaymentStartStopRequest(cachedAutoPayment!!.id, cachedAutoPayment!!.email),
            { autoPayment: AutoPayment -> onAutoPaymentStartStopSuccess(autoPayment) },
            { responseError -> onAutoPaymentStartStopError(responseError, cachedAutoPayment) })
    }

    private fun disableAutoPayment() {
        if (isViewAttached) {
            view?.showLoadingDialog()
            autoPaymentModel.stop(
                AutoPaymentStartStopRequest(cachedAutoPayment!!.id, cachedAutoPayment!!.email),
                { autoPayment: AutoPayment -> onAutoPaymentStartStopSuccess(autoPayment) },
                { responseError -> onAutoPaymentStartStopError(responseError, cachedAutoPayment) })
        }
    }

    /**
     * The server's returned state replaces the cache, so later toggles use its id, email and
     * existence flag.
     */
    private fun onAutoPaymentStartStopSuccess(autoPayment: AutoPayment) {
        cachedAutoPayment = autoPayment
        if (isViewAttached) {
            view?.hideLoadingDialog()
            view?.updateAutoPayment(autoPayment)
        }
    }

    /**
     * Gets the cached auto payment as it stood when the request failed, so the view is reset to
     * the state held before the request.
     */
    private fun onAutoPaymentStartStopError(responseError: ModelError, autoPayment: AutoPayment?) {
        if (isViewAttached) {
            view?.hideLoadingDialog()
            view?.showIconMessage(responseError.message)
            view?.updateAutoPayment(autoPayment)
        }
    }

    override fun loadTariffs() {
        view?.showLoadingDialog()
        // Errors show only the numeric error code as text, not a message.
        tariffModel.loadTariffs(object : TariffModelOperations.TariffsListener {
            override fun onTariffsLoaded(tariffs: List<Tariff>) {
                view?.hideLoadingDialog()
                view?.setTariffsItems(tariffs)
            }
        }) { error -> showError("" + error.code) }
    }

    /**
     * Same request as loadTariffs(), but the loaded tariffs reach the view together with the row
     * that asked for them.
     */
    override fun loadTariffs(info: CalculateTariffService) {
        view?.showLoadingDialog()
        tariffModel.loadTariffs(object : TariffModelOperations.TariffsListener {
            override fun onTariffsLoaded(tariffs: List<Tariff>) {
                view?.hideLoadingDialog()
                view?.setTariffsItems(tariffs, info)
            }
        }) { e -> showError("" + e.code) }
    }

    /**
     * Hides the loading dialog before showing the text, so every failure path that uses it also
     * ends the dialog.
     */
    private fun showError(text: String) {
        view?.hideLoadingDialog()
        view?.showIconMessage(text)
    }

    /**
     * Acts as a toggle: an expanded header loses its description row, and a collapsed one has its
     * description loaded.
     */
    override fun oClickTariff(dataInfo: HeadServiceInfo?, items: List<Any?>) {
        if (dataInfo!!.isExpanded) removeTariffDescription(dataInfo, items.toMutableList()) else {
            loadTariffDescription(dataInfo, items)
        }
    }

    private fun loadTariffDescription(dataInfo: HeadServiceInfo, list: List<Any?>) {
        view?.showLoading()
        // The model gets a non-null copy of the rows, so the caller's list is left untouched; the
        // view receives whatever list the model returns.
        tariffModel.loadTariffDescription(
            dataInfo,
            list.filterNotNull().toMutableList(),
            object : TariffModelOperations.TariffDescriptionListener {
                override fun onTariffDescriptionLoaded(tariffList: List<Any>) {
                    view?.notifyTariffAdapter(tariffList)
                    view?.hideLoading()
                }
            }) { e -> showError("" + e.code) }
    }

    /**
     * Expects dataInfo in items with its description row right after it. Removal works on the copy
     * made in oClickTariff, which is then handed to the adapter.
     */
    private fun removeTariffDescription(dataInfo: HeadServiceInfo, items: MutableList<Any?>) {
        val indexParent = items.indexOf(dataInfo)
        items.removeAt(indexParent + 1)
        dataInfo.isExpanded = false
        view?.notifyTariffAdapter(items)
    }

    override fun loadDetailsPayment() {
        val account = mConfigurationItem.personalAccount
        // The request is always for the period derived from the current date by DatesHelper.
        val date = Date()
        val selectedDate = DatesHelper.getDateForRequestDetail(date)
        // Without a personal account no request is made and the view is not told.
        if (account != null) {
            val personalAccountId = account.id
            tariffModel.loadDetailsPayment(
                personalAccountId, selectedDate, dataDetailsPaymentList,
                object : TariffModelOperations.DetailsPaymentListener {
                    override fun onDetailsPaymentLoaded(detailPayment: DetailPayment) {
                        view?.setDetailItems(detailPayment, dataDetailsPaymentList)
                        view?.hideLoadingDialog()
                    }
                }) { e -> showError("" + e.code) }
        }
    }

    /**
     * Headers are matched by equality, and child rows by their parent against
     * dataInfo.headService. Clicking a collapsed header X marks it expanded and flips the
     * visibility of every detail and tariff row whose parent is X's head service; a second click
     * flips them back.
     */
    override fun clickArrowDetails(dataInfo: HeadServiceInfo, items: List<Any?>) {
        for (item in items) {
            item?.let {
                if (it is HeadServiceInfo) {
                    if (it == dataInfo) {
                        it.isExpanded = !it.isExpanded
                    }
                }
                if (it is DetailsServiceInfo) {
                    if (it.parent == dataInfo.headService) {
                        it.visibility = !it.visibility
                    }
                }
                if (it is CalculateTariffService) {
                    if (it.parent == dataInfo.headService) {
                        it.visibility = !it.visibility
                    }
                }
            }
        }
        view?.notifyDetailsAdapter()
    }

    override fun getConfigurationItem(): ConfigurationItem {
        return mConfigurationItem
    }

    /**
     * Gives the enum constant name of the service type, not its localized description.
     */
    override fun getPaymentType(): String = mPaymentInfo.serviceType.name
}
