package ru.velrefen.app.screens.newregistration.fullregistration.setpassword

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.InputType
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.app.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.app.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.domain.models.progress.RegistrationType
import ru.velrefen.utils.up

class SetPasswordActivity : BaseActivity() {

    override val viewModel: SetPasswordViewModel by viewModels()

    private val forgot by lazy { intent.getBooleanExtra(FORGOT, false) }
    private val phone by lazy { intent.getStringExtra(PHONE) ?: "" }

    @Suppress("DEPRECATION")
    private val registrationData: RegistrationData? by lazy { intent.getParcelableExtra(REGISTRATION_DATA) }

    @Suppress("DEPRECATION")
    private val progress: RegistrationProgress? by lazy { intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress }

    private lateinit var password: TextInputEditText
    private lateinit var repeatPassword: TextInputEditText

    override fun setContentView() {
        val form = SimpleForm(this)
        form.progress(R.id.progress_registration, progress)
        form.title(if (forgot) "Set a new password" else "Set a password")
        password = form.field(R.id.password_layout, R.id.password, "Password",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        repeatPassword = form.field(R.id.repeat_password_layout, R.id.repeat_password, "Repeat the password",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        form.button(R.id.next_button, "Continue") {
            layout(R.id.password_layout).error = null
            layout(R.id.repeat_password_layout).error = null
            viewModel.setPassword(password.text.toString(), repeatPassword.text.toString(), forgot, registrationData)
        }
        form.show()
    }

    private fun layout(id: Int) = findViewById<TextInputLayout>(id)

    override fun initView() {
    }

    override fun subscribeToViewModel() {
        viewModel.emptyPassword.observe(this) { layout(R.id.password_layout).error = getString(R.string.required_field) }
        viewModel.passwordsDiffer.observe(this) { layout(R.id.repeat_password_layout).error = "The passwords do not match" }
        viewModel.passwordChanged.observe(this) {
            LoginPasswordActivity.open(this, phone, true, RegistrationProgress(1, RegistrationType.SET_PASSWORD.value))
            finish()
        }
        viewModel.registered.observe(this) {
            val next = progress ?: RegistrationProgress(1, RegistrationType.PIN_CODE.value)
            next.up()
            PinCodeActivity.open(this, next)
            finishAffinity()
        }
    }

    companion object {
        private const val FORGOT = "FORGOT"
        private const val PHONE = "PHONE"
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, forgot: Boolean, phone: String, progress: RegistrationProgress) {
            context.startActivity(Intent(context, SetPasswordActivity::class.java)
                .putExtra(FORGOT, forgot).putExtra(PHONE, phone).putExtra(PROGRESS, progress))
        }

        @JvmStatic
        fun open(context: Context, data: RegistrationData, progress: RegistrationProgress) {
            context.startActivity(Intent(context, SetPasswordActivity::class.java)
                .putExtra(PHONE, data.phone).putExtra(REGISTRATION_DATA, data).putExtra(PROGRESS, progress))
        }
    }
}
