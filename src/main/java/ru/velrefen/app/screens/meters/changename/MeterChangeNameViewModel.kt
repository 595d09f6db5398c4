package ru.velrefen.app.screens.meters.changename

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.SharedPreferencesHelper
import ru.velrefen.data.models.CounterModel
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterNewName

/**
 * Loads the meters of an address and keeps the names typed for them; saving replaces the saved
 * names of these meters (an empty name drops the meter's own name) and keeps those of others.
 */
class MeterChangeNameViewModel : BaseViewModel() {

    private val _meters = MutableLiveData<List<MeterInfo>>()
    val meters: LiveData<List<MeterInfo>> = _meters
    private val names = HashMap<Long, String>()
    private var itemId: Long? = null

    fun init(configurationItemId: Long) {
        if (itemId == configurationItemId) return
        itemId = configurationItemId
        isLoading(true)
        CounterModel().getMeters(configurationItemId, ArrayList(), { list ->
            _meters.postValue(list?.filterNotNull() ?: emptyList())
            isLoading(false)
        }, {
            isLoading(false)
            showIconMessage(it.message)
        })
    }

    fun getName(meterId: Long): String? = names[meterId]

    fun setName(meterId: Long, name: String) {
        if (meterId != 0L) names[meterId] = name
    }

    fun saveNames() {
        val saved = SharedPreferencesHelper.getMeterNewNameList()?.filter { !names.containsKey(it.id) } ?: emptyList()
        val changed = names.filter { it.value.isNotBlank() }.map { MeterNewName(it.key, it.value.trim()) }
        SharedPreferencesHelper.saveMeterNewNameList(saved + changed)
    }
}
