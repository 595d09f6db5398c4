/*
 * View calls the confirmation controllers make to show codes, errors and the result.
 */
package ru.velrefen.app.screens.login.confirm_code;

import ru.velrefen.app.screens._base.controller.MVC;

public interface ConfirmCodeViewOperations extends MVC.ViewOperations {
    void showResentCodeQuestion(int errorCode);

    void showCodeIncorrect();

    void showPassword(String password);

    void closeWithSuccess();
}
