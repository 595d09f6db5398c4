/*
 * Controller contract tying the month picker controller to its view type.
 */
package ru.velrefen.app.screens.bottom_month_picker;

import ru.velrefen.app.screens._base.controller.MVC;

public interface MonthPickerBottomControllerOperations<V extends MonthPickerBottomViewOperations> extends MVC.ControllerOperations<V> {
}
