/*
 * Takes an account number and a receipt sum, and lets RegistrationInfoViewModel check them. On
 * success it writes the found account and sum into the registration data, then opens the personal
 * data step. The view model can also prefill both fields and the receipt period, starting from an
 * optional QR_DATA string and the phone. Registration data and progress come as extras, and the
 * lazily read data object is the one written to and passed on.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.registrationinfo

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.databinding.ActivityRegistrationInfoBinding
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

    private lateinit var binding: ActivityRegistrationInfoBinding

    override fun setContentView() {
        binding = ActivityRegistrationInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress?.let {
            binding.progressRegistration.max = it.max
            binding.progressRegistration.progress = it.current
        }
        binding.nextButton.setOnClickListener { next() }
    }

    /**
     * Both values go to the view model before checkData. Errors from an earlier try are cleared
     * first, and the observers below set them again only for what fails.
     */
    private fun next() = with(binding) {
        accountLayout.error = null
        sumLayout.error = null
        error.visibility = View.INVISIBLE
        viewModel.setAccount(account.text.toString())
        viewModel.setSum(sum.text.toString())
        viewModel.checkData(account.text.toString(), sum.text.toString())
    }

    override fun initView() {
        viewModel.setRegistrationData(registrationData)
        // open never puts QR_DATA, so a screen started through open passes null here; the constant
        // is public for callers that start this screen with it.
        viewModel.initView(intent.getStringExtra(QR_DATA), registrationData.phone)
    }

    override fun subscribeToViewModel() {
        viewModel.account.observe(this) { binding.account.setText(it) }
        viewModel.sum.observe(this) { binding.sum.setText(it) }
        viewModel.receiptPeriod.observe(this) {
            binding.period.text = getString(R.string.registration_receipt_for, DatesHelper.getFormattedMonthWithYear(it.receiptPeriod))
        }
        // Unlike the boolean flags on other screens, each of these events sets its error whatever
        // value it carries.
        viewModel.emptyAccountNumber.observe(this) { binding.accountLayout.error = getString(R.string.required_field) }
        viewModel.wrongAccountNumber.observe(this) { binding.accountLayout.error = getString(R.string.registration_no_such_account) }
        viewModel.emptySum.observe(this) { binding.sumLayout.error = getString(R.string.required_field) }
        viewModel.wrongSum.observe(this) { binding.sumLayout.error = getString(R.string.registration_wrong_sum) }
        viewModel.registrationError.observe(this) {
            binding.error.text = it
            binding.error.visibility = View.VISIBLE
        }
        viewModel.showAddress.observe(this) { found ->
            registrationData.aisAccount = found.account
            registrationData.sum = found.sum
            // A copy of the received progress is passed on, or RegistrationProgress(1, 7) when
            // none came.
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
