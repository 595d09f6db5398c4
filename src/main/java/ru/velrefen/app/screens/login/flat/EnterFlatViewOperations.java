/*
 * Screen actions EnterFlatController needs: fill the flat field, move on to tenant info, or warn
 * about a missing flat.
 */
package ru.velrefen.app.screens.login.flat;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.RegistrationData;

interface EnterFlatViewOperations extends MVC.ViewOperations {
    void showData(RegistrationData registrationData);

    void showTenantRegistrationScreen(RegistrationData registrationData);

    void showNoFlatWarning();
}
