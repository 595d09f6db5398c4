/*
 * Collects name, address, flat and email for a connection request and sends them through
 * ConnectionDataViewModel. The view model reports missing fields, email problems and a sent
 * request back as observed events. binding is created in setContentView, so that hook has to run
 * before initView and subscribeToViewModel, which both use it. The phone comes only from the PHONE
 * extra and is empty when absent.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.connectiondata

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.fullregistration.EmailWatcher
import ru.velrefen.databinding.ActivityConnectionDataBinding

/**
 * A request to connect a resident the backend cannot find yet: name, address, email.
 */
class ConnectionDataActivity : BaseActivity() {

    override val viewModel: ConnectionDataViewModel by viewModels()

    private lateinit var binding: ActivityConnectionDataBinding

    override fun setContentView() {
        binding = ActivityConnectionDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.sendButton.setOnClickListener { send() }
    }

    private fun send() = with(binding) {
        // Field errors are cleared before each send, and the observers below only set them again,
        // so a field filled in since the last try stays clear. The email error is left alone here
        // because EmailWatcher updates it on each edit.
        listOf(lastNameLayout, firstNameLayout, addressLayout).forEach { it.error = null }
        viewModel.sendData(lastName.text.toString(), firstName.text.toString(), patronymicName.text.toString(),
            address.text.toString(), flat.text.toString(), email.text.toString(), checkNotification.isChecked)
    }

    override fun initView() {
        viewModel.phone = intent.getStringExtra(PHONE) ?: ""
        binding.email.addTextChangedListener(EmailWatcher(viewModel::updateErrorEmailMessage, viewModel::checkUseEmailAnotherUser))
    }

    override fun subscribeToViewModel() {
        viewModel.emptyLastName.observe(this) { if (it) binding.lastNameLayout.error = getString(R.string.required_field) }
        viewModel.emptyFirstName.observe(this) { if (it) binding.firstNameLayout.error = getString(R.string.required_field) }
        viewModel.emptyYourAddress.observe(this) { if (it) binding.addressLayout.error = getString(R.string.required_field) }
        viewModel.emailError.observe(this) { binding.emailLayout.error = it }
        viewModel.requestSent.observe(this) {
            binding.requestSent.text = getString(R.string.registration_request_sent)
            // Disabling the button keeps the same request from being sent a second time from this
            // screen.
            binding.sendButton.isEnabled = false
        }
    }

    companion object {
        private const val PHONE = "PHONE"

        @JvmStatic
        fun open(context: Context, phone: String) {
            context.startActivity(Intent(context, ConnectionDataActivity::class.java).putExtra(PHONE, phone))
        }
    }
}
