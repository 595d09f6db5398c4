package ru.velrefen.app.screens.newregistration.fullregistration.connectiondata

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.app.screens.newregistration.fullregistration.EmailWatcher

/**
 * A request to connect a resident the backend cannot find yet: name, address, email.
 */
class ConnectionDataActivity : BaseActivity() {

    override val viewModel: ConnectionDataViewModel by viewModels()

    private lateinit var lastName: TextInputEditText
    private lateinit var firstName: TextInputEditText
    private lateinit var patronymic: TextInputEditText
    private lateinit var address: TextInputEditText
    private lateinit var flat: TextInputEditText
    private lateinit var email: TextInputEditText
    private lateinit var notify: CheckBox
    private lateinit var sent: TextView

    override fun setContentView() {
        val form = SimpleForm(this)
        form.title("Connection request")
        lastName = form.field(R.id.last_name_layout, R.id.last_name, "Last name")
        firstName = form.field(R.id.first_name_layout, R.id.first_name, "First name")
        patronymic = form.field(R.id.patronymic_name_layout, R.id.patronymic_name, "Patronymic")
        address = form.field(R.id.address_layout, R.id.address, "Address")
        flat = form.field(R.id.flat_layout, R.id.flat, "Flat")
        email = form.field(R.id.email_layout, R.id.email, "Email",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        notify = CheckBox(this).apply {
            id = R.id.check_notification
            text = "Tell me about the news of my house"
            form.root.addView(this)
        }
        form.button(R.id.send_button, "Send the request") {
            listOf(R.id.last_name_layout, R.id.first_name_layout, R.id.address_layout).forEach { layout(it).error = null }
            viewModel.sendData(lastName.text.toString(), firstName.text.toString(), patronymic.text.toString(),
                address.text.toString(), flat.text.toString(), email.text.toString(), notify.isChecked)
        }
        sent = form.text(R.id.request_sent)
        form.show()
    }

    private fun layout(id: Int) = findViewById<TextInputLayout>(id)

    override fun initView() {
        viewModel.phone = intent.getStringExtra(PHONE) ?: ""
        email.addTextChangedListener(EmailWatcher(viewModel::updateErrorEmailMessage, viewModel::checkUseEmailAnotherUser))
    }

    override fun subscribeToViewModel() {
        viewModel.emptyLastName.observe(this) { if (it) layout(R.id.last_name_layout).error = getString(R.string.required_field) }
        viewModel.emptyFirstName.observe(this) { if (it) layout(R.id.first_name_layout).error = getString(R.string.required_field) }
        viewModel.emptyYourAddress.observe(this) { if (it) layout(R.id.address_layout).error = getString(R.string.required_field) }
        viewModel.emailError.observe(this) { layout(R.id.email_layout).error = it }
        viewModel.requestSent.observe(this) {
            sent.text = "Your request is sent. We will call you."
            findViewById<View>(R.id.send_button).isEnabled = false
        }
    }

    companion object {
        private const val PHONE = "PHONE"

        @JvmStatic
        fun open(context: Context, phone: String) {
            context.startActivity(Intent(context, ConnectionDataActivity::class.java).putExtra(PHONE, phone))
        }
    }
}
