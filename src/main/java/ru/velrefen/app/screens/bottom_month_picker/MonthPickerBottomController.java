/*
 * Builds the list of months offered by the bottom month picker, going back from the current moment
 * to a minimum date with newest first. The list is pushed to the view whenever a view is taken,
 * and rebuilt whenever setMinDate changes the lower bound.
 */
package ru.velrefen.app.screens.bottom_month_picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.velrefen.app.screens._base.controller.BaseController;

public class MonthPickerBottomController<V extends MonthPickerBottomViewOperations>
        extends BaseController<V>
        implements MonthPickerBottomControllerOperations<V> {

    private List<Date> availableDates = new ArrayList<>();

    private Date minDate;

    MonthPickerBottomController(Date minDate) {
        this.minDate = minDate;
        generateDates();
    }

    @Override
    public void onTakeView(V view, boolean wasConfigurationChanged) {
        super.onTakeView(view, wasConfigurationChanged);
        getView().showDates(availableDates);
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        generateDates();
    }

    private void generateDates() {
        availableDates.clear();

        Calendar minDateCalendar = Calendar.getInstance();
        minDateCalendar.setTime(minDate);

        java.util.Calendar curr = java.util.Calendar.getInstance();
        Long currTime = curr.getTime().getTime();

        // One day of slack, for example: now 15 March and minDate 1 January yields 15 March, 15
        // February and 15 January, then stops because 15 December is before minDate. Each entry
        // keeps the current day-of-month and time of day.
        Long dayInMilliseconds = 24 * 60 * 60 * 1000L;

        // Walk back month by month from now down to the minimum date
        while (currTime - dayInMilliseconds > minDateCalendar.getTime().getTime()) {
            availableDates.add(curr.getTime());
            // Calendar clamps a day that does not exist in the earlier month, so 31 March steps to
            // the last day of February, and later steps keep that smaller day.
            curr.add(Calendar.MONTH, -1);
            currTime = curr.getTime().getTime();
        }

        // onTakeView pushes the list itself, so this covers rebuilds that happen while a view is
        // already shown.
        if (isViewAttached()) {
            getView().showDates(availableDates);
        }
    }
}
