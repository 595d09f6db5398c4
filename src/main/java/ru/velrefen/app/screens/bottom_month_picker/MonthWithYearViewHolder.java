/*
 * One row of the month list: shows a month with its year, formatted by DatesHelper, and reports
 * the bound date on tap.
 */
package ru.velrefen.app.screens.bottom_month_picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

public class MonthWithYearViewHolder extends RecyclerView.ViewHolder {

    private TextView month;

    public MonthWithYearViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        super(createView(layoutInflater, parent));
        initViews();
    }

    private void initViews() {
        month = itemView.findViewById(R.id.month);
    }

    public void bind(Date date, OnMonthClickListener clickListener) {
        month.setText(DatesHelper.getFormattedMonthWithYear(date));

        // The click listener is set again on every bind, so a recycled row reports its current
        // date; with a null listener the tap does nothing.
        itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onMonthClicked(date);
            }
        });
    }

    /**
     * Static because it builds the argument to super(), where instance methods cannot be called
     * yet. The layout is inflated unattached, leaving the RecyclerView to add it.
     */
    private static View createView(LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.item_month_with_year, parent, false);
    }

    public interface OnMonthClickListener {
        void onMonthClicked(Date date);
    }
}
