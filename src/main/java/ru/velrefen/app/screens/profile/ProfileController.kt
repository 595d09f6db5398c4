/*
 * Drives the profile screen. It loads app properties and the user, keeps the last user and
 * configuration items in fields, and forwards edit, email, ESIA, delete and account actions to the
 * user model. Attaching a view starts loadProperties and updateUserInfo. The user request then
 * chains into loading configuration items, and only that last step hides the loading dialog, so
 * the dialog covers both requests. Failures outside loadProperties go to onLoadingError. Every
 * view call is null-safe, so a result that arrives after the view is gone is dropped.
 */
package ru.velrefen.app.screens.profile

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.controller.BaseController
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.SharedPreferencesHelper
import ru.velrefen.data.models.ConfigurationItemInfoModel
import ru.velrefen.data.models.PropertiesModel
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.interactor.ConfigurationItemInfoModelOperations
import ru.velrefen.domain.interactor.UserModelOperations
import ru.velrefen.domain.models.ConfigurationItemsList
import ru.velrefen.domain.models.Properties
import ru.velrefen.domain.models.ToggleType
import ru.velrefen.domain.models.user.User
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.analytics.AppEvent

class ProfileController<V : ProfileViewOperations> : BaseController<V>() {

    private val tenantModel: UserModelOperations = UserModel()
    private val configurationItemInfoModel: ConfigurationItemInfoModelOperations = ConfigurationItemInfoModel()
    private var cachedUser: User? = null
    private var cachedConfigurationItems: ConfigurationItemsList? = null
    /**
     * This is set only when the properties request succeeds. Because it is lateinit, reading it
     * earlier throws.
     */
    private lateinit var properties: Properties

    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        loadProperties()
        updateUserInfo()
    }

    private fun loadProperties() {
        PropertiesModel().getProperties({
            properties = it
            // A null integration flag counts as false, which hides the add-account option.
            view?.setVisibilityAddAccount(properties.isAccountSystemIntegrationEnable ?: false)
        }) {
            view?.showIconMessage(it.message)
        }
    }

    fun updateUserInfo() {
        view?.showLoadingDialog()
        tenantModel.getUserInfo({ userInfo ->
            setNewUserInfo(userInfo.user)
            getConfigurationItems()
        }, this::onLoadingError)
    }

    fun repeatLinkToEmail() {
        view?.showLoadingDialog()
        // This uses the cached user's pending address, so it sends null if no user has loaded yet.
        tenantModel.updateEmail(cachedUser?.newNotConfirmedEmail,
            {
                view?.hideLoadingDialog()
                view?.showSuccessRepeatSendEmail()
            }, this::onLoadingError)
    }

    fun cancelUnapprovedEmail() {
        view?.showLoadingDialog()
        // On success, the user and the configuration items are fetched again through
        // updateUserInfo.
        tenantModel.cancelUnapprovedEmail(cachedUser,
            { updateUserInfo() }, this::onLoadingError)
    }

    fun logout() {
        // Only local repository data is cleared here; this method makes no server request.
        LocalRepository.getInstance().clear()
    }

    fun addPersonalAccountButtonClicked() {
        view?.addPersonalAccount()
    }

    fun editUserNameButtonClicked() {
        view?.showEditUserNameDialog(cachedUser)
        AnalyticsHelper.trackEvent(AppEvent.ProfileEdit(AppEvent.ProfileEdit.Source.NAME))
    }

    fun editPhoneButtonClicked() {
        view?.showEditPhoneDialog(cachedUser)
        AnalyticsHelper.trackEvent(AppEvent.ProfileEdit(AppEvent.ProfileEdit.Source.PHONE))
    }

    fun editEmailButtonClicked() {
        view?.showEditEmailDialog(cachedUser)
        AnalyticsHelper.trackEvent(AppEvent.ProfileEdit(AppEvent.ProfileEdit.Source.EMAIL))
    }

    private fun setNewUserInfo(user: User?) {
        this.cachedUser = user
        view?.showUserInfo(cachedUser)
        if (user == null || user.esiaId != null ) {
            view?.showBindEsia()
        } else {
            view?.showUnbindEsia()
        }
    }

    private fun getConfigurationItems() {
        configurationItemInfoModel.loadConfigurationItemsList(
            {
                cachedConfigurationItems = it
                // The base item id is read from the repository when the list arrives and is passed
                // to the view along with it.
                val baseConfId = LocalRepository.getInstance().userBaseConfigurationItemId
                view?.showConfigurationItemsInfo(cachedConfigurationItems, baseConfId)
                view?.hideLoadingDialog()
            }, this::onLoadingError)
    }

    fun bindEsia(code: String, url: String) {
        tenantModel.bindEsia(code, url,
            { view?.showBindEsia() }, this::onLoadingError)
    }

    fun unbindEsia() {
        tenantModel.unbindEsia(
            { view?.showUnbindEsia() }, this::onLoadingError)
    }

    fun deleteProfile() {
        // Unlike the other loaders, this loading dialog shows a message. On success,
        // profileDeleted runs before the dialog is hidden.
        view?.showLoadingDialog(App.getContext().resources.getString(R.string.profile_delete_profile_sent_request))
        tenantModel.deleteProfile({
            view?.profileDeleted()
            view?.hideLoadingDialog()
        }, {
            onLoadingError(it)
        })
    }

    fun isShowEsia() = isMoe()

    fun isMoe () = "MOE" == "R7"

    fun isMoeAuth(): Boolean = SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_MOE)
    fun isCommonAuth(): Boolean = SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_COMMON)

}
