/*
 * Asks for the phone of a resident who forgot the password and, once the number is long enough,
 * hands it to the code confirmation screen with true as its third argument. The field gets the
 * phone mask and is prefilled with the hint string as its text. The length check runs on each
 * press of the send button.
 */
package ru.velrefen.app.screens.newregistration.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.databinding.ActivityForgotPasswordBinding
import ru.velrefen.utils.Mask
import ru.velrefen.utils.correctPhoneWithPlus
import ru.velrefen.utils.setMask

/**
 * A forgotten password: the phone gets a code, and the code allows a new password.
 */
class ForgotPasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val phone = binding.editLoginPhone
        phone.setMask(Mask.PHONE)
        phone.setText(getString(R.string.text_phone_hint))
        val error = binding.enterPhoneError
        binding.sendButton.setOnClickListener {
            val number = phone.text.toString().correctPhoneWithPlus()
            // The check is on the corrected number, not the raw field text. Under 12 characters
            // the error shows and nothing opens.
            if (number.length < 12) {
                error.text = getString(R.string.text_error_entered_phone)
                error.visibility = View.VISIBLE
            } else {
                error.visibility = View.INVISIBLE
                ConfirmCodeActivity.open(this, number, true)
            }
        }
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, ForgotPasswordActivity::class.java))
        }
    }
}
