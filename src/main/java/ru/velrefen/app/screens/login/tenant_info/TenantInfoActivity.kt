package ru.velrefen.app.screens.login.tenant_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.login.confirm_code.ConfirmCodeActivity
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RegisterTenantInfo
import ru.velrefen.domain.models.RegistrationData

/**
 * The tenant's data in the older flow (after the flat): names and email; the backend registers
 * the tenant and the SMS code then signs them in.
 */
class TenantInfoActivity : AppActivity() {

    private lateinit var form: SimpleForm

    private val registrationData: RegistrationData by lazy {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra(EXTRA_REGISTRATION_DATA) ?: RegistrationData()
    }

    override fun getLayoutView(): View {
        form = SimpleForm(this)
        form.title("About you")
        form.text(R.id.tenant_address, listOfNotNull(registrationData.phone,
            registrationData.flatNumber?.let { "flat $it" }).joinToString(", "))
        form.field(R.id.last_name_layout, R.id.last_name, "Last name")
        form.field(R.id.first_name_layout, R.id.first_name, "First name")
        form.field(R.id.email_layout, R.id.email, "Email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT)
        form.button(R.id.next_button, "Register") { register() }
        return form.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.registration))
    }

    private fun text(id: Int) = findViewById<android.widget.EditText>(id).text.toString()

    private fun register() {
        registrationData.lastName = text(R.id.last_name)
        registrationData.firstName = text(R.id.first_name)
        registrationData.email = text(R.id.email)
        showLoadingDialog()
        LoginModel.register(RegisterTenantInfo(
            phone = registrationData.phone,
            firstName = registrationData.firstName,
            lastName = registrationData.lastName,
            email = registrationData.email,
            flat = registrationData.flatNumber,
        ), {
            hideLoadingDialog()
            ConfirmCodeActivity.open(this, registrationData)
            finish()
        }, {
            hideLoadingDialog()
            showIconMessage(it?.message)
        })
    }

    override fun showBackButton(): Boolean = true

    companion object {
        private const val EXTRA_REGISTRATION_DATA = "TenantInfoActivity.EXTRA_REGISTRATION_DATA"

        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData) {
            context.startActivity(Intent(context, TenantInfoActivity::class.java)
                .putExtra(EXTRA_REGISTRATION_DATA, registrationData))
        }
    }
}
