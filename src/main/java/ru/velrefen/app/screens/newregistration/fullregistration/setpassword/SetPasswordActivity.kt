/*
 * Asks for a password twice and lets SetPasswordViewModel either replace a forgotten one or finish
 * registration, depending on the FORGOT extra and the registration data. The first open overload
 * carries forgot, phone and progress. The second carries the registration data and its phone, and
 * leaves FORGOT out so it reads as false. After a changed password the sign-in by password opens;
 * after registration the PIN setup opens and the task's screens are closed.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.setpassword

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.app.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.databinding.ActivitySetPasswordBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.domain.models.progress.RegistrationType
import ru.velrefen.utils.up

class SetPasswordActivity : BaseActivity() {

    override val viewModel: SetPasswordViewModel by viewModels()

    /**
     * Lazy extras are read only on first use. A missing PHONE becomes an empty string, which is
     * then passed on to the password sign-in.
     */
    private val forgot by lazy { intent.getBooleanExtra(FORGOT, false) }
    private val phone by lazy { intent.getStringExtra(PHONE) ?: "" }

    @Suppress("DEPRECATION")
    private val registrationData: RegistrationData? by lazy { intent.getParcelableExtra(REGISTRATION_DATA) }

    @Suppress("DEPRECATION")
    private val progress: RegistrationProgress? by lazy { intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress }

    private lateinit var binding: ActivitySetPasswordBinding

    override fun setContentView() {
        binding = ActivitySetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress?.let {
            binding.progressRegistration.max = it.max
            binding.progressRegistration.progress = it.current
        }
        // Only the title differs between the two paths; both use the same fields and button.
        binding.title.setText(if (forgot) R.string.registration_set_new_password else R.string.registration_set_password)
        binding.nextButton.setOnClickListener {
            binding.passwordLayout.error = null
            binding.repeatPasswordLayout.error = null
            // Errors are cleared before each try, and the view model posts at most one of its
            // events per press.
            viewModel.setPassword(binding.password.text.toString(), binding.repeatPassword.text.toString(), forgot, registrationData)
        }
    }

    /**
     * Left empty: all setup happens in setContentView.
     */
    override fun initView() {
    }

    override fun subscribeToViewModel() {
        viewModel.emptyPassword.observe(this) { binding.passwordLayout.error = getString(R.string.required_field) }
        viewModel.passwordsDiffer.observe(this) { binding.repeatPasswordLayout.error = getString(R.string.registration_passwords_differ) }
        viewModel.passwordChanged.observe(this) {
            LoginPasswordActivity.open(this, phone, true, RegistrationProgress(1, RegistrationType.SET_PASSWORD.value))
            // finish drops this screen, so back from the password sign-in does not return here.
            finish()
        }
        viewModel.registered.observe(this) {
            val next = progress ?: RegistrationProgress(1, RegistrationType.PIN_CODE.value)
            next.up()
            PinCodeActivity.open(this, next)
            // finishAffinity closes this activity and those below it with the same affinity, so
            // the registration screens cannot be reached again with back.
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
