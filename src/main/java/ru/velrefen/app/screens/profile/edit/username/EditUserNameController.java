/*
 * Keeps the name-edit form in sync with a shared User: each field setter writes into it, and first
 * or last name changes re-check isNameValid to set the save button. onTakeView fills the fields
 * from that User. nextClicked sends the whole User through the user model and passes it back to
 * the view on success.
 */
package ru.velrefen.app.screens.profile.edit.username;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.data.models.UserModel;
import ru.velrefen.domain.interactor.UserModelOperations;
import ru.velrefen.domain.models.user.User;

public class EditUserNameController<V extends EditUserNameViewOperations> extends BaseController<V> implements EditUserNameControllerOperations<V> {

    /**
     * Mutated by each setter, so nextClicked sends whatever the fields last held.
     */
    private final User cachedUserInfo;
    private final UserModelOperations userModel;

    public EditUserNameController(User user) {
        this.cachedUserInfo = user;
        userModel = new UserModel();
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        getView().showUserInfo(cachedUserInfo);
        updateForm();
    }

    @Override
    public void setFirstName(String firstName) {
        cachedUserInfo.setFirstName(firstName);
        updateForm();
    }

    @Override
    public void setLastName(String lastName) {
        cachedUserInfo.setLastName(lastName);
        updateForm();
    }

    /**
     * Unlike the other setters this does not call updateForm, so the save button state stays as it
     * was.
     */
    @Override
    public void setPatronymicName(String patronymicName) {
        cachedUserInfo.setMiddleName(patronymicName);
    }

    private void updateForm() {
        getView().setNextButtonEnabled(cachedUserInfo.isNameValid());
    }

    @Override
    public void nextClicked() {
        if (isViewAttached())
            getView().showLoadingDialog();
        // On failure onLoadingError handles the error and showUserNameUpdated is not called.
        userModel.updateUserName(cachedUserInfo, () -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showUserNameUpdated(cachedUserInfo);
            }
        }, this::onLoadingError);
    }
}
