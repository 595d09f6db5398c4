package ru.velrefen.app.screens.login.confirm_code

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.databinding.ActivityConfirmCodeBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.domain.models.progress.RegistrationType
import ru.velrefen.app.screens.newregistration.pincode.setpincode.PinCodeActivity

/**
 * The SMS code screen of the older flow, the view of ConfirmCodeController: the code is asked for
 * on attach; four digits sign the resident in with the code.
 */
open class ConfirmCodeActivity : AppActivity(), ConfirmCodeViewOperations {

    protected lateinit var controller: ConfirmCodeControllerOperations<ConfirmCodeViewOperations>
    private lateinit var binding: ActivityConfirmCodeBinding

    protected val registrationData: RegistrationData by lazy {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra(EXTRA_REGISTRATION_DATA) ?: RegistrationData()
    }

    override fun getLayoutView(): View {
        binding = ActivityConfirmCodeBinding.inflate(layoutInflater)
        binding.title.text = getString(R.string.registration_code_sent_to, registrationData.phone ?: "")
        binding.repeatButton.setOnClickListener { controller.getConfirmationCodeAgain() }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.registration))
        binding.pinPass.setOnPinCompleteListener {
            binding.codeError.visibility = View.INVISIBLE
            controller.setPassword(it)
        }
        controller = createController(registrationData)
        controller.onTakeView(this, savedInstanceState != null)
    }

    protected open fun createController(data: RegistrationData): ConfirmCodeControllerOperations<ConfirmCodeViewOperations> =
        ConfirmCodeRegistrationController(data)

    override fun onDestroy() {
        super.onDestroy()
        controller.onLossView()
    }

    override fun showResentCodeQuestion(errorCode: Int) {
        binding.codeError.text = getString(R.string.registration_code_not_sent, errorCode)
        binding.codeError.visibility = View.VISIBLE
    }

    override fun showCodeIncorrect() {
        binding.pinPass.showError()
        binding.codeError.text = getString(R.string.registration_wrong_code)
        binding.codeError.visibility = View.VISIBLE
    }

    override fun showPassword(password: String) {
        if (binding.pinPass.hiddenEditText.text.toString() != password) binding.pinPass.hiddenEditText.setText(password)
    }

    override fun closeWithSuccess() {
        PinCodeActivity.open(this, RegistrationProgress(1, RegistrationType.PIN_CODE.value))
        finish()
    }

    override fun showBackButton(): Boolean = true

    companion object {
        const val EXTRA_REGISTRATION_DATA = "ConfirmCodeActivity.EXTRA_REGISTRATION_DATA"

        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData) {
            context.startActivity(Intent(context, ConfirmCodeActivity::class.java)
                .putExtra(EXTRA_REGISTRATION_DATA, registrationData))
        }
    }
}
