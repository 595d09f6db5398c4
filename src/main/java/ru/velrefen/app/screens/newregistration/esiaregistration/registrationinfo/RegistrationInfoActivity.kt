/*
 * Takes the account number and receipt sum, checks them as they are typed, and then asks the view
 * model to find the account. initView disables the button and passes the intent's registration
 * data to the view model. Each edit or consent tap clears shown errors and reruns checkData, and
 * the button sends both values and calls findAccount. The view model answers through LiveData:
 * field errors disable the button, a general error shows its text, and a found account opens the
 * full personal data step with a stepped-up progress.
 */
package ru.velrefen.app.screens.newregistration.esiaregistration.registrationinfo

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.full.PersonalDataFullActivity
import ru.velrefen.databinding.ActivityRegistrationInfoEsiaBinding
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

    private lateinit var binding: ActivityRegistrationInfoEsiaBinding

    override fun setContentView() {
        binding = ActivityRegistrationInfoEsiaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress?.let {
            binding.progressRegistration.max = it.max
            binding.progressRegistration.progress = it.current
        }
        // Both values are set from the fields just before findAccount, so the search uses what is
        // on screen at the tap.
        binding.nextButton.setOnClickListener {
            viewModel.setAccount(binding.account.text.toString())
            viewModel.setSum(binding.sum.text.toString())
            viewModel.findAccount()
        }
    }

    private fun check() = with(binding) {
        // Errors from an earlier search are cleared on any change, so they last only until the
        // next edit or tap.
        accountLayout.error = null
        sumLayout.error = null
        error.visibility = View.INVISIBLE
        viewModel.checkData(account.text.toString(), sum.text.toString(), checkPersonalData.isChecked)
    }

    override fun initView() {
        // The button stays off until buttonEnabled posts true.
        binding.nextButton.isEnabled = false
        @Suppress("DEPRECATION")
        viewModel.initView(intent.getParcelableExtra(REGISTRATION_DATA))
        val watcher = object : ru.velrefen.app.widgets.SimpleTextWatcher() {
            override fun afterTextChanged(s: android.text.Editable) = check()
        }
        binding.account.addTextChangedListener(watcher)
        binding.sum.addTextChangedListener(watcher)
        binding.checkPersonalData.setOnClickListener { check() }
    }

    override fun subscribeToViewModel() {
        viewModel.showReceiptPeriod.observe(this) {
            // The period comes from the posted value and is formatted as a month with its year.
            binding.period.text = getString(R.string.registration_receipt_for, DatesHelper.getFormattedMonthWithYear(it.receiptPeriod))
        }
        viewModel.buttonEnabled.observe(this) { binding.nextButton.isEnabled = it }
        viewModel.wrongAccountNumber.observe(this) {
            // After a wrong account the button stays off until an edit or tap reruns the check.
            binding.nextButton.isEnabled = false
            binding.accountLayout.error = getString(R.string.registration_no_such_account)
        }
        viewModel.wrongSum.observe(this) {
            binding.nextButton.isEnabled = false
            binding.sumLayout.error = getString(R.string.registration_wrong_sum)
        }
        viewModel.showRegistrationError.observe(this) {
            binding.error.text = it
            binding.error.visibility = View.VISIBLE
        }
        viewModel.showPersonalData.observe(this) { map ->
            val (data, found) = map.entries.first()
            // up() acts on a copy, so the incoming progress stays unchanged. Without one, a new
            // progress built from 1 and 7 is used.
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
