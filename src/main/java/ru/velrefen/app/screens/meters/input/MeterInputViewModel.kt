/*
 * Gathers new readings for one meter, one string per tariff position 1 to 3, checks each against a
 * lower bound taken from the meter's previous and minimum values, and sends them. init must run
 * before any other call, because meterInfo is lateinit. The view passes each edited field to
 * setMeterNewValue, which normalizes it, runs validateValues and stores it in the shared
 * meterNewValue. Validation posts the prompt for that position and updates invalidTariffs, which
 * sets the send button state. Either send method hands meterNewValue to CounterModel and, on
 * success, marks the meter changed and reposts the sent values.
 */
package ru.velrefen.app.screens.meters.input

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.models.CounterModel
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterNewValue
import ru.velrefen.domain.models.meters.MeterType
import ru.velrefen.domain.models.meters.PromptText
import ru.velrefen.helpers.DatesHelper

class MeterInputViewModel : BaseViewModel() {

    private lateinit var meterInfo: MeterInfo
    private var meterTariffCount: Int = 1
    /**
     * Position being edited: setMeterNewValue sets it and validateValues reads it, so those two
     * steps must stay in that order.
     */
    private var currentTariffPosition = 1
    /**
     * A single object collects the values of all tariffs; both send methods submit it and
     * showNewMeterLastValue posts it after success.
     */
    private val meterNewValue = MeterNewValue()
    private var meterHasTooBigValue = false
    private var sendTooBigValue = false
    /**
     * Becomes true after a successful send and is read back through meterValueChanged().
     */
    private var meterValueChanged = false
    /** Tariffs whose value last failed validation; sending stays off while any is left. */
    private val invalidTariffs = HashSet<Int>()

    val showSentNewValueSuccess = SingleLiveEvent<Boolean>()
    val showNewValueTooBig = SingleLiveEvent<String>()

    private val _setEnabledSendButton = MutableLiveData<Boolean>()
    val setEnabledSendButton: LiveData<Boolean>
        get() = _setEnabledSendButton

    private val _promptMeterNewValueOne = MutableLiveData<PromptText>()
    val promptMeterNewValueOne: LiveData<PromptText>
        get() = _promptMeterNewValueOne

    private val _promptMeterNewValueTwo = MutableLiveData<PromptText>()
    val promptMeterNewValueTwo: LiveData<PromptText>
        get() = _promptMeterNewValueTwo

    private val _promptMeterNewValueThree = MutableLiveData<PromptText>()
    val promptMeterNewValueThree: LiveData<PromptText>
        get() = _promptMeterNewValueThree

    private val _showNewMeterLastValue = MutableLiveData<MeterNewValue>()
    val showNewMeterLastValue: LiveData<MeterNewValue>
        get() = _showNewMeterLastValue

    /**
     * Resolved from the application context on first use.
     */
    private val resources by lazy {
        App.getContext().resources
    }

    fun getMeterTariffCount(): Int {
        return this.meterTariffCount
    }

    fun init(meterInfo: MeterInfo?) {
        // Throws if meterInfo is null; the tariff count stays 1 until this runs.
        this.meterInfo = meterInfo!!
        meterTariffCount = this.meterInfo.meter.tariffCount
    }

    fun sendNewMeterValueList() {
        if (!meterHasTooBigValue) {
            // Errors whose first code is ME100 go to showNewValueTooBig with the server message;
            // any other error, including one with no codes, becomes an icon message.
            CounterModel().sendMeterNewValueWithCheck(meterInfo.meter.id, meterNewValue, {
                meterValueChanged = true
                _showNewMeterLastValue.postValue(meterNewValue)
                showSentNewValueSuccess.postValue(true)
            }, {
                val code = it.errors?.firstOrNull()?.code
                if (it.errors.isNullOrEmpty().not() && code == "ME100") {
                    showNewValueTooBig.postValue(it.errorMessage)
                } else showIconMessage(it.errorMessage)
            })
        }
    }

    fun setMeterNewValue(value: String, position: Int) {
        currentTariffPosition = position
        // Text that does not parse becomes "0"; parsed text is re-rendered from Double, so "12"
        // becomes "12.0".
        val validValue = try {
            value.toDouble().toString()
        } catch (ex: Exception) {
            "0"
        }

        // Validation does not stop the store: a value below the bound is still kept in
        // meterNewValue.
        validateValues(validValue)

        // Positions other than 1 to 3 are validated but not stored.
        when (currentTariffPosition) {
            1 -> {
                meterNewValue.value1 = validValue
            }
            2 -> {
                meterNewValue.value2 = validValue
            }
            3 -> {
                meterNewValue.value3 = validValue
            }
        }

        if (sendTooBigValue) {
            sendTooBigValue = false
        }
    }

    private fun validateValues(newValue: String) {
        val minLastValue = getMinValueForValidation(currentTariffPosition)
        val newValueDouble = newValue.toDouble()
        // With no bound every number passes; otherwise the value must be at least the bound, e.g.
        // bound 120.5 accepts 120.5 and rejects 119.0.
        val validateValue = if (newValue.isEmpty())
            false
        else
            minLastValue == null || !(minLastValue > newValueDouble)

        if (validateValue) {
            val promptText = PromptText(false, getMeterInputPrompt())
            when (currentTariffPosition) {
                1 -> _promptMeterNewValueOne.postValue(promptText)

                2 -> _promptMeterNewValueTwo.postValue(promptText)

                3 -> _promptMeterNewValueThree.postValue(promptText)
            }
            // Example: tariffs 1 and 2 failed, then 1 is corrected; the set still holds 2, so
            // false is posted.
            invalidTariffs.remove(currentTariffPosition)
            _setEnabledSendButton.postValue(invalidTariffs.isEmpty())
        } else {
            invalidTariffs.add(currentTariffPosition)
            _setEnabledSendButton.postValue(false)
            // The error prompt is filled with the formatted date the previous value was received,
            // that previous value, and the unit name, in that order.
            val userFriendlyUnit = resources.getString(meterInfo.meter.meterUnit.nameRes)
            val lastValue = meterInfo.meter.lastValue?.getValue(currentTariffPosition)
            val dateUntil = DatesHelper.getFormattedDate(meterInfo.meter.lastValue?.receivedDateObject)
            val promptText =
                resources.getString(R.string.counter_screen_meter_value_less_previously_value, dateUntil, lastValue,
                        userFriendlyUnit)
            val promptTextData = PromptText(true, promptText)
            when (currentTariffPosition) {
                1 -> _promptMeterNewValueOne.postValue(promptTextData)

                2 -> _promptMeterNewValueTwo.postValue(promptTextData)

                3 -> _promptMeterNewValueThree.postValue(promptTextData)
            }
        }
    }

    // Lower bound for a new value: the previous value, unless it is zero or not above the minimum value
    private fun getMinValueForValidation(position: Int): Double? {
        var result: Double? = null
        val lastValue = meterInfo.meter.lastValue?.getValue(position)?.toDoubleOrNull()
        val minValue = meterInfo.meter.lastValue?.getMinValue(position)?.toDoubleOrNull()

        // Examples: last 120.5 with minimum 100 gives 120.5; last 0.0 or 80 with minimum 100 gives
        // 100; only one present gives that one; neither gives null, which lets any number pass.
        if (lastValue != null && minValue != null) {
            if (lastValue == 0.0 || !(lastValue > minValue)) {
                result = minValue
            } else {
                result = lastValue
            }
        } else {
            if (lastValue == null && minValue != null) {
                result = minValue
            } else if (lastValue != null && minValue == null) {
                result = lastValue
            }
        }

        return result
    }

    fun getMeterType() = meterInfo.meter.meterType

    fun getMeterUnit(): String = when (getMeterType()) {
        // Hot water uses the cold water default unit; any type not listed here, ELECTRICITY
        // included, falls to the electricity unit.
        MeterType.COLD, MeterType.HOT -> resources.getString(MeterType.COLD.defaultUnit.nameRes)
        MeterType.HEAT -> resources.getString(MeterType.HEAT.defaultUnit.nameRes)
        MeterType.GAS -> resources.getString(MeterType.GAS.defaultUnit.nameRes)
        else -> resources.getString(MeterType.ELECTRICITY.defaultUnit.nameRes)
    }

    fun getMeterInputPrompt(): String = when (getMeterType()) {
        MeterType.COLD, MeterType.HOT -> resources.getString(R.string.counter_screen_meter_input_prompt_water)
        MeterType.HEAT -> resources.getString(R.string.counter_screen_meter_input_prompt_heat)
        MeterType.GAS -> resources.getString(R.string.counter_screen_meter_input_prompt_gas)
        MeterType.ELECTRICITY -> resources.getString(R.string.counter_screen_meter_input_prompt_electricity)
    }

    fun getLengthMainValue(): Int {
        // Digits before the point in the capacity pattern, e.g. "99999.999" gives 5.
        return meterInfo.meter.capacity.substringBefore(".").length
    }

    fun getLengthLastValue(): Int {
        // Digits after the last point, e.g. "99999.999" gives 3; a capacity without a point
        // returns its whole length, as substringAfterLast does when the delimiter is missing.
        return meterInfo.meter.capacity.substringAfterLast(".").length
    }

    fun meterValueChanged() = meterValueChanged

    fun sendNewMeterValueListWithoutChecking() {
        if (!meterHasTooBigValue) {
            // Sent without the size check; every error is shown as an icon message.
            CounterModel().sendMeterNewValue(meterInfo.meter.id, meterNewValue, {
                // Same success path as sendNewMeterValueList, so observers get identical events
                // from either send.
                meterValueChanged = true
                _showNewMeterLastValue.postValue(meterNewValue)
                showSentNewValueSuccess.postValue(true)
            }, {
                showIconMessage(it.errorMessage)
            })
        }
    }
}
