/*
 * Backs the meter list screen: on creation it builds the meter type filters and asks for user
 * info, and once the user is verified, or that request fails, it loads configuration items, picks
 * the selected one and loads its meters. Loading every meter of the selected item fills
 * meterAllList and the per-type pending counts; then the meters of currentMeterType are loaded
 * into meterCurrentList and shown. selectedConfigurationItem, currentMeterType and the lists are
 * shared by all the callbacks. Lasting screen state goes out through LiveData, and one-shot
 * navigation and dialogs go through SingleLiveEvent.
 */
package ru.velrefen.app.screens.meters.list

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.CounterModel
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.interactor.CounterModelOperations
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.MessageWithTitle
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterTypeListItem
import ru.velrefen.helpers.DatesHelper

class MeterListViewModel : BaseViewModel() {
    /**
     * Posts true for a verified user and false for an unverified or null user; nothing is posted
     * when the user-info request fails.
     */
    val userVerified = SingleLiveEvent<Boolean>()

    val emptyConfigurationItemList = SingleLiveEvent<Boolean>()
    val showConfigurationItemList = SingleLiveEvent<List<ConfigurationItem>>()
    val onHistoryScreen = SingleLiveEvent<MeterInfo>()
    val onEnterNewValueScreen = SingleLiveEvent<MeterInfo>()
    val onEditMeterNameScreen = SingleLiveEvent<ConfigurationItem?>()
    val showIconMessageWithTitle = SingleLiveEvent<MessageWithTitle?>()

    private val metersModel: CounterModelOperations by lazy {
        CounterModel()
    }
    private val resources: Resources by lazy {
        App.getContext().resources
    }

    private val _emptyAllMeterList: MutableLiveData<Boolean> = MutableLiveData()
    val emptyAllMeterList: LiveData<Boolean> = _emptyAllMeterList
    private val _showSelectedConfigurationItem: MutableLiveData<ConfigurationItem> = MutableLiveData()
    val showSelectedConfigurationItem: LiveData<ConfigurationItem> = _showSelectedConfigurationItem
    private val _showMeterList: MutableLiveData<List<MeterInfo>> = MutableLiveData()
    val showMeterList: LiveData<List<MeterInfo>> = _showMeterList
    private val _initMeterTypeList: MutableLiveData<List<MeterTypeListItem>> = MutableLiveData()
    val initMeterTypeList: LiveData<List<MeterTypeListItem>> = _initMeterTypeList
    private val _showCountExpectNewValue: MutableLiveData<List<MeterTypeListItem>> = MutableLiveData()
    val showCountExpectNewValue: LiveData<List<MeterTypeListItem>> = _showCountExpectNewValue

    /**
     * -1 means no pending id; init sets it, and initSelectedAddressFromPush uses it once and
     * resets it so later reloads keep the user's own choice.
     */
    private var configurationItemIdFromPush : Long = -1

    var selectedConfigurationItem: ConfigurationItem? = null
        private set

    private val configurationItemList: ArrayList<ConfigurationItem> = ArrayList()
    private val meterAllList: ArrayList<MeterInfo> = ArrayList()
    private val meterCurrentList: ArrayList<MeterInfo> = ArrayList()
    private val meterTypeList: ArrayList<MeterTypeListItem> = ArrayList()
    private var currentMeterType: MeterTypeListItem? = null

    init {
        // Must run before loading so currentMeterType is set before any callback reaches
        // refreshMeterList.
        createMeterTypeList()
        loadUserInfo()
    }

    /**
     * A zero id is ignored; any other id only matters if set before the configuration list
     * arrives.
     */
    fun init(id: Long) {
        if (id != 0L)
            configurationItemIdFromPush = id
    }

    private fun createMeterTypeList() {
        meterTypeList.also {
            it.clear()
            it.addAll(MeterTypeListItem.meterTypeList)
        }
        // Requires MeterTypeListItem.meterTypeList to be non-empty; its first entry is the default
        // filter.
        currentMeterType = meterTypeList[0]
    }

    private fun loadUserInfo() {
        UserModel().getUserInfo ({ userInfo ->
            val user = userInfo.user
            if (user?.isVerified == true) {
                userVerified.postValue(user.isVerified ?: true)
                loadConfigurationItemList()
                updateProperties()
            } else {
                userVerified.postValue(user?.isVerified ?: false)
            }
        }, {
            // On failure the lists are still loaded, the same as for a verified user.
            loadConfigurationItemList()
            updateProperties()
        })
    }

    private fun loadConfigurationItemList() {
        isLoading(true)
        metersModel.getConfigurationItemList({ result ->
            configurationItemList.also {
                it.clear()
                it.addAll(result.items)
            }
            // Keeps an earlier selection across reloads; with items A and B and nothing selected,
            // A is chosen.
            if (selectedConfigurationItem == null && configurationItemList.isNotEmpty())
                selectedConfigurationItem = configurationItemList[0]

            onAddressesLoaded(configurationItemList)
            loadMeterAllList()
            isLoading(false)
        }, {
            isLoading(false)
            showIconMessage(it.message)
        })
    }

    private fun onAddressesLoaded(configurationItemList: List<ConfigurationItem>) {
        // With no items the selection stays null, and loadMeterAllList still runs, asking for id
        // 0.
        if (configurationItemList.isEmpty()) {
            emptyConfigurationItemList.postValue(true)
        } else {
            initSelectedAddressFromPush()
            showAddress()
            initMeterTypeList()
        }
    }

    private fun initSelectedAddressFromPush(){
        configurationItemList.forEach {
            // A negative id never matches, so nothing changes unless init stored an id.
            if (configurationItemIdFromPush >= 0 && it.id == configurationItemIdFromPush) {
                selectedConfigurationItem = it
                configurationItemIdFromPush = -1
            }
        }

    }

    private fun showAddress() {
        selectedConfigurationItem?.let {
            _showSelectedConfigurationItem.postValue(it)
        }
    }

    private fun initMeterTypeList() {
        _initMeterTypeList.postValue(meterTypeList)
    }

    /**
     * An empty type list asks for meters of every type; this method never turns loading on, so
     * callers do.
     */
    private fun loadMeters(meterType: List<String> = ArrayList()) {
        metersModel.getMeters(selectedConfigurationItem?.id ?: 0, meterType, {
            onMetersLoaded(it.filterNotNull())
            isLoading(false)
        }, {
            isLoading(false)
            showIconMessage(it?.message ?: "")
        })
    }

    private fun onMetersLoaded(meterInfo: List<MeterInfo>) {
        meterCurrentList.also {
            it.clear()
            it.addAll(meterInfo)
        }
        // Posts the same mutable list that the next load clears and refills.
        _showMeterList.postValue(meterCurrentList)
    }

    private fun initCountExpectNewValue() {
        // Entries with id 0 are skipped and keep the zero set by loadMeterAllList; other entries
        // match only on their first type key, so types must be non-empty. A null sent flag counts
        // as not sent, so three matching meters, one already sent and one unable to send, give 1.
        meterTypeList.forEach {
            if (it.id != 0)
                it.countExpectNewValue = meterAllList.count { info ->
                    info.meter.meterType.key == it.types[0] &&
                            info.valueSendInfo.isAbleToSendMeterValues &&
                            !(info.valueSendInfo.isValueSentForCurrentPeriod ?: false)
                }
        }
        _showCountExpectNewValue.postValue(meterTypeList)
    }

    fun showConfigurationItemList() {
        showConfigurationItemList.postValue(configurationItemList)
    }

    /**
     * Reloading all meters recomputes the counts and then refreshes the list for the current type.
     */
    fun updateSelectedConfigurationItem(configurationItem: ConfigurationItem) {
        selectedConfigurationItem = configurationItem
        _showSelectedConfigurationItem.postValue(configurationItem)
        loadMeterAllList()
    }

    private fun loadMeterAllList() {
        isLoading(true)
        metersModel.getMeters(selectedConfigurationItem?.id ?: 0, ArrayList(), {
            // An empty result is handled here without calling refreshMeterList, so showMeterList
            // keeps its last value.
            if (it.isEmpty()) {
                _emptyAllMeterList.postValue(true)
                isLoading(false)
            } else {
                _emptyAllMeterList.postValue(false)
                meterAllList.also { list ->
                    list.clear()
                    list.addAll(it.filterNotNull())
                }
                // Zeroes every count first, so stale numbers from the previous item do not remain.
                meterTypeList.forEach { type ->
                    type.countExpectNewValue = 0
                }
                initCountExpectNewValue()
                refreshMeterList()
            }
        }, {
            // On failure the filtered list is still refreshed; counts keep their previous values.
            refreshMeterList()
        })
    }

    fun selectedNewMeterType(meterType: MeterTypeListItem){
        // Only filters again; counts are not recomputed because they cover all types at once.
        currentMeterType = meterType
        refreshMeterList()
    }

    fun refreshMeterList() {
        // currentMeterType is set at construction, so the unfiltered branch runs only if it is
        // null.
        currentMeterType?.let {
            loadMeters(it.types)
        } ?: run {
            loadMeters()
        }
    }

    fun onHistoryScreen(meter: MeterInfo) {
        // The history screen gets a copy carrying the selected item; the card's own meter keeps none.
        onHistoryScreen.postValue(meter.copy(meter = meter.meter.copy(configurationItem = selectedConfigurationItem)))
    }

    fun onEnterNewValueScreen(meter: MeterInfo) {
        // Blocked only when the date is outside the allowed period and the repository's isMoe flag
        // is set; the dialog shows the indication window's from and to dates and the formatted
        // next month after its end date.
        if (!meter.valueSendInfo.isInAllowedPeriod && LocalRepository.getInstance().isMoe) {
            val title = resources.getString(R.string.counter_screen_title_status_finished)
            val nextMonthDate: String = DatesHelper.getFormattedFullNextMonth(meter.valueSendInfo.meterIndicationDate?.toDate)
            val text = resources.getString(R.string.counter_screen_status_finished, meter.valueSendInfo.meterIndicationDate?.from, meter.valueSendInfo.meterIndicationDate?.to, nextMonthDate)
            showIconMessageWithTitle.postValue(MessageWithTitle(title, text))
        } else {
            onEnterNewValueScreen.postValue(meter)
        }
    }

    fun onEditMeterName() {
        // May post null when no configuration item has been selected.
        onEditMeterNameScreen.postValue(selectedConfigurationItem)
    }

    /**
     * With no argument it reads currentMeterType, and it throws if that is null.
     */
    fun getCountExpectationNewValue(meterType: MeterTypeListItem? = null): Int = (meterType ?: currentMeterType!!).countExpectNewValue

    private fun updateProperties() {

    }
}
