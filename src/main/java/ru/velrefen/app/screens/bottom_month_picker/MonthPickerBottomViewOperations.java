package ru.velrefen.app.screens.bottom_month_picker;

import java.util.Date;
import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;

/**
 * The list of months to pick from, newest first.
 */
public interface MonthPickerBottomViewOperations extends MVC.ViewOperations {

    void showDates(List<Date> dates);
}
