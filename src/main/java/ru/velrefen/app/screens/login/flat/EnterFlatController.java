/*
 * Holds the RegistrationData for the flat step. It shows the data when a view attaches, stores
 * every text change as the flat number, and on continue either asks for the missing-flat warning
 * or hands the data to the next screen.
 */
package ru.velrefen.app.screens.login.flat;

import android.text.TextUtils;

import ru.velrefen.app.screens._base.controller.BaseController;
import ru.velrefen.domain.models.RegistrationData;

class EnterFlatController<V extends EnterFlatViewOperations> extends BaseController<V> implements EnterFlatControllerOperations<V> {
    private RegistrationData registrationData;

    EnterFlatController(RegistrationData registrationData) {
        this.registrationData = registrationData;
    }

    @Override
    public void onTakeView(V view, boolean stateRestored) {
        super.onTakeView(view, stateRestored);
        getView().showData(registrationData);
    }

    @Override
    public void setFlat(String flat) {
        // Called on each text change, so the stored value always matches the field, including an
        // empty string.
        registrationData.setFlatNumber(flat);
    }

    @Override
    public void continueRegistration(boolean noFlat) {
        // Warns only when not skipping and the flat is null or empty: false with "" warns, false
        // with "12" proceeds, and true always proceeds.
        if (!noFlat && TextUtils.isEmpty(registrationData.getFlatNumber())) {
            if (isViewAttached()) {
                getView().showNoFlatWarning();
            }
        } else {
            if (isViewAttached()) {
                getView().showTenantRegistrationScreen(registrationData);
            }
        }
    }
}
