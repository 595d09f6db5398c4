/*
 * Edits the receipt delivery of one personal account through PersonalProfileModel and shows the
 * saved result. The account comes from the arguments set by getInstance. showAccount fills in the
 * checkbox, the address and the resend button from it. Save checks the input and sends the
 * setting. The answer redraws this panel and also replaces the account inside the configuration
 * items of ProfileFragment.
 */
package ru.velrefen.app.screens.profile.sheets

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.velrefen.R
import ru.velrefen.app.screens.profile.OnSlidingLayoutListener
import ru.velrefen.app.screens.profile.ProfileFragment
import ru.velrefen.data.models.PersonalProfileModel
import ru.velrefen.domain.interactor.PersonalProfileModelOperations
import ru.velrefen.domain.models.PersonalAccount
import ru.velrefen.databinding.WidgetBottomDeliverySettingsBinding

/**
 * The profile's panel of a personal account's receipt delivery: receipts by e-mail on or off (to
 * the address typed), and sending the receipts to that address again.
 */
class DeliverySettingsFragment : Fragment() {

    companion object {
        private const val ARG_ACCOUNT = "ARG_ACCOUNT"

        fun getInstance(account: PersonalAccount): DeliverySettingsFragment {
            val fragment = DeliverySettingsFragment()
            fragment.arguments = Bundle().apply { putParcelable(ARG_ACCOUNT, account) }
            return fragment
        }
    }

    private lateinit var binding: WidgetBottomDeliverySettingsBinding
    private val model: PersonalProfileModelOperations = PersonalProfileModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WidgetBottomDeliverySettingsBinding.inflate(inflater, container, false)
        // The argument is required, so a fragment made without getInstance fails here.
        val account = requireArguments().getParcelable<PersonalAccount>(ARG_ACCOUNT)!!
        binding.textAccount.text = getString(R.string.profile_account_number, account.number)
        showAccount(account)
        binding.buttonClose.setOnClickListener { (parentFragment as? OnSlidingLayoutListener)?.hideLayout() }
        binding.buttonSave.setOnClickListener {
            val byEmail = binding.checkboxReceiveByEmail.isChecked
            // The address is trimmed, so spaces around it do not fail the pattern check.
            val email = binding.editEmail.text.toString().trim()
            // The address is checked only when e-mail delivery is on. Turning delivery off sends
            // null as the address, whatever was typed.
            if (byEmail && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.textStatus.setText(R.string.profile_email_invalid)
                return@setOnClickListener
            }
            model.setReceiveTypeForReceipts(account.id, byEmail, if (byEmail) email else null, { saved ->
                showAccount(saved)
                // The accounts panel reopens this one from the profile's list: it keeps what was saved.
                (parentFragment as? ProfileFragment)?.configurationItems?.items
                    ?.find { it.personalAccount?.id == saved.id }?.personalAccount = saved
                binding.textStatus.setText(R.string.profile_saved)
            }, { binding.textStatus.text = it.message })
        }
        binding.buttonResend.setOnClickListener {
            // Sends to the address as it is typed now, which may differ from the saved one. Its
            // format is not checked.
            val email = binding.editEmail.text.toString().trim()
            model.resendEmailForReceipts(account.id, email, {
                // The panel may be closed before the answer comes: the text is made by its view.
                binding.textStatus.text = binding.textStatus.context.getString(R.string.profile_receipts_sent, email)
            }, { binding.textStatus.text = it.message })
        }
        return binding.root
    }

    /**
     * Called with the argument and after each save. The resend button follows the saved flag, not
     * the checkbox, so it changes only after a save.
     */
    private fun showAccount(account: PersonalAccount) {
        binding.checkboxReceiveByEmail.isChecked = account.isReceiveReceiptsByEmail
        binding.editEmail.setText(account.receiptsEmail ?: "")
        binding.buttonResend.visibility = if (account.isReceiveReceiptsByEmail) View.VISIBLE else View.GONE
    }
}
