package ru.velrefen.app.screens.newregistration.registrationdisabled

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.SimpleForm

/**
 * The notice shown when the brand has closed registration of new residents.
 */
class RegistrationDisabledActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SimpleForm(this).apply {
            title("Registration is closed")
            text(R.id.registration_disabled_message, intent.getStringExtra(MESSAGE) ?: "")
            button(R.id.btn_back, "Back") { finish() }
        }.show()
    }

    companion object {
        private const val MESSAGE = "MESSAGE"

        @JvmStatic
        fun open(context: Context, message: String) {
            context.startActivity(Intent(context, RegistrationDisabledActivity::class.java).putExtra(MESSAGE, message))
        }
    }
}
