/*
 * Collects a phone number for registration, masks it and colours its first two characters, then
 * opens whichever registration screen the view model picks. initView sets up the field and click
 * handlers, and subscribeToViewModel maps each LiveData event to a view change or another
 * activity. Typing in the field and ticking the consent box both ask the view model whether the
 * send button is enabled. The ESIA login round-trip goes through resultLauncher, and the focus
 * listener built in initView is attached only between onStart and onStop.
 */
package ru.velrefen.app.screens.newregistration.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.esialogin.EsiaLoginActivity
import ru.velrefen.app.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.app.screens.newregistration.esiaregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.app.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.app.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.app.screens.newregistration.registrationdisabled.RegistrationDisabledActivity
import ru.velrefen.app.screens.qr.scanner.QrScannerActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivityPhoneBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.domain.models.progress.RegistrationType
import ru.velrefen.utils.Mask
import ru.velrefen.utils.setMask

class PhoneActivity : BaseActivity() {
    override val viewModel: PhoneViewModel by viewModels()
    private lateinit var binding: ActivityPhoneBinding
    /**
     * Assigned only by initEditPhoneFocusChangedListener, so initView must have run before onStart
     * reads it, or this lateinit throws.
     */
    private lateinit var editPhoneFocusChangeListener: View.OnFocusChangeListener

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Results other than RESULT_OK, such as a cancelled ESIA login, are ignored.
            esiaRegistration(result.data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, which clears the listener, so cursor repositioning on focus happens
        // only while the screen is visible.
        binding.editLoginPhone.onFocusChangeListener = editPhoneFocusChangeListener
    }

    override fun setContentView() {
        binding = ActivityPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun subscribeToViewModel() {
        viewModel.showMainViews.observe(this) { showMainViews(it) }
        viewModel.showAdditionViews.observe(this) { showAdditionViews(it) }
        viewModel.enabledButton.observe(this) { binding.sendButton.isEnabled = it }
        viewModel.showLoginActivity.observe(this) { onLoginPasswordActivity() }
        viewModel.showRegistrationDisabled.observe(this, ::onRegistrationDisabledActivity)
        viewModel.showAisRegistration.observe(this) { onConfirmCode(it) }
        viewModel.startMain.observe(this) { onPinCodeActivity() }
        viewModel.showEsiaFirst.observe(this, ::onRegistrationActivity)
        viewModel.showEsiaSecond.observe(this, ::onPhoneActivity)
        viewModel.errorPhone.observe(this) { showErrorPhone(it) }
        viewModel.showTermsUse.observe(this) { initClickListenerOnLicenceAgreement(it) }
    }

    override fun initView() {
        initPhoneEditText()
        // The text watcher is already attached by initPhoneEditText, so this setText fires it
        // once: the send-button check runs and the first two characters get coloured.
        binding.editLoginPhone.setText(getString(R.string.text_phone_hint))
        binding.licenceMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.checkPersonalData.setOnClickListener { checkEnabledSendButton() }
        // The view model receives the digits-only form from correctPhone, not the masked text
        // shown in the field.
        binding.sendButton.setOnClickListener { viewModel.sendPhone(correctPhone()) }
        binding.btnEnterESIA.setOnClickListener { onEsiaLoginActivity() }
        binding.viewPayReceipt.setOnClickListener {
            startActivity(
                Intent(this, QrScannerActivity::class.java)
                    .putExtra("QrScannerActivity.EXTRA_SOURCE", 1293)
            )
        }
    }

    /**
     * Reset each time showTermsUse emits, so the latest URL wins; until the first emission this
     * view gets no click listener here.
     */
    private fun initClickListenerOnLicenceAgreement(url: String) {
        binding.textLicenceAgreement.setOnClickListener {
            Intent(Intent.ACTION_VIEW).also {
                it.data = Uri.parse(url)
                startActivity(it)
            }
        }
    }

    private fun initPhoneEditText() {
        binding.editLoginPhone.setMask(Mask.PHONE)
        initEditPhoneFocusChangedListener()
        // Puts the cursor after any text already in the field, so typing appends rather than
        // inserts.
        binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        showKeyboard(binding.editLoginPhone)
        initPhoneTextChangedListener()
    }

    private fun showAdditionViews(show: Boolean) {
        when (show) {
            true -> {
                binding.btnEnterESIA.visibility = VISIBLE
                binding.viewLicense.visibility = VISIBLE
            }
            false -> {
                binding.btnEnterESIA.visibility = GONE
                binding.viewLicense.visibility = GONE
            }
        }
    }

    private fun showMainViews(show: Boolean) {
        when (show) {
            true -> {
                binding.viewPayReceipt.visibility = View.VISIBLE
                binding.textLicenceAgreement.visibility = VISIBLE
            }
            false ->{
                binding.viewPayReceipt.visibility = GONE
                binding.textLicenceAgreement.visibility = GONE
            }
        }
    }
    private fun initEditPhoneFocusChangedListener() {
        editPhoneFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus || !binding.editLoginPhone.text.isNullOrEmpty())
                binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        }
    }

    private fun setSelectedCode() {
        // Colours characters 0 and 1 only; with SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either
        // edge of that range stays uncoloured.
        binding.editLoginPhone.text?.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.on_bkg_accent)),
            0,
            2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun initPhoneTextChangedListener() {
        binding.editLoginPhone.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // True when the licence block is hidden, so no consent is needed, or when the box
                // is ticked. For example, viewLicense GONE with the box unticked still gives true.
                val isNeedChecked =
                    binding.viewLicense.visibility != VISIBLE || binding.checkPersonalData.isChecked
                viewModel.checkEnabledSendButton(
                    isNeedChecked,
                    binding.editLoginPhone.text.toString()
                )
            }

            override fun afterTextChanged(editable: Editable) {
                // The guard keeps setSpan's 0..2 range inside the text. A one-character or empty
                // field would make setSpan throw IndexOutOfBoundsException.
                if (binding.editLoginPhone.text?.length != null && binding.editLoginPhone.text!!.length >= 2)
                    setSelectedCode()
            }
        })
    }

    private fun showErrorPhone(error: Boolean) {
        when (error) {
            // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
            // shift when the error appears.
            false -> binding.enterPhoneError.visibility = View.INVISIBLE
            true -> {
                binding.enterPhoneError.text = getString(R.string.text_error_entered_phone)
                binding.enterPhoneError.visibility = View.VISIBLE
            }
        }
    }

    private fun onEsiaLoginActivity() {
        val esiaUrl = viewModel.getEsiaUrl()
        val redirectUrl = viewModel.getEsiaRedirectUrl()
        // If either URL is blank, tapping the ESIA button does nothing.
        if (esiaUrl.isNotBlank() && redirectUrl.isNotBlank()) {
            Intent(this, EsiaLoginActivity::class.java).also {
                it.putExtra("ESIA_URL", esiaUrl)
                it.putExtra("REDIRECT_URL", redirectUrl)
                resultLauncher.launch(it)
            }
        }
    }

    private fun esiaRegistration(data: Intent?) {
        if (data != null) {
            val code = data.getStringExtra("CODE")
            val redirectUrl = data.getStringExtra("REDIRECT_URL")
            // Both extras must be present, otherwise the result is dropped without calling the
            // view model.
            if (code != null && redirectUrl != null)
                viewModel.esiaAuth(code, redirectUrl)
        }
    }

    // Keeps only the digits of the entered phone, prefixed with "+"
    private fun correctPhone() = binding.editLoginPhone.text.toString().let { phone ->
        val sb = StringBuilder()
        sb.append("+")
        phone.forEach { it ->
            if (it.code in 48..57)
                sb.append(it)
        }
        sb.toString()
    }

    private fun checkEnabledSendButton() {
        // Unlike the text watcher, this passes the checkbox state directly, without treating a
        // hidden licence block as consent.
        viewModel.checkEnabledSendButton(
            binding.checkPersonalData.isChecked,
            binding.editLoginPhone.text.toString()
        )
    }

    private fun onLoginPasswordActivity() {
        // Passes the raw masked field text, not the normalized value from correctPhone.
        LoginPasswordActivity.open(
            this,
            binding.editLoginPhone.text.toString(),
            isClearBackStack = false,
            RegistrationProgress(current = 1, max = RegistrationType.SET_PASSWORD.value)
        )
    }

    private fun onRegistrationDisabledActivity(message: String) {
        RegistrationDisabledActivity.open(
            this,
            message
        )
    }

    private fun onConfirmCode(phone: String) {
        ConfirmCodeActivity.open(
            this,
            phone
        )
    }

    private fun onPinCodeActivity() {
        PinCodeActivity.open(
            this,
            RegistrationProgress(current = 1, max = RegistrationType.PIN_CODE.value)
        )
    }

    private fun onRegistrationActivity(registrationData: RegistrationData) {
        RegistrationInfoActivity.open(
            this,
            registrationData,
            RegistrationProgress(current = 1, max = RegistrationType.FULL.value)
        )
    }

    private fun onPhoneActivity(registrationData: RegistrationData) {
        // Fully qualified because a different PhoneActivity class in the esiaregistration package
        // shares this class's simple name.
        ru.velrefen.app.screens.newregistration.esiaregistration.phone.PhoneActivity.open(this, registrationData)
    }

    override fun onStop() {
        super.onStop()
        binding.editLoginPhone.onFocusChangeListener = null
    }

    companion object {
        @JvmStatic
        fun open(context: Context, isClearBackStack: Boolean = false) {
            val intent = Intent(context, PhoneActivity::class.java)
            if (isClearBackStack)
                // Assigning flags replaces any existing flags. CLEAR_TOP finishes the activities
                // above an existing PhoneActivity in the task instead of stacking a new copy over
                // them.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            context.startActivity(intent)
        }

        /**
         * Holds the fully qualified class name, not the simple name.
         */
        val TAG = PhoneActivity::class.java.name
    }
}
