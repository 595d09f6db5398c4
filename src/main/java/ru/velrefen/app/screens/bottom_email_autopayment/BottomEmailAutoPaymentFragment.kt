/*
 * A bottom sheet fragment that keeps the autopayment id and e-mail in its arguments. It builds its
 * controller from them when the view is first created and hands the view to it. The controller is
 * dropped on detach, so a later attach builds a new one from the same arguments.
 */
package ru.velrefen.app.screens.bottom_email_autopayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppFragment
import ru.velrefen.databinding.WidgetBottomEmailAutopaymentBinding
import ru.velrefen.domain.models.AutoPayment

/**
 * Bottom sheet to change the e-mail of an autopayment. The saved autopayment goes to the host
 * activity when it is an OnSaveAutoPaymentEmailListener.
 */
class BottomEmailAutoPaymentFragment : AppFragment(), BottomEmailAutoPaymentViewOperations {
    private lateinit var binding: WidgetBottomEmailAutopaymentBinding
    private var controller: BottomEmailAutoPaymentControllerOperations<BottomEmailAutoPaymentViewOperations>? = null

    /**
     * Must be called before the sheet is shown; it merges into any existing arguments. A null id
     * writes no key, while a null e-mail is stored as null.
     */
    fun setAutoPaymentParams(autoPaymentId: Int?, email: String?) {
        arguments = (arguments ?: Bundle()).apply {
            autoPaymentId?.let { putInt(ARG_AUTO_PAYMENT_ID, it) }
            putString(ARG_EMAIL, email)
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = WidgetBottomEmailAutopaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateViewCustom(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, view: View?) {
        if (controller == null) {
            val args = arguments ?: Bundle()
            // A missing key, not a special value, marks that there is no id, so the controller
            // gets null.
            val id = if (args.containsKey(ARG_AUTO_PAYMENT_ID)) args.getInt(ARG_AUTO_PAYMENT_ID) else null
            controller = BottomEmailAutoPaymentController(id, args.getString(ARG_EMAIL))
        }
        // The text is trimmed before the check, so trailing spaces do not fail the e-mail pattern.
        binding.saveButton.setOnClickListener { controller?.saveEmail(binding.autopaymentEmailInput.text.toString().trim()) }
        // restored is true when the fragment is rebuilt from saved state.
        controller?.onTakeView(this, savedInstanceState != null)
    }

    override fun onDetach() {
        super.onDetach()
        // onLossView runs before the reference is cleared, so replies still in flight are dropped
        // by isViewAttached.
        controller?.onLossView()
        controller = null
    }

    override fun showEmail(email: String?) {
        // A null e-mail shows as an empty field.
        binding.autopaymentEmailInput.setText(email ?: "")
    }

    override fun showEmailInputError() {
        binding.deliverEmailLayout.error = getString(R.string.email_error)
    }

    override fun hideEmailInputError() {
        // Disabling the error removes its message; showEmailInputError turns it back on by setting
        // a new error.
        binding.deliverEmailLayout.isErrorEnabled = false
    }

    override fun onEmailSaved(autoPayment: AutoPayment) {
        (activity as? OnSaveAutoPaymentEmailListener)?.onAutoPaymentEmailSaved(autoPayment)
    }

    override fun clearStackBeforeOpen() = false

    interface OnSaveAutoPaymentEmailListener {
        fun onAutoPaymentEmailSaved(autoPayment: AutoPayment)
    }

    companion object {
        private const val ARG_AUTO_PAYMENT_ID = "BottomEmailAutoPayment.ARG_AUTO_PAYMENT_ID"
        private const val ARG_EMAIL = "BottomEmailAutoPayment.ARG_EMAIL"
    }
}
