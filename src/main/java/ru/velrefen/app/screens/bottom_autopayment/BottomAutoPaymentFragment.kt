/*
 * Fragment that shows auto-payment settings, lets the user edit the receipt email and opens an
 * offer URL from the description text. `setAutoPaymentParams` stores its inputs in the arguments
 * bundle and must run before the view is created. `onCreateViewCustom` then builds the controller
 * from those arguments and attaches itself as the view. The controller calls back into the show,
 * error and save methods. A successful save is passed on to the host activity.
 */
package ru.velrefen.app.screens.bottom_autopayment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.velrefen.R
import ru.velrefen.app.screens._base.AppFragment
import ru.velrefen.databinding.WidgetBottomAutopaymentBinding
import ru.velrefen.domain.models.AutoPayment

class BottomAutoPaymentFragment : AppFragment(), BottomAutoPaymentViewOperations {
    private lateinit var binding: WidgetBottomAutopaymentBinding
    private var controller: BottomAutoPaymentControllerOperations<BottomAutoPaymentViewOperations>? = null

    fun setAutoPaymentParams(autoPayment: AutoPayment, offerUrl: String?) {
        // Existing arguments are reused so keys already in the bundle survive; `apply` adds the
        // two values to that same bundle.
        arguments = (arguments ?: Bundle()).apply {
            putParcelable(ARG_AUTO_PAYMENT, autoPayment)
            putString(ARG_OFFER_URL, offerUrl)
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = WidgetBottomAutopaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateViewCustom(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, view: View?) {
        val offerUrl = arguments?.getString(ARG_OFFER_URL)
        // The controller is created only once per fragment instance, so a recreated view keeps the
        // same controller. If no `AutoPayment` is in the arguments, it stays null and no settings
        // are shown or saved.
        if (controller == null) {
            if (arguments != null) {
                controller = requireArguments().getParcelable<AutoPayment>(ARG_AUTO_PAYMENT)
                    ?.let { BottomAutoPaymentController(it) }
            }
        }
        controller?.onTakeView(this, savedInstanceState != null)

        // API 24 and later use the flag-taking overload; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            binding.autoPaymentDescription.text = Html.fromHtml(getString(R.string.auto_payment_description_checked), Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV)
        } else {
            binding.autoPaymentDescription.text = Html.fromHtml(getString(R.string.auto_payment_description_checked))
        }
        binding.autoPaymentDescription.setOnClickListener {
            // Without an offer URL there is nothing to open.
            offerUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }

    override fun showEmailInputError() {
        binding.deliverEmailLayout.error = getString(R.string.email_error)
    }

    override fun hideEmailInputError() {
        // Turning the error off also clears the message set by `showEmailInputError`.
        binding.deliverEmailLayout.isErrorEnabled = false
    }

    override fun onSettingsSaved(autoPayment: AutoPayment) {
        // If the activity does not implement the listener, the saved settings are dropped
        // silently.
        if (activity is OnSaveAutoPaymentListener) {
            (activity as OnSaveAutoPaymentListener).onAutoPaymentSaved(autoPayment)
        }
    }

    override fun showPaymentSettings(date: String, email: String?) {
        binding.nextPaymentDate.text = getString(R.string.first_autopayment) + " " + date
        binding.autopaymentEmailInput.setText(email?:"")
        // The listener reads the input text at click time, so it sends whatever the user has
        // typed.
        binding.saveButton.setOnClickListener { controller?.setAutoPaymentEmail(binding.autopaymentEmailInput.text.toString()) }
    }

    override fun clearStackBeforeOpen() = false

    interface OnSaveAutoPaymentListener {
        fun onAutoPaymentSaved(autoPayment: AutoPayment)
    }

    companion object {
        private const val ARG_AUTO_PAYMENT = "BoBottomAutoPayment.ARG_AUTO_PAYMENT"
        private const val ARG_OFFER_URL = "BoBottomAutoPayment.ARG_OFFER_URL"
    }
}
