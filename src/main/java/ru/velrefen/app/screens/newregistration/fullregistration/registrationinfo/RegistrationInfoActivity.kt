package ru.velrefen.app.screens.newregistration.fullregistration.registrationinfo

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.utils.up

/**
 * The account step of registration: the account number and sum of a receipt of the period; the
 * backend finds the account and checks the sum.
 */
class RegistrationInfoActivity : BaseActivity() {

    override val viewModel: RegistrationInfoViewModel by viewModels()

    @Suppress("DEPRECATION")
    private val registrationData: RegistrationData by lazy { intent.getParcelableExtra(REGISTRATION_DATA) ?: RegistrationData() }

    @Suppress("DEPRECATION")
    private val progress: RegistrationProgress? by lazy { intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress }

    private lateinit var account: TextInputEditText
    private lateinit var sum: TextInputEditText
    private lateinit var period: TextView
    private lateinit var error: TextView

    override fun setContentView() {
        val form = SimpleForm(this)
        form.progress(R.id.progress_registration, progress)
        form.title("Your account")
        account = form.field(R.id.account_layout, R.id.account, "Account number")
        sum = form.field(R.id.sum_layout, R.id.sum, "Sum of the receipt, ₽", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        period = form.text(R.id.period)
        error = form.error(R.id.error)
        form.button(R.id.next_button, "Continue") {
            layout(R.id.account_layout).error = null
            layout(R.id.sum_layout).error = null
            error.visibility = View.INVISIBLE
            viewModel.setAccount(account.text.toString())
            viewModel.setSum(sum.text.toString())
            viewModel.checkData(account.text.toString(), sum.text.toString())
        }
        form.show()
    }

    private fun layout(id: Int) = findViewById<TextInputLayout>(id)

    override fun initView() {
        viewModel.setRegistrationData(registrationData)
        viewModel.initView(intent.getStringExtra(QR_DATA), registrationData.phone)
    }

    override fun subscribeToViewModel() {
        viewModel.account.observe(this) { account.setText(it) }
        viewModel.sum.observe(this) { sum.setText(it) }
        viewModel.receiptPeriod.observe(this) { period.text = "Receipt for " + DatesHelper.getFormattedMonthWithYear(it.receiptPeriod) }
        viewModel.emptyAccountNumber.observe(this) { layout(R.id.account_layout).error = getString(R.string.required_field) }
        viewModel.wrongAccountNumber.observe(this) { layout(R.id.account_layout).error = "No such account" }
        viewModel.emptySum.observe(this) { layout(R.id.sum_layout).error = getString(R.string.required_field) }
        viewModel.wrongSum.observe(this) { layout(R.id.sum_layout).error = "Wrong sum" }
        viewModel.registrationError.observe(this) {
            error.text = it
            error.visibility = View.VISIBLE
        }
        viewModel.showAddress.observe(this) { found ->
            registrationData.aisAccount = found.account
            registrationData.sum = found.sum
            val next = progress?.copy() ?: RegistrationProgress(1, 7)
            next.up()
            PersonalDataActivity.open(this, registrationData, next)
        }
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val PROGRESS = "PROGRESS"
        const val QR_DATA = "QR_DATA"

        @JvmStatic
        fun open(context: Context, data: RegistrationData, progress: RegistrationProgress) {
            context.startActivity(Intent(context, RegistrationInfoActivity::class.java)
                .putExtra(REGISTRATION_DATA, data).putExtra(PROGRESS, progress))
        }
    }
}
