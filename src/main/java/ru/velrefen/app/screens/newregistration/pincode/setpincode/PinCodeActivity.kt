/*
 * Drives the two-entry PIN setup screen. Each completed PIN goes to PinCodeViewModel.enterPin, and
 * the screen reacts to three of its events: repeatPin retitles the screen and clears the field for
 * the second entry, pinMismatch shows the error, and pinSaved opens the main screen. Skipping also
 * opens the main screen, but no PIN is saved. The progress bar is filled from the
 * RegistrationProgress passed through open.
 */
package ru.velrefen.app.screens.newregistration.pincode.setpincode

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.widgets.PinCodeView
import ru.velrefen.domain.models.progress.RegistrationProgress

/**
 * The last step of sign-in: a PIN for later starts (or none), then the main screen.
 */
class PinCodeActivity : BaseActivity() {

    override val viewModel: PinCodeViewModel by viewModels()

    private lateinit var pinCode: PinCodeView
    private lateinit var pinTitle: TextView
    private lateinit var pinError: TextView

    @Suppress("DEPRECATION")
    private val progressRegistration: RegistrationProgress? by lazy {
        intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
    }

    override fun setContentView() {
        setContentView(R.layout.activity_pin_code)
    }

    override fun initView() {
        pinCode = findViewById(R.id.pin_code)
        pinTitle = findViewById(R.id.pin_title)
        pinError = findViewById(R.id.pin_error)
        // The progress is null when the extra is missing or is not a RegistrationProgress; the bar
        // then keeps the values from its layout.
        progressRegistration?.let {
            findViewById<ProgressBar>(R.id.progress_registration).apply {
                max = it.max
                progress = it.current
            }
        }
        pinCode.setOnPinCompleteListener { viewModel.enterPin(it) }
        findViewById<View>(R.id.pin_skip).setOnClickListener { openMain() }
        // Focus goes to the PIN view's hidden edit text, the same field that is cleared for the
        // second entry.
        pinCode.hiddenEditText.requestFocus()
    }

    override fun subscribeToViewModel() {
        viewModel.repeatPin.observe(this) { repeat ->
            pinTitle.text = if (repeat) "Repeat the PIN" else "Set a PIN to enter the app"
            // Only the switch to the second entry clears the field and hides an old error. After a
            // mismatch, repeatPin is false, so the first title comes back while the mismatch error
            // stays visible.
            if (repeat) {
                pinError.visibility = View.INVISIBLE
                pinCode.hiddenEditText.setText("")
            }
        }
        viewModel.pinMismatch.observe(this) {
            pinCode.showError()
            pinError.text = "The PINs do not match"
            pinError.visibility = View.VISIBLE
        }
        viewModel.pinSaved.observe(this) { openMain() }
    }

    private fun openMain() {
        MainActivity.openWithoutAnimation(this, null)
        // finishAffinity also closes the registration screens below this one in the task, so back
        // from the main screen does not return to them.
        finishAffinity()
    }

    companion object {
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, progress: RegistrationProgress) {
            val intent = Intent(context, PinCodeActivity::class.java)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }
}
