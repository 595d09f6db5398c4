package ru.velrefen.app.screens.login.confirm_code

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.app.widgets.PinCodeView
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
    private lateinit var pinPass: PinCodeView
    private lateinit var codeError: TextView

    protected val registrationData: RegistrationData by lazy {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra(EXTRA_REGISTRATION_DATA) ?: RegistrationData()
    }

    override fun getLayoutView(): View {
        val form = SimpleForm(this)
        form.title("Enter the code from the SMS sent to ${registrationData.phone ?: ""}")
        pinPass = PinCodeView(this).apply { id = R.id.pin_pass }
        form.root.addView(pinPass)
        codeError = form.error(R.id.code_error)
        form.link(R.id.repeat_button, "Send the code again") { controller.getConfirmationCodeAgain() }
        return form.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.registration))
        pinPass.setOnPinCompleteListener {
            codeError.visibility = View.INVISIBLE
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
        codeError.text = "The code could not be sent ($errorCode). Try again"
        codeError.visibility = View.VISIBLE
    }

    override fun showCodeIncorrect() {
        pinPass.showError()
        codeError.text = "Wrong code"
        codeError.visibility = View.VISIBLE
    }

    override fun showPassword(password: String) {
        if (pinPass.hiddenEditText.text.toString() != password) pinPass.hiddenEditText.setText(password)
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
