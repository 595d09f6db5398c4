/*
 * Keeps the autopayment id and e-mail given at construction and shows that e-mail whenever a view
 * attaches. On save it checks the input with Android's e-mail pattern before sending it to the
 * model. Replies reach the view only while it is still attached.
 */
package ru.velrefen.app.screens.bottom_email_autopayment;

import android.util.Patterns;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.models.AutoPaymentModel;
import ru.velrefen.domain.interactor.AutoPaymentModelOperations;

/**
 * Checks the new e-mail and sends it for the autopayment autoPaymentId.
 */
public class BottomEmailAutoPaymentController<V extends BottomEmailAutoPaymentViewOperations> extends BaseController<V> implements BottomEmailAutoPaymentControllerOperations<V> {

    private final AutoPaymentModelOperations autoPaymentModel = new AutoPaymentModel();
    /**
     * Null when the fragment's arguments held no id.
     */
    private final Integer autoPaymentId;
    private final String email;

    BottomEmailAutoPaymentController(Integer autoPaymentId, String email) {
        this.autoPaymentId = autoPaymentId;
        this.email = email;
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        // Runs on every attach, so a recreated view shows the stored e-mail again, not what was
        // typed.
        getView().showEmail(email);
    }

    @Override
    public void saveEmail(String email) {
        // Null or text that fails the pattern, such as "user@", shows the error and sends nothing.
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getView().showEmailInputError();
            return;
        }
        // The error is cleared before the request, so a valid entry removes an earlier warning.
        getView().hideEmailInputError();
        getView().showLoadingDialog();
        autoPaymentModel.setEmailAutoPayment(autoPaymentId, email, autoPayment -> {
            // The view may have been lost through onLossView while the request ran.
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().onEmailSaved(autoPayment);
            }
        }, error -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showIconMessage(error.getMessage());
            }
        });
    }
}
