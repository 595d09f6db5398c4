package ru.velrefen.app.screens.newregistration.esiaregistration.phone

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputEditText
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.app.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.app.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.app.screens.newregistration.registrationdisabled.RegistrationDisabledActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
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

    private lateinit var phone: TextInputEditText
    private lateinit var consent: CheckBox
    private lateinit var error: TextView
    private lateinit var send: Button

    override fun setContentView() {
        val form = SimpleForm(this)
        form.title("Your phone")
        phone = form.field(R.id.edit_login_phone_layout, R.id.edit_login_phone, "Phone", InputType.TYPE_CLASS_PHONE)
        consent = CheckBox(this).apply {
            id = R.id.check_personal_data
            text = "I agree to the processing of my personal data"
            form.root.addView(this)
        }
        error = form.error(R.id.enter_phone_error)
        send = form.button(R.id.send_button, "Get the code") { viewModel.sendPhone(phone.text.toString().correctPhoneWithPlus()) }
        form.show()
    }

    override fun initView() {
        @Suppress("DEPRECATION")
        viewModel.setRegistrationData(intent.getParcelableExtra(REGISTRATION_DATA))
        viewModel.initView()
        phone.setMask(Mask.PHONE)
        phone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) = check()
        })
        consent.setOnClickListener { check() }
        phone.setText(getString(R.string.text_phone_hint))
    }

    private fun check() = viewModel.checkEnabledSendButton(consent.isChecked, phone.text.toString())

    override fun subscribeToViewModel() {
        viewModel.enabledButton.observe(this) { send.isEnabled = it }
        viewModel.errorPhone.observe(this) {
            error.text = getString(R.string.text_error_entered_phone)
            error.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        viewModel.showLoginActivity.observe(this) {
            LoginPasswordActivity.open(this, phone.text.toString(), false,
                RegistrationProgress(1, RegistrationType.SET_PASSWORD.value))
        }
        viewModel.showRegistrationEnabled.observe(this) { RegistrationDisabledActivity.open(this, it) }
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
