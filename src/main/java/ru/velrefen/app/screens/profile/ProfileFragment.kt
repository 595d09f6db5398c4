/*
 * ProfileController calls the view methods here to show the user, the Esia binding state and the
 * configuration items, and the button listeners call back into the controller. The accounts list,
 * the edit forms and the delivery settings replace one another in sliding_parent. AccountsFragment
 * draws from the values stored here: configurationItems, baseConfigurationItemId and the add
 * account flag. Log out and profile deletion both finish by starting the app over.
 */
package ru.velrefen.app.screens.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import ru.velrefen.R
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.PlaceholderFragment
import ru.velrefen.app.screens.addpersonalaccount.AddPersonalAccountActivity
import ru.velrefen.app.screens.esialogin.EsiaLoginActivity
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.app.screens.profile.edit.OnUserDataChangedListener
import ru.velrefen.app.screens.profile.edit.email.EditEmailFragment
import ru.velrefen.app.screens.profile.edit.phone.EditPhoneFragment
import ru.velrefen.app.screens.profile.edit.username.EditUserNameFragment
import ru.velrefen.app.screens.profile.sheets.AccountsFragment
import ru.velrefen.app.screens.profile.sheets.DeliverySettingsFragment
import ru.velrefen.app.screens.profile.sheets.IframeWebViewFragment
import ru.velrefen.databinding.FragmentProfileBinding
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.ConfigurationItemsList
import ru.velrefen.domain.models.user.User

/**
 * The profile section of the main screen: the resident's name, phone and e-mail, the addresses
 * and accounts, the public services link, log out and deletion. Forms and lists open in a panel
 * at the bottom (sliding_parent) as child fragments, which close it through hideLayout.
 */
class ProfileFragment : PlaceholderFragment(), ProfileViewOperations, OnSlidingLayoutListener, OnUserDataChangedListener {

    companion object {
        /**
         * These are the request codes of the two activities started for a result. onActivityResult
         * tells the two apart by them, so they must differ.
         */
        const val RC_ADD_ACCOUNT = 710
        const val RC_ESIA = 711
        /**
         * Sent to EsiaLoginActivity as REDIRECT_URL. The REDIRECT_URL returned by the login is the
         * one that goes on to bindEsia.
         */
        private const val ESIA_REDIRECT_URL = "ru.velrefen://esia"
    }

    private lateinit var binding: FragmentProfileBinding
    /**
     * Created on the first initViews and kept when the view is recreated. onDestroyView only
     * detaches it with onLossView, and the next initViews attaches the same instance again.
     */
    private var controller: ProfileController<ProfileViewOperations>? = null
    private var esiaBound = false
    /**
     * Holds the value of the last setVisibilityAddAccount call, so the accounts panel can show or
     * hide its own add button the same way.
     */
    private var addAccountVisible = false

    /** What the accounts panel shows. */
    var configurationItems: ConfigurationItemsList? = null
        private set
    /**
     * The id of the basic item, as a string. AccountsFragment compares it with each item's
     * id.toString().
     */
    var baseConfigurationItemId: String? = null
        private set

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateViewCustom(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, view: View?) {
    }

    override fun getTitle(): String = getString(R.string.profile_title)

    override fun initViews() {
        // The listeners use controller?. because they are set before the controller is created
        // further down.
        binding.buttonEditName.setOnClickListener { controller?.editUserNameButtonClicked() }
        binding.buttonEditPhone.setOnClickListener { controller?.editPhoneButtonClicked() }
        binding.buttonEditEmail.setOnClickListener { controller?.editEmailButtonClicked() }
        binding.buttonRepeatEmail.setOnClickListener { controller?.repeatLinkToEmail() }
        binding.buttonCancelEmail.setOnClickListener { controller?.cancelUnapprovedEmail() }
        binding.buttonAccounts.setOnClickListener { showPanel(AccountsFragment()) }
        binding.buttonAddAccount.setOnClickListener { controller?.addPersonalAccountButtonClicked() }
        binding.buttonInfo.setOnClickListener {
            InfoDialogFragment.getInstance(getString(R.string.profile_info), getString(R.string.profile_info_text))
                .show(childFragmentManager, InfoDialogFragment::class.java.name)
        }
        binding.buttonHelp.setOnClickListener {
            showPanel(IframeWebViewFragment.getInstance(RetrofitManager.getBackendUrl() + "profileHelp"))
        }
        binding.buttonEsia.setOnClickListener {
            // When bound, the button asks the controller to unbind. When not bound, it opens the
            // login screen on the backend's esia address and waits for RC_ESIA.
            if (esiaBound) {
                controller?.unbindEsia()
            } else {
                startActivityForResult(Intent(requireContext(), EsiaLoginActivity::class.java)
                    .putExtra("ESIA_URL", RetrofitManager.getBackendUrl() + "esia")
                    .putExtra("REDIRECT_URL", ESIA_REDIRECT_URL), RC_ESIA)
            }
        }
        binding.buttonLogout.setOnClickListener {
            // The start screen opens right after logout returns, and this activity finishes.
            controller?.logout()
            openStart()
        }
        binding.buttonDeleteProfile.setOnClickListener { controller?.deleteProfile() }

        if (controller == null) controller = ProfileController()
        // Both Esia views stay hidden unless the controller reports either flag. The add account
        // button starts hidden until setVisibilityAddAccount is called.
        val showEsia = controller!!.isShowEsia() || controller!!.isCommonAuth()
        binding.textEsia.visibility = if (showEsia) View.VISIBLE else View.GONE
        binding.buttonEsia.visibility = if (showEsia) View.VISIBLE else View.GONE
        binding.buttonAddAccount.visibility = View.GONE
        // The second argument is always false here, while the e-mail form passes whether state was
        // saved.
        controller!!.onTakeView(this, false)
    }

    override fun onDestroyView() {
        controller?.onLossView()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The account screen just closes when the account is added: the list is loaded again.
            RC_ADD_ACCOUNT -> controller?.updateUserInfo()
            // Only a successful login with data binds. A missing CODE or REDIRECT_URL reaches the
            // controller as an empty string, and a cancelled login changes nothing.
            RC_ESIA -> if (resultCode == Activity.RESULT_OK && data != null) {
                controller?.bindEsia(data.getStringExtra("CODE") ?: "", data.getStringExtra("REDIRECT_URL") ?: "")
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The message is not used. The loading dialog with no arguments is shown instead.
     */
    override fun showLoadingDialog(message: String) {
        showLoadingDialog()
    }

    override fun setVisibilityAddAccount(visible: Boolean) {
        addAccountVisible = visible
        binding.buttonAddAccount.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun isAddAccountVisible(): Boolean = addAccountVisible

    /**
     * Called by the add button of AccountsFragment. It goes through the controller, just like this
     * screen's own button.
     */
    fun addAccountClicked() {
        controller?.addPersonalAccountButtonClicked()
    }

    override fun showSuccessRepeatSendEmail() {
        InfoDialogFragment.getInstance(getString(R.string.profile_email_sent_title), getString(R.string.profile_email_sent_text))
            .show(childFragmentManager, InfoDialogFragment::class.java.name)
    }

    override fun addPersonalAccount() {
        startActivityForResult(Intent(requireContext(), AddPersonalAccountActivity::class.java), RC_ADD_ACCOUNT)
    }

    // The name and phone forms edit their user in place: they get a copy, so Cancel leaves the saved one.
    override fun showEditUserNameDialog(user: User?) {
        user?.let { showPanel(EditUserNameFragment.getInstance(copy(it))) }
    }

    override fun showEditPhoneDialog(user: User?) {
        user?.let { showPanel(EditPhoneFragment.getInstance(copy(it))) }
    }

    /**
     * A round trip through JSON gives a new User whose nested objects are new too. Only what Gson
     * serializes is copied.
     */
    private fun copy(user: User): User = Gson().fromJson(Gson().toJson(user), User::class.java)

    override fun showEditEmailDialog(user: User?) {
        // The e-mail form gets the same object without a copy. It only hands the user back through
        // onUserChanged.
        user?.let { showPanel(EditEmailFragment.getInstance(it)) }
    }

    override fun showUserInfo(user: User?) {
        // Missing name parts are dropped. For example, a last and first name with no middle name
        // give the two names joined by one space.
        binding.textName.text = listOfNotNull(user?.lastName, user?.firstName, user?.middleName).joinToString(" ")
        binding.textPhone.text = user?.mainPhone
        // Takes the e-mail marked basic first, then the first one in the list. The placeholder
        // text is shown when the user or the list is missing or empty.
        val email = user?.emails?.firstOrNull { it.basic }?.email ?: user?.emails?.firstOrNull()?.email
        binding.textEmail.text = email ?: getString(R.string.profile_no_email)
        val pending = user?.newNotConfirmedEmail
        // The pending address block shows only when newNotConfirmedEmail is not empty. When it is
        // null, its text is set to null.
        binding.viewEmailNotConfirmed.visibility = if (pending.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textEmailNotConfirmed.text = pending?.let { getString(R.string.profile_email_not_confirmed, it) }
    }

    override fun showBindEsia() {
        esiaBound = true
        binding.textEsia.setText(R.string.profile_esia_bound)
        binding.buttonEsia.setText(R.string.profile_esia_unbind)
    }

    override fun showUnbindEsia() {
        esiaBound = false
        binding.textEsia.setText(R.string.profile_esia_not_bound)
        binding.buttonEsia.setText(R.string.profile_esia_bind)
    }

    override fun showConfigurationItemsInfo(list: ConfigurationItemsList?, baseConfigurationItemId: String?) {
        configurationItems = list
        this.baseConfigurationItemId = baseConfigurationItemId
        // A null list or null items show a count of 0. An open accounts panel is redrawn from the
        // new values, and any other open panel is left as it is.
        binding.textAccountsTitle.text = getString(R.string.profile_accounts_count, list?.items?.size ?: 0)
        (childFragmentManager.findFragmentById(R.id.sliding_parent) as? AccountsFragment)?.showItems()
    }

    override fun profileDeleted() {
        controller?.logout()
        openStart()
    }

    /**
     * newUser is not used. The panel closes and the user is loaded again through the controller.
     */
    override fun onUserChanged(newUser: User) {
        hideLayout()
        controller?.updateUserInfo()
    }

    override fun hideLayout() {
        childFragmentManager.findFragmentById(R.id.sliding_parent)?.let {
            // commitNow removes the panel at once, so a later findFragmentById on sliding_parent
            // finds nothing.
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
        binding.slidingParent.visibility = View.GONE
    }

    fun showDeliverySettings(item: ConfigurationItem) {
        item.personalAccount?.let { showPanel(DeliverySettingsFragment.getInstance(it)) }
    }

    private fun showPanel(fragment: Fragment) {
        // replace keeps only one panel in sliding_parent at a time. commitNow makes the new panel
        // findable at once, which showConfigurationItemsInfo relies on.
        childFragmentManager.beginTransaction().replace(R.id.sliding_parent, fragment).commitNow()
        binding.slidingParent.visibility = View.VISIBLE
    }

    /** After log out or deletion the app starts over from its launcher. */
    private fun openStart() {
        // The two flags clear the current task, so Back from the start screen cannot return to the
        // profile.
        startActivity(Intent(requireContext(), StartActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        requireActivity().finish()
    }
}
