/*
 * Shows one meter and lets the user enter a new reading for each of its one to three tariffs. The
 * meter comes in the fragment arguments and is passed to the view model in initViews, before any
 * tariff setup asks the view model for the tariff count, field lengths, prompt or unit. Each
 * tariff has a whole-part field and a fraction-part field; a watcher on either field joins both
 * into a "main.last" string and sends it to the view model with the tariff number. The view model
 * answers through LiveData, which drives the prompt texts and colours, the send button state, the
 * last-value rows and the dialogs. Leaving through the back button posts a fragment result for
 * MeterListFragment carrying viewModel.meterValueChanged().
 */
package ru.velrefen.app.screens.meters.input

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import ru.velrefen.R
import ru.velrefen.app.screens._base.PlaceholderFragment
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.meters.MeterDialog
import ru.velrefen.app.screens.meters.list.MeterListFragment
import ru.velrefen.databinding.FragmentMeterInputBinding
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterNewValue
import ru.velrefen.domain.models.meters.MeterTariff
import ru.velrefen.domain.models.meters.PromptText
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.InputsHelper

class MeterInputFragment : PlaceholderFragment() {

    companion object {

        const val METER = "METER"

        /**
         * Stores the meter under METER in the arguments, so the framework restores it with the
         * fragment; getMeterFromBundle reads it back under the same key.
         */
        fun getInstance(meter: MeterInfo): MeterInputFragment {
            val fragment = MeterInputFragment()
            val arguments = Bundle()
            arguments.putParcelable(METER, meter)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Set in getLayoutView; touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMeterInputBinding
    /**
     * Scoped to this fragment, so each new instance of the screen gets its own view model.
     */
    override val viewModel: MeterInputViewModel by viewModels()

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMeterInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        initButtonBack()

        // requireArguments throws if the fragment was built without arguments. If the arguments
        // lack the meter, null reaches the view model, the meter views stay unfilled, and only the
        // back and send buttons get listeners.
        val mainArgument = requireArguments()
        val meter = mainArgument.getMeterFromBundle()
        viewModel.init(meter)

        meter?.let {
            initMeterIcon(it)
            initMeterName(it)
            initMeterNumber(it)

            initMeterInputViews(it)
            initHintNotInAllowedPeriod(it)
        }

        initButtonSendNewMeterValue()
    }

    override fun subscribeToViewModel() {
        viewModel.setEnabledSendButton.observe(viewLifecycleOwner, ::setEnabledSendButton)

        viewModel.promptMeterNewValueOne.observe(viewLifecycleOwner, ::setPromptTariffOne)
        viewModel.promptMeterNewValueTwo.observe(viewLifecycleOwner, ::setPromptTariffTwo)
        viewModel.promptMeterNewValueThree.observe(viewLifecycleOwner, ::setPromptTariffThree)

        viewModel.showNewMeterLastValue.observe(viewLifecycleOwner, ::updateLastValue)
        // The emitted value is ignored; any emission opens the success dialog.
        viewModel.showSentNewValueSuccess.observe(viewLifecycleOwner) { showSuccessDialog() }
        viewModel.showNewValueTooBig.observe(viewLifecycleOwner, ::showNewValueTooBig)
    }

    override fun clearStackBeforeOpen(): Boolean {
        return false
    }

    override fun onCreateViewCustom(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        view: View?
    ) {
    }

    /**
     * Returns null both for a null bundle and for a bundle without the METER entry.
     */
    private fun Bundle?.getMeterFromBundle(): MeterInfo? {
        return this?.getParcelable(METER)
    }

    private fun initMeterIcon(meter: MeterInfo) {
        Glide.with(requireContext())
            .load(meter.meter.meterType.iconRes)
            .into(binding.imageMeter)
    }

    private fun initMeterName(meter: MeterInfo) {
        binding.textMeterName.text = meter.meter.meterName
    }

    private fun initMeterNumber(meter: MeterInfo) {
        binding.textMeterNumber.text = meter.meter.numberText
    }

    /**
     * The hint appears only when all three hold: the meter is outside its allowed period, sending
     * is still possible, and the period it will count for is known. Its text then names that month
     * and year. This method only ever makes the hint visible and never hides it.
     */
    private fun initHintNotInAllowedPeriod(meter: MeterInfo) {
        val willBeCountForPeriod = meter.valueSendInfo.willBeCountForPeriod
        if (!meter.valueSendInfo.isInAllowedPeriod && meter.valueSendInfo.isAbleToSendMeterValues && willBeCountForPeriod != null) {
            binding.viewHintNotInAllowedPeriod.visibility = View.VISIBLE
            val date = DatesHelper.getDateStringFullMonthWithYear(willBeCountForPeriod.year, willBeCountForPeriod.month)
            binding.textHintNotInAllowedPeriod.text = getString(R.string.counter_screen_meter_hint_not_in_allowed_period, date)
        }
    }

    private fun initMeterInputViews(meter: MeterInfo) {
        //Ввод нового значения
        initMeterInputValueTariffOne()
        initMeterInputValueTariffTwo()
        initMeterInputValueTariffThree()

        // With one tariff, only the single last-value view is used, showing tariff1 or 0 with the
        // unit name from meterUnit.nameRes, and the list is hidden. With two tariffs, rows one and
        // two are filled, row three is hidden, and the list is shown.
        if (viewModel.getMeterTariffCount() == 1) {
            showPreviouslyValueList(true)
            binding.textMeterLastValue.text = "${meter.meter.lastValue?.tariff1?.displayValue ?: 0} ${getString(meter.meter.meterUnit.nameRes)}"
        } else {
            binding.viewMeterValueSingle.visibility = View.GONE

            //Предыдущие показания
            initPreviouslyValueOne(meter.meter.lastValue?.tariff1)
            initPreviouslyValueTwo(meter.meter.lastValue?.tariff2)
            initPreviouslyValueThree(meter.meter.lastValue?.tariff3)
            showPreviouslyValueList(false)
        }
    }

    private fun initButtonBack() {
        // The result is set before going back, so the list screen has it when it becomes active
        // again. showSuccessDialog reuses this path by clicking the button.
        binding.buttonBack.setOnClickListener {
            setFragmentResult(MeterListFragment.METER_NEW_VALUE_ENTERED, bundleOf(
                MeterListFragment.METER_NEW_VALUE_ENTERED to viewModel.meterValueChanged())
            )
            (requireActivity() as MainActivity).onBackPressed()
        }
    }

    private fun initButtonSendNewMeterValue() {
        binding.buttonEnterMeterValue.setOnClickListener {
            viewModel.sendNewMeterValueList()
        }
    }

    /**
     * The T1 input row is always present; only its caption is hidden for a single tariff. The
     * prompt set here is the starting text, which later promptMeterNewValueOne updates replace.
     */
    private fun initMeterInputValueTariffOne() {
        if (viewModel.getMeterTariffCount() == 1) {
            binding.textMeterNameTariffOne.visibility = View.GONE
        } else {
            binding.textMeterNameTariffOne.visibility = View.VISIBLE
            binding.textMeterNameTariffOne.text = getString(R.string.counter_screen_tariff_T1)
        }
        binding.textMeterPromptTariffOne.text = viewModel.getMeterInputPrompt()
        initEditTextTariffOne()
    }

    private fun initMeterInputValueTariffTwo() {
        // Rows two and three get their filters and watchers only when the tariff count reaches 2
        // or 3, so hidden fields never send values to the view model.
        if (viewModel.getMeterTariffCount() < 2) {
            binding.viewsMeterInputTariffTwo.visibility = View.GONE
        } else {
            binding.viewsMeterInputTariffTwo.visibility = View.VISIBLE

            binding.textMeterNameTariffTwo.visibility = View.VISIBLE
            binding.textMeterNameTariffTwo.text = getString(R.string.counter_screen_tariff_T2)

            binding.textMeterPromptTariffTwo.text = viewModel.getMeterInputPrompt()
            initEditTextTariffTwo()
        }
    }

    private fun initMeterInputValueTariffThree() {
        if (viewModel.getMeterTariffCount() < 3) {
            binding.viewsMeterInputTariffThree.visibility = View.GONE
        } else {
            binding.viewsMeterInputTariffThree.visibility = View.VISIBLE

            binding.textMeterNameTariffThree.visibility = View.VISIBLE
            binding.textMeterNameTariffThree.text = getString(R.string.counter_screen_tariff_T3)

            binding.textMeterPromptTariffThree.text = viewModel.getMeterInputPrompt()
            initEditTextTariffThree()
        }
    }

    private fun initEditTextTariffOne() {
        // The whole-part field is capped at getLengthMainValue characters and the fraction field
        // at getLengthLastValue. The same lengths go to InputsHelper.DecimalDigitsInputFilter with
        // 0 as its second argument. For example, lengths 5 and 3 allow "12345" and "678", which
        // getMeterNewValue joins as "12345.678".
        val mainValueLength = viewModel.getLengthMainValue()
        val lastValueLength = viewModel.getLengthLastValue()

        //Ограничение длины и формата полей ввода
        binding.editMeterMainValueTariffOne.filters = arrayOf(
            InputFilter.LengthFilter(mainValueLength),
            InputsHelper.DecimalDigitsInputFilter(mainValueLength, 0))
        binding.editMeterLastValueTariffOne.filters = arrayOf(
            InputFilter.LengthFilter(lastValueLength),
            InputsHelper.DecimalDigitsInputFilter(lastValueLength, 0))

        // Both fields share the tariff number, so editing either part rebuilds the full value for
        // that tariff.
        createTextWatcher(binding.editMeterMainValueTariffOne, 1)
        createTextWatcher(binding.editMeterLastValueTariffOne, 1)
    }

    private fun initEditTextTariffTwo() {
        val mainValueLength = viewModel.getLengthMainValue()
        val lastValueLength = viewModel.getLengthLastValue()

        //Ограничение длины и формата полей ввода
        binding.editMeterMainValueTariffTwo.filters = arrayOf(
            InputFilter.LengthFilter(mainValueLength),
            InputsHelper.DecimalDigitsInputFilter(mainValueLength, 0))
        binding.editMeterLastValueTariffTwo.filters = arrayOf(
            InputFilter.LengthFilter(lastValueLength),
            InputsHelper.DecimalDigitsInputFilter(lastValueLength, 0))

        createTextWatcher(binding.editMeterMainValueTariffTwo, 2)
        createTextWatcher(binding.editMeterLastValueTariffTwo, 2)
    }

    private fun initEditTextTariffThree() {
        val mainValueLength = viewModel.getLengthMainValue()
        val lastValueLength = viewModel.getLengthLastValue()

        //Ограничение длины и формата полей ввода
        binding.editMeterMainValueTariffThree.filters = arrayOf(
            InputFilter.LengthFilter(mainValueLength),
            InputsHelper.DecimalDigitsInputFilter(mainValueLength, 0))
        binding.editMeterLastValueTariffThree.filters = arrayOf(
            InputFilter.LengthFilter(lastValueLength),
            InputsHelper.DecimalDigitsInputFilter(lastValueLength, 0))

        createTextWatcher(binding.editMeterMainValueTariffThree, 3)
        createTextWatcher(binding.editMeterLastValueTariffThree, 3)
    }

    /**
     * Setting the focus listener replaces any earlier one on the field. A fresh EditorInfo is used
     * to build the connection each time the field gains focus.
     */
    private fun createTextWatcher(editText: EditText, tariff: Int) {
        // The keypad types into the field that has focus.
        editText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) binding.numberKeyboard.setInputConnection(view.onCreateInputConnection(EditorInfo()))
        }
        editText.addTextChangedListener(object : TextWatcher {
            // Reads both fields through getMeterNewValue rather than using s, so the value sent
            // always combines the current text of the two parts.
            override fun afterTextChanged(s: Editable?) {
                val value = getMeterNewValue(tariff)
                viewModel.setMeterNewValue(value, tariff)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //Не используется
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //Не используется
            }
        })
    }

    /**
     * The dot is always added, even when a part is empty: whole part "42" with an empty fraction
     * gives "42.", and two empty fields give ".". A tariff number other than 1 to 3 gives an empty
     * string. Parsing is left to the view model.
     */
    private fun getMeterNewValue(tariff: Int): String {
        return when (tariff) {
            /** Тариф T1 */
            1 -> "${binding.editMeterMainValueTariffOne.text}." +
                    binding.editMeterLastValueTariffOne.text

            /** Тариф T2 */
            2 -> "${binding.editMeterMainValueTariffTwo.text}." +
                    binding.editMeterLastValueTariffTwo.text

            /** Тариф T3 */
            3 -> "${binding.editMeterMainValueTariffThree.text}." +
                    binding.editMeterLastValueTariffThree.text
            else -> ""
        }
    }

    /**
     * An error prompt is drawn in the alert colour; otherwise it goes back to the secondary
     * colour, so a cleared error does not stay red.
     */
    private fun setPromptTariffOne(text: PromptText) {
        binding.textMeterPromptTariffOne.text = text.text
        if (text.error) {
            binding.textMeterPromptTariffOne.setTextColor(getColor(R.color.basic_on_bg_on_alert))
        } else {
            binding.textMeterPromptTariffOne.setTextColor(getColor(R.color.basic_on_bg_secondary))
        }
    }

    private fun setPromptTariffTwo(text: PromptText) {
        binding.textMeterPromptTariffTwo.text = text.text
        if (text.error) {
            binding.textMeterPromptTariffTwo.setTextColor(getColor(R.color.basic_on_bg_on_alert))
        } else {
            binding.textMeterPromptTariffTwo.setTextColor(getColor(R.color.basic_on_bg_secondary))
        }
    }

    private fun setPromptTariffThree(text: PromptText) {
        binding.textMeterPromptTariffThree.text = text.text
        if (text.error) {
            binding.textMeterPromptTariffThree.setTextColor(getColor(R.color.basic_on_bg_on_alert))
        } else {
            binding.textMeterPromptTariffThree.setTextColor(getColor(R.color.basic_on_bg_secondary))
        }
    }

    /**
     * true means a single last value: the list header and its container are both hidden.
     */
    private fun showPreviouslyValueList(oneLastValue: Boolean) {
        if (oneLastValue) {
            binding.textMeterLastValueList.visibility = View.GONE
            binding.viewMeterLastValueList.visibility = View.GONE
        } else {
            binding.textMeterLastValueList.visibility = View.VISIBLE
            binding.viewMeterLastValueList.visibility = View.VISIBLE
        }
    }

    /**
     * No tariff-count check here, because this row is filled only in the multi-tariff branch. A
     * missing last value shows as "0".
     */
    private fun initPreviouslyValueOne(lastValue: MeterTariff?) {
        binding.textMeterLastValueOne.text = "${lastValue?.displayValue ?: "0"} ${viewModel.getMeterUnit()}"
    }

    private fun initPreviouslyValueTwo(lastValue: MeterTariff?) {
        // Rows two and three are hidden by tariff count, not by whether a last value exists, so a
        // present tariff with no value still shows "0".
        if (viewModel.getMeterTariffCount() < 2) {
            binding.viewMeterLastValueTwo.visibility = View.GONE
        } else {
            binding.viewMeterLastValueTwo.visibility = View.VISIBLE
            binding.textMeterLastValueTwo.text = "${lastValue?.displayValue ?: "0"} ${viewModel.getMeterUnit()}"
        }
    }

    private fun initPreviouslyValueThree(lastValue: MeterTariff?) {
        if (viewModel.getMeterTariffCount() < 3) {
            binding.viewMeterLastValueThree.visibility = View.GONE
        } else {
            binding.viewMeterLastValueThree.visibility = View.VISIBLE
            binding.textMeterLastValueThree.text = "${lastValue?.displayValue ?: "0"} ${viewModel.getMeterUnit()}"
        }
    }

    /**
     * Both flags are set, so a disabled button neither looks active nor takes clicks.
     */
    private fun setEnabledSendButton(enabled: Boolean) {
        binding.buttonEnterMeterValue.isEnabled = enabled
        binding.buttonEnterMeterValue.isClickable = enabled
    }

    /**
     * Every value sent updates its own row. With a single tariff, value1 goes to the single
     * last-value view, because the list views are hidden in that case.
     */
    private fun updateLastValue(meterNewValue: MeterNewValue) {
        val meterUnit = viewModel.getMeterUnit()
        // The when takes the first matching branch, so the single-tariff case is checked first and
        // row one of the hidden list is left untouched.
        when {
            meterNewValue.value1 != null && viewModel.getMeterTariffCount() == 1 -> binding.textMeterLastValue.text = "${meterNewValue.value1} $meterUnit"
            meterNewValue.value1 != null -> binding.textMeterLastValueOne.text = "${meterNewValue.value1} $meterUnit"
        }
        // A null value leaves that row's previous text in place.
        if (meterNewValue.value2 != null) binding.textMeterLastValueTwo.text = "${meterNewValue.value2} $meterUnit"
        if (meterNewValue.value3 != null) binding.textMeterLastValueThree.text = "${meterNewValue.value3} $meterUnit"
    }

    private fun showSuccessDialog() {
        // The dialog has only an OK button. Pressing it clicks the back button, which posts the
        // changed-value result and closes the screen.
        val dialog = MeterDialog(requireContext())
        dialog.setTitle(R.string.counter_screen_send_new_value_success)
        dialog.setMessage(R.string.counter_screen_send_new_value_to_uk)
        dialog.setPositiveAction(getString(R.string.ok)) {
            binding.buttonBack.performClick()
        }
        dialog.hideNegativeButton(true)
        dialog.show()
    }

    private fun showNewValueTooBig(message: String) {
        // The message comes from the view model as-is. Send resends through
        // sendNewMeterValueListWithoutChecking. Cancel gets no action, so the entered values stay
        // in the fields.
        val dialog = MeterDialog(requireContext())
        dialog.setTitle(R.string.counter_screen_send_new_value_attention)
        dialog.setMessage(message)
        dialog.setPositiveAction(getString(R.string.send)) {
            viewModel.sendNewMeterValueListWithoutChecking()
        }
        dialog.setNegativeAction(getString(R.string.cancel))
        dialog.show()
    }
}
