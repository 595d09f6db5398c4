/*
 * Collects a new password twice and passes it, with the token handed to open, to
 * ReRegistrationViewModel.setPassword. The view model's events set the field errors or, on
 * success, open the PIN setup. Each press of next clears both errors first, so only the errors
 * from the latest check remain.
 */
package ru.velrefen.app.screens.newregistration.reregistration

import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.domain.models.progress.RegistrationType

class ReRegistrationActivity : BaseActivity() {

    override val viewModel: ReRegistrationViewModel by viewModels()

    /**
     * The token is empty when the extra is missing, and the view model receives it unchanged.
     */
    private val token: String by lazy { intent.getStringExtra(TOKEN) ?: "" }
    /**
     * current is one less than max, so this screen appears as the second-to-last step. If
     * RE_REGISTRATION.value were 3, the bar would read 2 of 3 here and PinCodeActivity would get 3
     * of 3.
     */
    private val registrationProgress = RegistrationProgress(RegistrationType.RE_REGISTRATION.value - 1, RegistrationType.RE_REGISTRATION.value)

    private lateinit var password: TextInputEditText
    private lateinit var repeatPassword: TextInputEditText
    private lateinit var passwordLayout: TextInputLayout
    private lateinit var repeatPasswordLayout: TextInputLayout

    override fun setContentView() {
        setContentView(R.layout.activity_re_registration)
    }

    override fun initView() {
        password = findViewById(R.id.password)
        repeatPassword = findViewById(R.id.repeat_password)
        passwordLayout = findViewById(R.id.password_layout)
        repeatPasswordLayout = findViewById(R.id.repeat_password_layout)
        findViewById<ProgressBar>(R.id.progress_registration).apply {
            max = registrationProgress.max
            progress = registrationProgress.current
        }
        findViewById<android.view.View>(R.id.next_button).setOnClickListener {
            passwordLayout.error = null
            repeatPasswordLayout.error = null
            viewModel.setPassword(token, password.text.toString(), repeatPassword.text.toString())
        }
    }

    override fun subscribeToViewModel() {
        viewModel.emptyPassword.observe(this) { passwordLayout.error = getString(R.string.required_field) }
        viewModel.passwordsDiffer.observe(this) { repeatPasswordLayout.error = "The passwords do not match" }
        viewModel.registered.observe(this) {
            PinCodeActivity.open(this, RegistrationProgress(registrationProgress.max, registrationProgress.max))
            // finish removes this screen, so back from the PIN setup does not reopen the password
            // form.
            finish()
        }
    }

    companion object {
        private const val TOKEN = "TOKEN"

        @JvmStatic
        fun open(context: Context, token: String) {
            context.startActivity(Intent(context, ReRegistrationActivity::class.java).putExtra(TOKEN, token))
        }
    }
}
