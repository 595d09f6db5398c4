/*
 * Shows a login-and-password form with the login prefilled from a phone number and a registration
 * progress bar, both taken from the launching intent. Pressing next passes the raw field texts to
 * LoginPasswordViewModel.validate. The activity then reacts to three LiveData streams: validation
 * flags shown as input-layout errors, a token that opens the PIN-code screen, and a seconds
 * countdown that locks the form. Every view access goes through binding, which is assigned in
 * setContentView, so that method has to run before initView and the observers.
 */
package ru.velrefen.app.screens.newregistration.login

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.forgotpassword.ForgotPasswordActivity
import ru.velrefen.app.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivityLoginPasswordBinding
import ru.velrefen.domain.models.login.ValidateField
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.utils.correctPhoneWithSeparates
import ru.velrefen.utils.up
import kotlin.jvm.JvmStatic

class LoginPasswordActivity: BaseActivity() {

    companion object {

        private const val PHONE = "PHONE"
        private const val PROGRESS = "PROGRESS"

        /**
         * Starts the login/password screen.
         *
         * @param phone phone number shown in the login field
         * @param isClearBackStack if true, the intent is started with FLAG_ACTIVITY_CLEAR_TOP
         * @param progress current registration progress
         */
        @JvmStatic
        fun open(
            context: Context,
            phone: String?,
            isClearBackStack: Boolean = false,
            progress: RegistrationProgress
        ) {
            val intent = Intent(context, LoginPasswordActivity::class.java)
            intent.putExtra(PHONE, phone)
            intent.putExtra(PROGRESS, progress)
            if (isClearBackStack)
                // Assigning flags replaces the whole flag set rather than adding to it.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP //Clear activities above this one in the task
            context.startActivity(intent)
        }

    }

    private lateinit var binding : ActivityLoginPasswordBinding

    /**
     * Read once on first use; a missing extra gives an empty string, which is still passed to
     * savePhone.
     */
    private val phone: String by lazy {
        intent.getStringExtra(PHONE) ?: ""
    }

    /**
     * The safe cast yields null when the extra is missing or of another type, but initView and
     * onPinCodeActivity dereference it with !!, so callers must always supply a
     * RegistrationProgress.
     */
    @Suppress("DEPRECATION")
    private val progressRegistration: RegistrationProgress? by lazy {
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    override val viewModel: LoginPasswordViewModel by viewModels()

    override fun setContentView() {
        binding = ActivityLoginPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {

        // The text is set before the watchers below are attached, so this prefill does not trigger
        // clearError.
        binding.login.setText(phone.correctPhoneWithSeparates())

        binding.progressRegistration.progress = progressRegistration!!.current
        binding.progressRegistration.max = progressRegistration!!.max
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.nextButton.setOnClickListener { checkCorrectFields() }
        binding.forgotPassword.setOnClickListener { onForgotPasswordActivity() }

        // Focus goes to the password because the login is already filled in.
        binding.password.requestFocus()
        showKeyboard(binding.password)

        // Typing in either field clears the errors on both layouts, so old messages disappear as
        // soon as the user edits anything.
        binding.login.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearError()
            }
        })
        binding.password.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearError()
            }
        })

    }

    override fun subscribeToViewModel() {
        // Must come before any login can succeed, because the view model's success callback reads
        // the saved phone.
        viewModel.savePhone(phone)
        // The token value itself is ignored; each emission opens the PIN-code screen.
        viewModel.token.observe(this) { onPinCodeActivity() }
        viewModel.validateState.observe(this) { validateState(it) }
        viewModel.countNextEnterPassword.observe(this) { countPasswordLimit(it) }
    }

    private fun checkCorrectFields() {
        viewModel.validate(binding.login.text.toString(), binding.password.text.toString())
    }

    /**
     * The checks only set errors and never reset them, since the text watchers do that. An empty
     * login arrives with isLoginCorrect true, so the required-field message is not overwritten.
     */
    private fun validateState(state: ValidateField) {
        if(state.isLoginEmpty)
            binding.loginLayout.error = getString(R.string.required_field)
        if(state.isPasswordEmpty)
            binding.passwordLayout.error = getString(R.string.required_field)
        if(!state.isLoginCorrect)
            binding.loginLayout.error = getString(R.string.login_incorrect)
    }

    private fun clearError() {
        binding.passwordLayout.error = null
        binding.loginLayout.error = null
    }

    /**
     * count is the number of seconds left in the lock. Zero unlocks the form; any other value
     * shows the remaining time as minutes and seconds, so 125 becomes "2:05".
     */
    private fun countPasswordLimit(count: Long) {
        if (count == 0L){
            binding.error.visibility = View.GONE
            binding.nextButton.isEnabled = true
            binding.nextButton.isClickable = true
            binding.password.isEnabled = true
            binding.login.isEnabled = true
        } else {
            binding.error.text = getString(R.string.number_of_attempt_exceeded, String.format("%d:%02d", count / 60, count % 60))
            // Controls are disabled only on the first tick, while the error is still hidden; later
            // ticks just update the text.
            if(binding.error.visibility != View.VISIBLE){
                binding.nextButton.isEnabled = false
                binding.nextButton.isClickable = false
                binding.password.isEnabled = false
                binding.login.isEnabled = false
                binding.error.visibility = View.VISIBLE
            }
        }
    }

    private fun onPinCodeActivity() {
        // Advances the progress before handing the same object to the PIN-code screen.
        progressRegistration?.up()
        PinCodeActivity.open(this, progressRegistration!!)
    }

    private fun onForgotPasswordActivity() {
        ForgotPasswordActivity.open(this)
    }

}
