package ru.velrefen.app.screens.login.flat;

import ru.velrefen.app.screens._base.controller.MVC;

interface EnterFlatControllerOperations<V extends EnterFlatViewOperations> extends MVC.ControllerOperations<V> {
    void setFlat(String flat);

    void continueRegistration(boolean noFlat);
}
