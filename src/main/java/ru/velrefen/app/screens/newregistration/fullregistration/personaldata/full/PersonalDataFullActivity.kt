/*
 * Shows the resident's name and email prefilled from a FoundAccount and RegistrationData, checks
 * them through PersonalDataFullViewModel, and opens the password step with the data the view model
 * returns. The view model pushes values into the fields through the set* events and reports blank
 * names and email problems through the others. The screen itself only clears errors and forwards
 * input. Progress is read lazily from the intent and used both for the bar and for the next step.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.personaldata.full

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.fullregistration.EmailWatcher
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.databinding.ActivityPersonalDataFullBinding
import ru.velrefen.domain.models.FoundAccount
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.utils.up

/**
 * The resident's personal data, filled from what the public-services sign-in gave, checked and
 * then carried on to the password.
 */
class PersonalDataFullActivity : BaseActivity() {

    override val viewModel: PersonalDataFullViewModel by viewModels()

    @Suppress("DEPRECATION")
    private val progress: RegistrationProgress? by lazy { intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress }

    private lateinit var binding: ActivityPersonalDataFullBinding

    override fun setContentView() {
        binding = ActivityPersonalDataFullBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress?.let {
            binding.progressRegistration.max = it.max
            binding.progressRegistration.progress = it.current
        }
        binding.nextButton.setOnClickListener { next() }
    }

    /**
     * Errors are cleared first, then the blank flags are sent, then registration runs. The email
     * error is not cleared here, since EmailWatcher keeps it current.
     */
    private fun next() = with(binding) {
        lastNameLayout.error = null
        firstNameLayout.error = null
        viewModel.updateLastNameMessage(lastName.text.isNullOrBlank())
        viewModel.updateFirstNameMessage(firstName.text.isNullOrBlank())
        viewModel.registration(lastName.text.toString(), firstName.text.toString(), patronymicName.text.toString(),
            email.text.toString(), checkPersonalData.isChecked)
    }

    override fun initView() {
        // The watcher is attached before the intent data reaches the view model, so an email the
        // view model later sets into the field goes through the same format and use check.
        binding.email.addTextChangedListener(EmailWatcher(viewModel::updateErrorEmailMessage, viewModel::checkUseEmailAnotherUser))
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<FoundAccount>(FOUND_ACCOUNT)?.let { viewModel.init(it) }
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)?.let {
            // The phone is copied into the view model's own registrationData before
            // setRegistrationData is called with the received object.
            viewModel.registrationData.phone = it.phone
            viewModel.setRegistrationData(it)
        }
    }

    override fun subscribeToViewModel() {
        viewModel.setLastName.observe(this) { binding.lastName.setText(it) }
        viewModel.setFirstName.observe(this) { binding.firstName.setText(it) }
        viewModel.setMiddleName.observe(this) { binding.patronymicName.setText(it) }
        viewModel.setEmail.observe(this) { binding.email.setText(it) }
        viewModel.emptyLastName.observe(this) { if (it) binding.lastNameLayout.error = getString(R.string.required_field) }
        viewModel.emptyFirstName.observe(this) { if (it) binding.firstNameLayout.error = getString(R.string.required_field) }
        viewModel.emailError.observe(this) { binding.emailLayout.error = it }
        viewModel.showNextScreen.observe(this) { data ->
            val next = progress?.copy() ?: RegistrationProgress(1, 7)
            next.up()
            SetPasswordActivity.open(this, data, next)
        }
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val FOUND_ACCOUNT = "FOUND_ACCOUNT"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, data: RegistrationData, account: FoundAccount, progress: RegistrationProgress) {
            context.startActivity(Intent(context, PersonalDataFullActivity::class.java)
                .putExtra(REGISTRATION_DATA, data).putExtra(FOUND_ACCOUNT, account).putExtra(PROGRESS, progress))
        }
    }
}
