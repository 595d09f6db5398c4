package ru.velrefen.app.screens.addpersonalaccount;

import java.util.Date;

import ru.velrefen.app.screens._base.controller.MVC;

/**
 * Input of the add-personal-account form: the account number, the sum of a receipt (rubles) and
 * its month.
 */
public interface AddPersonalAccountControllerOperations<V extends AddPersonalAccountViewOperations> extends MVC.ControllerOperations<V> {
    void setAccount(String account);

    void setSum(double sum);

    void setReceiptPeriod(Date date);

    void nextClicked();
}
