/*
 * Shows a PIN field, hands each completed PIN to InputPinCodeViewModel, and reacts to its events.
 * A wrong PIN marks the field and shows the message, a right one opens the main screen, and
 * signing out opens the phone entry. Both exits finish this screen, so back does not return to the
 * PIN.
 */
package ru.velrefen.app.screens.newregistration.pincode.inputpincode

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.phone.PhoneActivity
import ru.velrefen.app.widgets.PinCodeView

/**
 * The PIN asked at each start of a signed-in resident who set one.
 */
class InputPinCodeActivity : BaseActivity() {

    override val viewModel: InputPinCodeViewModel by viewModels()

    private lateinit var pinCode: PinCodeView
    private lateinit var pinError: TextView

    override fun setContentView() {
        setContentView(R.layout.activity_input_pin_code)
    }

    override fun initView() {
        // Views are looked up here rather than held in a binding, so initView must run before any
        // observer touches them.
        pinCode = findViewById(R.id.pin_code)
        pinError = findViewById(R.id.pin_error)
        pinCode.setOnPinCompleteListener { viewModel.checkPin(it) }
        findViewById<View>(R.id.pin_sign_out).setOnClickListener { viewModel.signOut() }
        // Focus goes to the hidden edit text so that typed digits reach the PIN view.
        pinCode.hiddenEditText.requestFocus()
    }

    override fun subscribeToViewModel() {
        viewModel.wrongPin.observe(this) {
            pinCode.showError()
            pinError.text = "Wrong PIN"
            pinError.visibility = View.VISIBLE
        }
        viewModel.openMain.observe(this) {
            MainActivity.openWithoutAnimation(this, null)
            finish()
        }
        viewModel.openPhone.observe(this) {
            PhoneActivity.open(this)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, InputPinCodeActivity::class.java))
        }
    }
}
