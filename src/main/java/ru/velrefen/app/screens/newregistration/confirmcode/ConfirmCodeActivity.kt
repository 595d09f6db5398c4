/*
 * Runs the screen where the user types the SMS confirmation code for a phone number, then opens
 * the next registration or password screen. One of the open overloads passes the phone, and
 * optionally a forgot-password flag or a RegistrationData, as extras. initView hands these extras
 * to ConfirmCodeViewModel, which requests a code. The view model answers through LiveData. A
 * timerStart value starts a countdown that re-enables the repeat button when it ends. A completed
 * PIN is sent for checking. Exactly one of four outcome streams then picks the next activity. Each
 * next activity gets a RegistrationProgress at step 1 with a type matching the route.
 */
package ru.velrefen.app.screens.newregistration.confirmcode

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.AisMainActivity
import ru.velrefen.app.screens.newregistration.address.SelectingAddressActivity
import ru.velrefen.app.screens.newregistration.fullregistration.addresses.AddressEnterActivity
import ru.velrefen.app.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.databinding.ActivityConfirmCode2Binding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.domain.models.progress.RegistrationType

class ConfirmCodeActivity : BaseActivity() {

    override val viewModel: ConfirmCodeViewModel by viewModels()

    private lateinit var binding: ActivityConfirmCode2Binding

    /**
     * Keeps the running countdown so that a restart or onDestroy can cancel it; it is null until
     * the first timerStart value arrives.
     */
    private var timer: CountDownTimer? = null
    /**
     * Falls back to an empty string when PHONE is absent.
     */
    private val phone by lazy { intent.getStringExtra(PHONE) ?: "" }
    /**
     * Reads false when the extra is absent, and only the three-argument open overload sets it.
     */
    private val isForgotPassword by lazy { intent.getBooleanExtra(FORGOT_PASSWORD, false) }

    override fun setContentView() {
        binding = ActivityConfirmCode2Binding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        setViewModelData()
        binding.pinPass.hiddenEditText.requestFocus()
        showKeyboard(binding.pinPass.hiddenEditText)
        // Fires once all PIN cells are filled; a code the server rejects with 400 comes back
        // through errorCode.
        binding.pinPass.setOnPinCompleteListener { code -> viewModel.checkConfirmCode(code) }
        // The repeat button is disabled before a new code is requested, and only the countdown's
        // onFinish turns it back on.
        binding.repeatButton.setOnClickListener { getNewConfirmCode() }
        binding.btnBack.setOnClickListener { finish() }
    }

    override fun subscribeToViewModel() = viewModel.run {
        timerStart.observe(this@ConfirmCodeActivity) { startTimer(it) }
        enabledRepeatButton.observe(this@ConfirmCodeActivity) { setRepeatEnabled(it) }
        messageVisibility.observe(this@ConfirmCodeActivity) { setMessageVisibility(it) }
        // The posted Boolean is ignored; any value marks the PIN as wrong.
        errorCode.observe(this@ConfirmCodeActivity) { binding.pinPass.showError() }
        showCommonRegistration.observe(this@ConfirmCodeActivity) { onRegistrationActivity(it) }
        setNewPassword.observe(this@ConfirmCodeActivity) { onSetPasswordActivity() }
        esiaRegistration.observe(this@ConfirmCodeActivity) { onRegistrationInfoActivity(it) }
        showRegistrationAddressesScreen.observe(this@ConfirmCodeActivity) { onSelectedAddressScreen(it) }
    }

    private fun setViewModelData() {
        // setUserData has to run before viewModel.initView, because initView at once requests a
        // code for the phone, which is a lateinit property in the view model.
        viewModel.setUserData(phone, isForgotPassword)
        intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)?.let {
            viewModel.setRegistrationData(it)
        }
        viewModel.initView()
    }

    private fun getNewConfirmCode() {
        viewModel.setEnabledRepeatButton(false)
        viewModel.getConfirmationCode()
    }

    private fun setMessageVisibility(visibility: Int) {
        binding.mesRepeat.visibility = visibility
    }

    private fun setRepeatEnabled(enabled: Boolean) {
        binding.repeatButton.isEnabled = enabled
    }

    /**
     * The number of seconds comes from the server's secondsToNextCode; for example, 60 gives a
     * 60000 ms countdown ticking every interval (1000 ms).
     */
    private fun startTimer(seconds: Int) {
        viewModel.setVisibilityMesRepeat(View.VISIBLE)
        // A countdown still running is stopped before the new one starts.
        timer?.cancel()
        timer = object : CountDownTimer((seconds * 1000).toLong(), interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 4500 ms remaining shows as 4.
                binding.mesRepeat.text = "${getString(R.string.timer_sms_text)} ${millisUntilFinished.div(1000)}"
            }

            // Hides the countdown text and lets the user ask for another code.
            override fun onFinish() {
                viewModel.setEnabledRepeatButton(true)
                viewModel.setVisibilityMesRepeat(View.INVISIBLE)
            }
        }
        timer?.start()
    }

    override fun onDestroy() {
        // Cancelling here stops onTick and onFinish from touching this screen's views and view
        // model after it is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * true opens the address entry of a new registration, and false opens the AIS flow; the view
     * model chooses the value from the AUTH_COMMON toggle.
     */
    private fun onRegistrationActivity(commonRegistration: Boolean) {
        if (commonRegistration) {
            onEnterAddressActivity()
        } else {
            onAisMainActivity()
        }
    }

    private fun onEnterAddressActivity() {
        // Starts a fresh RegistrationData that holds only the phone, because this route is taken
        // only when no RegistrationData came with the intent.
        val registrationData = RegistrationData(phone)
        val progress = RegistrationProgress(1, RegistrationType.NEW.value)
        AddressEnterActivity.open(this, registrationData, progress)
    }

    private fun onAisMainActivity() {
        val progress = RegistrationProgress(1, RegistrationType.AIS.value)
        AisMainActivity.open(this, phone, progress)
    }

    private fun onSetPasswordActivity() {
        val progress = RegistrationProgress(1, RegistrationType.FORGOT_PASSWORD.value)
        SetPasswordActivity.open(this, true, phone, progress)
    }

    private fun onRegistrationInfoActivity(registrationData: RegistrationData) {
        val progress = RegistrationProgress(1, RegistrationType.FULL.value)
        RegistrationInfoActivity.open(this, registrationData, progress)
    }

    private fun onSelectedAddressScreen(registrationData: RegistrationData?) {
        // Falls back to data that holds only the phone when the screen was opened without a
        // RegistrationData extra.
        val mRegistrationData = registrationData ?: RegistrationData(phone)

        SelectingAddressActivity.open(
            this,
            mRegistrationData,
            viewModel.getRegistrationSettings(),
            RegistrationProgress(1, RegistrationType.FULL_WITH_ADDRESS_LIST.value)
        )
    }

    companion object {
        private const val interval: Long = 1000
        private const val PHONE = "PHONE"
        private const val FORGOT_PASSWORD = "FORGOT_PASSWORD"
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"

        @JvmStatic
        fun open(context: Context, phone: String) {
            // Carries only the phone, so no RegistrationData is set and isForgotPassword reads
            // false.
            val intent = Intent(context, ConfirmCodeActivity::class.java)
            intent.putExtra(PHONE, phone)
            context.startActivity(intent)
        }

        @JvmStatic
        fun open(context: Context, phone: String, forgotPassword: Boolean) {
            val intent = Intent(context, ConfirmCodeActivity::class.java)
            intent.putExtra(PHONE, phone)
            intent.putExtra(FORGOT_PASSWORD, forgotPassword)
            context.startActivity(intent)
        }

        /**
         * This overload sets no FORGOT_PASSWORD, so isForgotPassword is false; the phone comes
         * from the data.
         */
        @JvmStatic
        fun open(context: Context, data: RegistrationData) {
            val intent = Intent(context, ConfirmCodeActivity::class.java).apply {
                putExtra(PHONE, data.phone)
                putExtra(REGISTRATION_DATA, data)
            }
            context.startActivity(intent)
        }
    }
}
