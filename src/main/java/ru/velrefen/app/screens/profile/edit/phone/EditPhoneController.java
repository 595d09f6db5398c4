/*
 * Drives the phone-edit form and keeps one shared User that the phone text field updates. The view
 * is attached with onTakeView, which shows the main phone and sets the send button. sendClicked
 * then submits the phone through the user model and, on success, asks the view to open code
 * confirmation. Once the view reports the code confirmed, the same mutated User is handed back
 * through closeScreenWithSuccess.
 */
package ru.velrefen.app.screens.profile.edit.phone;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.models.UserModel;
import ru.velrefen.domain.interactor.UserModelOperations;
import ru.velrefen.domain.models.RegistrationData;
import ru.velrefen.domain.models.user.User;

public class EditPhoneController<V extends EditPhoneViewOperations> extends BaseController<V> {

    /**
     * Received from the fragment's arguments and mutated in place, so the User passed to
     * closeScreenWithSuccess carries every phone typed here.
     */
    private final User cachedUserInfo;
    private final UserModelOperations userModel;

    EditPhoneController(User user) {
        cachedUserInfo = user;
        userModel = new UserModel();
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        getView().showUserPhone(cachedUserInfo.getMainPhone());
        updateForm();
    }

    /**
     * Called on each text change; stores the parsed number and re-checks isPhoneValid so the send
     * button follows the input.
     */
    void setPhone(String phone) {
        cachedUserInfo.setPhone(phone);
        updateForm();
    }

    void sendClicked() {

        if (isViewAttached())
            getView().showLoadingDialog();

        // If nothing was typed, getPhone stays null and the stored main phone is resent instead.
        String phone = cachedUserInfo.getPhone();
        if (phone == null)
            phone = cachedUserInfo.getMainPhone();
        // phone is reassigned above, so the lambda needs this separate effectively final copy.
        String sentPhone = phone;

        userModel.updatePhone(phone, () -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().moveToConfirmCode(prepareRegistrationData(sentPhone));
            }
        }, this::onLoadingError);
    }

    /**
     * Invoked by the fragment only after the confirmation activity returns RESULT_OK.
     */
    void codeWasConfirmed() {
        if (isViewAttached()) {
            getView().closeScreenWithSuccess(cachedUserInfo);
        }
    }

    private RegistrationData prepareRegistrationData(String phone) {
        RegistrationData data = new RegistrationData();
        data.setPhone(phone);
        return data;
    }

    private void updateForm() {
        getView().setNextButtonEnabled(cachedUserInfo.isPhoneValid());
    }
}
