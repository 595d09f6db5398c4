/*
 * Keeps the three values of a new personal account in one AccountData and sends it through
 * LoginModel when next is clicked. onTakeView must run first, because it sets the model and
 * creates the data object that the setters write into. While the request runs the view shows a
 * loading dialog, which is closed on either outcome.
 */
package ru.velrefen.app.screens.addpersonalaccount

import java.util.Date

import ru.velrefen.app.screens._base.controller.BaseController
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.AccountData
import ru.velrefen.helpers.DatesHelper

class AddPersonalAccountController<V : AddPersonalAccountViewOperations> : BaseController<V>(), AddPersonalAccountControllerOperations<V> {

    private var loginModel: LoginModelOperations? = null
    private lateinit var accountData: AccountData

    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        loginModel = LoginModel
        // Every field starts null and is filled only by the setters below; a controller kept
        // across recreation keeps what was set.
        if (!::accountData.isInitialized) accountData = AccountData(null, null, null)
    }

    override fun setAccount(account: String) {
        accountData.accountNumber = account
    }

    override fun setSum(sum: Double) {
        // Stored in hundredths, rounded, e.g. 150.29 becomes 15029.
        accountData.utilitiesBalance = Math.round(sum * 100)
    }

    override fun setReceiptPeriod(date: Date) {
        // Stores the date in the form DatesHelper makes for requests, while the view gets the
        // unchanged Date to display.
        accountData.date = DatesHelper.getDateForRequestDetail(date)
        view?.showReceiptPeriod(date)
    }

    override fun nextClicked() {
        view?.showLoadingDialog()
        // On success the view is told before the dialog is hidden; on failure the dialog is hidden
        // and the error's message shown.
        loginModel?.addPersonalAccount(accountData, {
            view?.successAddedPersonalAccount()
            view?.hideLoadingDialog()
        }) { e ->
            view?.hideLoadingDialog()
            view?.showIconMessage(e.message)
        }
    }
}
