/*
 * Shows the personal-data step of registration. It takes registration data and a progress value
 * from intent extras, forwards the typed names and email to PersonalDataViewModel and renders its
 * errors on the input layouts. Errors arrive through view-model LiveData and are cleared locally
 * when the user edits the matching field. When nextScreen fires, the progress is advanced and the
 * set-password screen opens with the view model's registration data.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.personaldata

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivityPersonalDataBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.utils.up

class PersonalDataActivity : BaseActivity() {
    companion object {
        const val REGISTRATION_DATA = "REGISTRATION_DATA"
        const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData, progress: RegistrationProgress) {
            context.startActivity(Intent(context, PersonalDataActivity::class.java).apply {
                putExtra(REGISTRATION_DATA, registrationData)
                putExtra(PROGRESS, progress)
            })
        }
    }

    private val personalDataViewModel: PersonalDataViewModel by viewModels()

    private lateinit var binding: ActivityPersonalDataBinding

    override val viewModel: PersonalDataViewModel get() = personalDataViewModel

    /**
     * Read once on first use. A missing extra, or one of another type, yields null here instead of
     * throwing.
     */
    private val progressRegistration: RegistrationProgress? by lazy {
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    override fun setContentView() {
        binding = ActivityPersonalDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // Runs first so the view model holds the intent's registration data before any button
        // click can reach sendPersonalData.
        setViewModelData()

        binding.progressRegistration.setProgress(progressRegistration!!.current)
        binding.progressRegistration.setMax(progressRegistration!!.max)

        initTextChangeListeners()

        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.nextButton.setOnClickListener { sendPersonalData() }
    }

    override fun subscribeToViewModel() {
        viewModel.emptyFirstName.observe(this) { showFirstNameEmpty(it) }
        viewModel.emptyLastName.observe(this) { showLastNameEmpty(it) }
        viewModel.emailError.observe(this) { showEmailError(it) }
        viewModel.nextScreen.observe(this) { onSetPasswordScreen() }
    }

    private fun setViewModelData() {
        viewModel.init(intent.getParcelableExtra(REGISTRATION_DATA))
    }

    /**
     * Each watcher clears its field's error on every edit. This is the only way a required-field
     * error goes away, since the show methods never clear it.
     */
    private fun initTextChangeListeners() {
        binding.firstName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearFirstNameError()
            }
        })
        binding.lastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearLastNameError()
            }
        })
        binding.email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearEmailError()
            }
        })
    }

    private fun clearFirstNameError() {
        binding.firstNameLayout.error = null
    }

    private fun clearLastNameError() {
        binding.lastNameLayout.error = null
    }

    private fun clearEmailError() {
        binding.emailLayout.error = null
    }

    /**
     * A false value leaves any existing error in place.
     */
    private fun showFirstNameEmpty(empty: Boolean) {
        if (empty) {
            binding.firstNameLayout.error = getString(R.string.required_field)
        }
    }

    private fun showLastNameEmpty(empty: Boolean) {
        if (empty) {
            binding.lastNameLayout.error = getString(R.string.required_field)
        }
    }

    /**
     * A non-blank message is shown as is. An empty string shows the generic required-field text.
     * Null or a whitespace-only message such as "  " clears the error.
     */
    private fun showEmailError(message: String?) {
        when {
            !message.isNullOrBlank() -> {
                binding.emailLayout.error = message
            }
            message != null && message.isEmpty() -> {
                binding.emailLayout.error = getString(R.string.text_enter_required_field_error)
            }
            else -> {
                binding.emailLayout.error = null
            }
        }
    }

    /**
     * Sends the raw field text, so empty fields arrive as empty strings and never as null.
     */
    private fun sendPersonalData() {
        viewModel.sendPersonalData(
            binding.firstName.text.toString(),
            binding.lastName.text.toString(),
            binding.email.text.toString()
        )
    }

    private fun onSetPasswordScreen() {
        // up() is applied to the same progress object that is then handed to the next screen. A
        // null progress fails at the !! below.
        progressRegistration?.up()
        SetPasswordActivity.open(
            this,
            viewModel.registrationData,
            progressRegistration!!
        )
    }
}
