package ru.velrefen.app.screens.login.confirm_code

import android.app.Activity
import android.content.Context
import android.content.Intent
import ru.velrefen.domain.models.RegistrationData

/**
 * Confirms a new phone of the profile with the code sent to it; RESULT_OK tells the phone editor.
 */
class ConfirmCodeForUpdatePhoneActivity : ConfirmCodeActivity() {

    override fun createController(data: RegistrationData): ConfirmCodeControllerOperations<ConfirmCodeViewOperations> =
        ConfirmCodeForUpdatePhoneController(data)

    override fun closeWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        fun getIntent(context: Context, registrationData: RegistrationData): Intent =
            Intent(context, ConfirmCodeForUpdatePhoneActivity::class.java)
                .putExtra(EXTRA_REGISTRATION_DATA, registrationData)
    }
}
