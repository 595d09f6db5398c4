package ru.velrefen.app.screens.newregistration.fullregistration.personaldata.full

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.InputType
import android.widget.CheckBox
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.app.screens.newregistration.fullregistration.EmailWatcher
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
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

    private lateinit var lastName: TextInputEditText
    private lateinit var firstName: TextInputEditText
    private lateinit var patronymic: TextInputEditText
    private lateinit var email: TextInputEditText
    private lateinit var agreement: CheckBox

    override fun setContentView() {
        val form = SimpleForm(this)
        form.progress(R.id.progress_registration, progress)
        form.title("About you")
        lastName = form.field(R.id.last_name_layout, R.id.last_name, "Last name")
        firstName = form.field(R.id.first_name_layout, R.id.first_name, "First name")
        patronymic = form.field(R.id.patronymic_name_layout, R.id.patronymic_name, "Patronymic")
        email = form.field(R.id.email_layout, R.id.email, "Email",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        agreement = CheckBox(this).apply {
            id = R.id.check_personal_data
            text = "I accept the terms of use"
            form.root.addView(this)
        }
        form.button(R.id.next_button, "Continue") {
            layout(R.id.last_name_layout).error = null
            layout(R.id.first_name_layout).error = null
            viewModel.updateLastNameMessage(lastName.text.isNullOrBlank())
            viewModel.updateFirstNameMessage(firstName.text.isNullOrBlank())
            viewModel.registration(lastName.text.toString(), firstName.text.toString(), patronymic.text.toString(),
                email.text.toString(), agreement.isChecked)
        }
        form.show()
    }

    private fun layout(id: Int) = findViewById<TextInputLayout>(id)

    override fun initView() {
        email.addTextChangedListener(EmailWatcher(viewModel::updateErrorEmailMessage, viewModel::checkUseEmailAnotherUser))
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<FoundAccount>(FOUND_ACCOUNT)?.let { viewModel.init(it) }
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)?.let {
            viewModel.registrationData.phone = it.phone
            viewModel.setRegistrationData(it)
        }
    }

    override fun subscribeToViewModel() {
        viewModel.setLastName.observe(this) { lastName.setText(it) }
        viewModel.setFirstName.observe(this) { firstName.setText(it) }
        viewModel.setMiddleName.observe(this) { patronymic.setText(it) }
        viewModel.setEmail.observe(this) { email.setText(it) }
        viewModel.emptyLastName.observe(this) { if (it) layout(R.id.last_name_layout).error = getString(R.string.required_field) }
        viewModel.emptyFirstName.observe(this) { if (it) layout(R.id.first_name_layout).error = getString(R.string.required_field) }
        viewModel.emailError.observe(this) { layout(R.id.email_layout).error = it }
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
