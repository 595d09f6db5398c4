/*
 * Splash screen that waits briefly, then lets StartViewModel pick the first screen and opens it.
 * onResume hands any intent extras to the view model and posts a delayed message; onPause removes
 * it, so openFirstScreen runs only after 1.2 seconds in the foreground without interruption. The
 * view model's navigation LiveData drives the rest: each observer opens one target activity and
 * finishes this one.
 */
package ru.velrefen.app.screens.newregistration.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.onboarding.OnBoardingActivity
import ru.velrefen.app.screens.newregistration.pincode.inputpincode.InputPinCodeActivity
import ru.velrefen.app.screens.newregistration.reregistration.ReRegistrationActivity

class StartActivity : BaseActivity() {

    private val startViewModel: StartViewModel by viewModels()

    override val viewModel: StartViewModel
        get() = startViewModel

    private var pauseHandler: Handler? = null

    override fun setContentView() {
        setContentView(R.layout.activity_start)
    }

    override fun initView() {
        val flavor = App.getContext().getString(R.string.flavour_matreshka)
        // The powered-by text and logo are filled in only when the flavour string is not "R7".
        if ("R7" != flavor) {
            initPoweredView()
        }
        // The click listener is set for every flavour; the safe call skips it when the layout has
        // no such view.
        findViewById<View>(R.id.powered_layout)?.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example"))) }
    }

    override fun onResume() {
        super.onResume()
        // Extras are forwarded on every resume, and onMainActivity later passes them on through
        // getNotificationBundle.
        if (intent.extras != null) {
            val extras = intent.extras!!
            viewModel.setBundleFromNotification(extras)
        }
        // Short splash pause before the first screen is opened; onPause drops it, and the next
        // onResume posts it again.
        pauseHandler = object: Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == PAUSE_MSG) {
                    viewModel.openFirstScreen()
                }
            }
        }
        pauseHandler?.sendEmptyMessageDelayed(PAUSE_MSG, 1200L)
    }

    override fun onPause() {
        // Removing the message before pausing keeps openFirstScreen from firing while the screen
        // is not visible.
        pauseHandler?.removeMessages(PAUSE_MSG)
        super.onPause()
    }

    override fun subscribeToViewModel() {
        viewModel.navigateToPinCode.observe(this, Observer { onInputPinCodeActivity() })
        viewModel.navigateToInputPhone.observe(this, Observer { onOnBoardingScreen() })
        viewModel.navigateToMainScreen.observe(this, Observer { onMainActivity() })
        viewModel.navigateToDemonstration.observe(this, Observer { onOnBoardingScreen() })
        // A failed user lookup goes to onboarding, the same target as the phone-input and
        // demonstration events.
        viewModel.errorFindUser.observe(this, Observer { onOnBoardingScreen() })
        // This event carries a token string, which is passed to ReRegistrationActivity.
        viewModel.navigateToReregistration.observe(this, Observer {
            onReRegistrationActivity(it)
        })
    }

    private fun initPoweredView() {
        val textPoweredView = findViewById<TextView?>(R.id.text_powered)
        val imagePoweredView = findViewById<ImageView?>(R.id.image_powered)
        // Both views must exist; otherwise neither is changed.
        if (textPoweredView != null && imagePoweredView != null) {
            textPoweredView.text = App.getContext().getString(R.string.powered)
            imagePoweredView.setImageResource(R.drawable.ic_velrefen_base_logo)
            textPoweredView.setAllCaps(true)
        }
    }

    private fun onInputPinCodeActivity() {
        InputPinCodeActivity.open(this)
        finish()
    }

    private fun onOnBoardingScreen() {
        OnBoardingActivity.open(this)
        finish()
    }

    private fun onReRegistrationActivity(token: String) {
        ReRegistrationActivity.open(this, token)
        finish()
    }

    private fun onMainActivity() {
        MainActivity.openWithoutAnimation(this, viewModel.getNotificationBundle())
        finish()
    }

    companion object {
        /**
         * The same what code is used to send, match and remove the splash message.
         */
        const val PAUSE_MSG = 19191

        fun open(context: Context) {
            val intent = Intent(context, StartActivity::class.java)
            // With CLEAR_TASK, NEW_TASK makes this activity the root of a fresh task, and it also
            // allows starting from a non-activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
