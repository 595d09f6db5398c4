/*
 * Adds to the base view contract two calls: one for an account added successfully, one for showing
 * the receipt month.
 */
package ru.velrefen.app.screens.addpersonalaccount;

import java.util.Date;

import ru.velrefen.app.screens._base.controller.MVC;

/**
 * View contract of the add-personal-account screen.
 */
public interface AddPersonalAccountViewOperations extends MVC.ViewOperations {
    void successAddedPersonalAccount();

    void showReceiptPeriod(Date receiptPeriod);
}
