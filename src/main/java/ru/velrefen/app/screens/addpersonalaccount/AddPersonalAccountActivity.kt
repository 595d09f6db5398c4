/*
 * Collects a receipt month, an account number and a sum, passing each value to a controller as it
 * changes; the next button makes the controller submit them. On create, the controller comes from
 * a StateSaver under TAG if one was put there, otherwise a new one is made. It is then attached to
 * this view. On destroy it is put back under TAG and the field cleared. The month is picked in a
 * MonthPickerBottomFragment inside a sliding panel. The pick goes to the controller, which sends
 * the date back through showReceiptPeriod.
 */
package ru.velrefen.app.screens.addpersonalaccount

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import java.util.Calendar
import java.util.Date

import androidx.fragment.app.Fragment

import com.sothree.slidinguppanel.SlidingUpPanelLayout

import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens._base.ui.StateSaver
import ru.velrefen.app.screens.bottom_month_picker.MonthPickerBottomFragment
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivityAddPersonalAccountBinding
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.InputsHelper

class AddPersonalAccountActivity : AppActivity(), AddPersonalAccountViewOperations, MonthPickerBottomFragment.OnMonthClickListener {

    /**
     * Null until getLayoutView inflates it; every use goes through safe calls, so the view code
     * does nothing before then.
     */
    private var binding: ActivityAddPersonalAccountBinding? = null

    private val TAG = AddPersonalAccountActivity::class.java.name
    private lateinit var stateSaver: StateSaver<AddPersonalAccountControllerOperations<AddPersonalAccountViewOperations>>
    private var controller: AddPersonalAccountControllerOperations<AddPersonalAccountViewOperations>? = null

    private val toolbarTitle: String
        get() = getString(R.string.registration)

    fun getTAG(): String = TAG

    override val layoutId: Int
        get() = R.layout.activity_add_personal_account

    /**
     * Inflates and keeps the binding that bindViews and the field checks read from.
     */
    override fun getLayoutView(): View {
        binding = ActivityAddPersonalAccountBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(toolbarTitle)
        bindViews()
        stateSaver = StateSaver(supportFragmentManager)
        // Prefers a controller put under TAG by an earlier instance's onDestroy, so values already
        // set carry over to the recreated screen; only when none is found does a fresh, empty one
        // start.
        if (controller == null) {
            controller = stateSaver.get(TAG)
            if (controller == null) controller = AddPersonalAccountController()
        }
        // The flag tells the controller whether this activity is being restored rather than opened
        // anew.
        controller?.onTakeView(this, savedInstanceState != null)
    }

    private fun bindViews() {
        binding?.period?.setOnClickListener { showDatePicker() }
        // The panel starts hidden and is shown only by setupSlidingLayout.
        binding?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        binding?.slidingLayout?.setChangeStateListener { InputsHelper.hideKeyboard(this) }


        binding?.statusParent?.visibility = View.GONE
        binding?.account?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                controller?.setAccount(charSequence.toString())
                setButtonEnabled()
            }
        })

        // Gaining focus rewrites the field to its bare number, e.g. "1 500,5" becomes "1500.5";
        // losing focus removes every input filter from the field.
        binding?.sum?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.sum?.setText(rawSum)
            } else {
                binding?.sum?.filters = arrayOfNulls<InputFilter>(0)
            }
        }
        binding?.sum?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // A comma is read as the decimal mark. Text that is no number (empty, a lone mark)
                // leaves the controller's sum as it was; a cleared field turns the button off.
                val sum = charSequence.toString().replace(",", ".").toDoubleOrNull()
                if (controller != null && sum != null) {
                    controller?.setSum(sum)
                }
                setButtonEnabled()
            }
        })
        // Sets the button's starting state before any typing or month pick has happened.
        setButtonEnabled()

        binding?.nextButton?.setOnClickListener {
            controller?.nextClicked()
        }
    }

    /**
     * Turns commas into dots, then drops everything but digits and dots, e.g. "1 500,5" gives
     * "1500.5".
     */
    private val rawSum: String
        get() = binding?.sum?.text.toString().replace(",", ".").replace("[^\\d.]".toRegex(), "")

    override fun successAddedPersonalAccount() {
        finish()
    }

    override fun showReceiptPeriod(receiptPeriod: Date) {
        binding?.period?.setText(DatesHelper.getFormattedMonthWithYear(receiptPeriod))
    }

    fun showDatePicker() {
        // The earliest month offered is three months before the current date.
        val picker = MonthPickerBottomFragment()
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -3)
        picker.setMinDate(calendar.time)
        setupSlidingLayout(picker)
    }

    private fun setupSlidingLayout(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.sliding_parent, fragment)
        // commitNow applies the replace at once, so views the fragment adds can already be found
        // by the lookups below.
        transaction.commitNow()

        binding?.slidingLayout?.isEnabled = true
        val dragView = findViewById<View>(R.id.drag_panel)
        binding?.slidingLayout?.setDragView(dragView)
        binding?.slidingLayout?.setScrollableView(findViewById(R.id.scroll))
        binding?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    /**
     * The controller stores the date and calls showReceiptPeriod, which fills the period field;
     * only after that can setButtonEnabled see it as non-empty.
     */
    override fun onMonthClicked(date: Date) {
        controller?.setReceiptPeriod(date)
        binding?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        setButtonEnabled()
    }

    private val isValidFields: Boolean
        get() = !binding?.period?.text.isNullOrEmpty() &&
                !binding?.account?.text.isNullOrEmpty() &&
                !binding?.sum?.text.isNullOrEmpty()

    fun setButtonEnabled() {
        if (binding != null)
            binding?.nextButton?.isEnabled = isValidFields
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the controller to the next instance of this screen, which picks it up in onCreate.
        stateSaver.put(TAG, controller)
        controller = null
    }
}
