package ru.velrefen.app.screens.newregistration.esiaregistration.registrationinfo

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.full.PersonalDataFullActivity
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.utils.up

/**
 * The account step after the public-services sign-in: account number and sum of a receipt, with
 * the licence consent; a found account goes on to the personal data the service gave.
 */
class RegistrationInfoActivity : BaseActivity() {

    override val viewModel: RegistrationInfoViewModel by viewModels()

    @Suppress("DEPRECATION")
    private val progress: RegistrationProgress? by lazy { intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress }

    private lateinit var account: TextInputEditText
    private lateinit var sum: TextInputEditText
    private lateinit var licence: CheckBox
    private lateinit var period: TextView
    private lateinit var error: TextView
    private lateinit var next: Button

    override fun setContentView() {
        val form = SimpleForm(this)
        form.progress(R.id.progress_registration, progress)
        form.title("Your account")
        account = form.field(R.id.account_layout, R.id.account, "Account number")
        sum = form.field(R.id.sum_layout, R.id.sum, "Sum of the receipt, ₽", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        period = form.text(R.id.period)
        licence = CheckBox(this).apply {
            id = R.id.check_personal_data
            text = "I agree to the processing of my personal data"
            form.root.addView(this)
        }
        error = form.error(R.id.error)
        next = form.button(R.id.next_button, "Continue") {
            viewModel.setAccount(account.text.toString())
            viewModel.setSum(sum.text.toString())
            viewModel.findAccount()
        }
        form.show()
    }

    private fun layout(id: Int) = findViewById<TextInputLayout>(id)

    private fun check() {
        layout(R.id.account_layout).error = null
        layout(R.id.sum_layout).error = null
        error.visibility = View.INVISIBLE
        viewModel.checkData(account.text.toString(), sum.text.toString(), licence.isChecked)
    }

    override fun initView() {
        next.isEnabled = false
        @Suppress("DEPRECATION")
        viewModel.initView(intent.getParcelableExtra(REGISTRATION_DATA))
        val watcher = object : ru.velrefen.app.widgets.SimpleTextWatcher() {
            override fun afterTextChanged(s: android.text.Editable) = check()
        }
        account.addTextChangedListener(watcher)
        sum.addTextChangedListener(watcher)
        licence.setOnClickListener { check() }
    }

    override fun subscribeToViewModel() {
        viewModel.showReceiptPeriod.observe(this) { period.text = "Receipt for " + DatesHelper.getFormattedMonthWithYear(it.receiptPeriod) }
        viewModel.buttonEnabled.observe(this) { next.isEnabled = it }
        viewModel.wrongAccountNumber.observe(this) {
            next.isEnabled = false
            layout(R.id.account_layout).error = "No such account"
        }
        viewModel.wrongSum.observe(this) {
            next.isEnabled = false
            layout(R.id.sum_layout).error = "Wrong sum"
        }
        viewModel.showRegistrationError.observe(this) {
            error.text = it
            error.visibility = View.VISIBLE
        }
        viewModel.showPersonalData.observe(this) { map ->
            val (data, found) = map.entries.first()
            val nextProgress = progress?.copy() ?: RegistrationProgress(1, 7)
            nextProgress.up()
            PersonalDataFullActivity.open(this, data, found, nextProgress)
        }
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, data: RegistrationData, progress: RegistrationProgress) {
            context.startActivity(Intent(context, RegistrationInfoActivity::class.java)
                .putExtra(REGISTRATION_DATA, data).putExtra(PROGRESS, progress))
        }
    }
}
