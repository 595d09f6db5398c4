/*
 * Shows the message passed to open in the notice text, or an empty text when the extra is missing;
 * the back button just finishes the activity.
 */
package ru.velrefen.app.screens.newregistration.registrationdisabled

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.databinding.ActivityRegistrationDisabledBinding

/**
 * The notice shown when the brand has closed registration of new residents.
 */
class RegistrationDisabledActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRegistrationDisabledBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.registrationDisabledMessage.text = intent.getStringExtra(MESSAGE) ?: ""
        binding.btnBack.setOnClickListener { finish() }
    }

    companion object {
        private const val MESSAGE = "MESSAGE"

        @JvmStatic
        fun open(context: Context, message: String) {
            // The message travels as a string extra under MESSAGE and is read back in onCreate.
            context.startActivity(Intent(context, RegistrationDisabledActivity::class.java).putExtra(MESSAGE, message))
        }
    }
}
