package ru.velrefen.app.screens.newregistration.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.app.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.utils.Mask
import ru.velrefen.utils.correctPhoneWithPlus
import ru.velrefen.utils.setMask

/**
 * A forgotten password: the phone gets a code, and the code allows a new password.
 */
class ForgotPasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = SimpleForm(this)
        form.title("Password recovery")
        val phone = form.field(R.id.edit_login_phone_layout, R.id.edit_login_phone, "Phone", InputType.TYPE_CLASS_PHONE)
        phone.setMask(Mask.PHONE)
        phone.setText(getString(R.string.text_phone_hint))
        val error: TextView = form.error(R.id.enter_phone_error)
        form.button(R.id.send_button, "Get the code") {
            val number = phone.text.toString().correctPhoneWithPlus()
            if (number.length < 12) {
                error.text = getString(R.string.text_error_entered_phone)
                error.visibility = View.VISIBLE
            } else {
                error.visibility = View.INVISIBLE
                ConfirmCodeActivity.open(this, number, true)
            }
        }
        form.show()
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, ForgotPasswordActivity::class.java))
        }
    }
}
