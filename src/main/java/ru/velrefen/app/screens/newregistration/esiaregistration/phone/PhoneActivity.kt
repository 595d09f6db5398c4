/*
 * Collects a phone number and the personal data consent, then sends the corrected phone to
 * PhoneViewModel, which chooses the next screen. setContentView inflates the layout and wires the
 * send button. initView hands the intent's registration data to the view model, masks the field
 * and re-checks the button on every edit or checkbox tap. subscribeToViewModel maps the view
 * model's answers to the login, registration-disabled or confirm-code screen.
 */
package ru.velrefen.app.screens.newregistration.esiaregistration.phone

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.app.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.app.screens.newregistration.registrationdisabled.RegistrationDisabledActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivityPhoneEsiaBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.domain.models.progress.RegistrationType
import ru.velrefen.utils.Mask
import ru.velrefen.utils.correctPhoneWithPlus
import ru.velrefen.utils.setMask

/**
 * The phone step after the public-services sign-in gave no phone: a known phone signs in with its
 * password, a new one registers through the SMS code.
 */
class PhoneActivity : BaseActivity() {

    override val viewModel: PhoneViewModel by viewModels()

    private lateinit var binding: ActivityPhoneEsiaBinding

    override fun setContentView() {
        binding = ActivityPhoneEsiaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the sent value goes through correctPhoneWithPlus. The enabled check and the login
        // screen get the field text as shown.
        binding.sendButton.setOnClickListener { viewModel.sendPhone(binding.editLoginPhone.text.toString().correctPhoneWithPlus()) }
    }

    override fun initView() {
        @Suppress("DEPRECATION")
        viewModel.setRegistrationData(intent.getParcelableExtra(REGISTRATION_DATA))
        viewModel.initView()
        binding.editLoginPhone.setMask(Mask.PHONE)
        // The watcher is attached before the preset text below, so setting that text already runs
        // the first check.
        binding.editLoginPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) = check()
        })
        binding.checkPersonalData.setOnClickListener { check() }
        binding.editLoginPhone.setText(getString(R.string.text_phone_hint))
    }

    private fun check() = viewModel.checkEnabledSendButton(binding.checkPersonalData.isChecked, binding.editLoginPhone.text.toString())

    override fun subscribeToViewModel() {
        viewModel.enabledButton.observe(this) { binding.sendButton.isEnabled = it }
        viewModel.errorPhone.observe(this) {
            binding.enterPhoneError.text = getString(R.string.text_error_entered_phone)
            // INVISIBLE keeps the error's space in the layout, so the field doesn't shift when the
            // error appears.
            binding.enterPhoneError.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        viewModel.showLoginActivity.observe(this) {
            // The login screen gets the field text as shown and a new progress built from 1 and
            // SET_PASSWORD's value.
            LoginPasswordActivity.open(this, binding.editLoginPhone.text.toString(), false,
                RegistrationProgress(1, RegistrationType.SET_PASSWORD.value))
        }
        viewModel.showRegistrationDisabled.observe(this) { RegistrationDisabledActivity.open(this, it) }
        viewModel.showAisRegistration.observe(this) { ConfirmCodeActivity.open(this, it) }
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"

        @JvmStatic
        fun open(context: Context, data: RegistrationData) {
            context.startActivity(Intent(context, PhoneActivity::class.java).putExtra(REGISTRATION_DATA, data))
        }
    }
}
