package ru.velrefen.app.screens.login.tenant_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.login.confirm_code.ConfirmCodeActivity
import ru.velrefen.data.models.LoginModel
import ru.velrefen.databinding.ActivityTenantInfoBinding
import ru.velrefen.domain.models.RegisterTenantInfo
import ru.velrefen.domain.models.RegistrationData

/**
 * The tenant's data in the older flow (after the flat): names and email; the backend registers
 * the tenant and the SMS code then signs them in.
 */
class TenantInfoActivity : AppActivity() {

    private lateinit var binding: ActivityTenantInfoBinding

    private val registrationData: RegistrationData by lazy {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra(EXTRA_REGISTRATION_DATA) ?: RegistrationData()
    }

    override fun getLayoutView(): View {
        binding = ActivityTenantInfoBinding.inflate(layoutInflater)
        binding.tenantAddress.text = listOfNotNull(registrationData.phone,
            registrationData.flatNumber?.let { getString(R.string.registration_tenant_flat, it) }).joinToString(", ")
        binding.nextButton.setOnClickListener { register() }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.registration))
    }

    private fun register() {
        registrationData.lastName = binding.lastName.text.toString()
        registrationData.firstName = binding.firstName.text.toString()
        registrationData.email = binding.email.text.toString()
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
