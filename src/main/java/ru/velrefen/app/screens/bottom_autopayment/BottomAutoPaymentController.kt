/*
 * Checks and saves the delivery email of one auto-payment and fills the attached view with its
 * next pay date and email. `onTakeView` pushes the current settings. `setAutoPaymentEmail`
 * validates the address, writes it into the held `AutoPayment` and reports the updated object
 * through `onSettingsSaved`.
 */
package ru.velrefen.app.screens.bottom_autopayment

import android.util.Patterns

import ru.velrefen.app.screens._base.controller.BaseController
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.helpers.DatesHelper

class BottomAutoPaymentController<V : BottomAutoPaymentViewOperations>(private var autoPayment: AutoPayment):
        BaseController<V>(), BottomAutoPaymentControllerOperations<V> {

    override fun setAutoPaymentEmail(email: String?) {
        // A null email is ignored outright, without showing or clearing the input error.
        if (email == null)
            return
        if (checkEmailFormat(email)) {
            autoPayment.email = email
            view?.onSettingsSaved(autoPayment)
        }
    }

    override fun onTakeView(view: V?, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        if (view != null) {
            val date = DatesHelper.getFormattedDateWithTextMonth(autoPayment.nextPayDate)
            view.showPaymentSettings(date, autoPayment.email)
        }
    }

    private fun checkEmailFormat(email: String?): Boolean {
        // Null is matched as an empty string, which fails the email pattern and counts as invalid.
        if (!Patterns.EMAIL_ADDRESS!!.matcher(email ?: "").matches()) {
            // The error state only changes while a view is attached, but the boolean result is
            // returned either way.
            if (isViewAttached) {
                view?.showEmailInputError()
            }
            return false
        } else {
            if (isViewAttached) {
                view?.hideEmailInputError()
            }
            return true
        }
    }
}
