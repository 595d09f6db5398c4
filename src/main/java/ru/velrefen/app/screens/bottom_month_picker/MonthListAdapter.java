/*
 * Binds each item of the month picker list to a MonthWithYearViewHolder, together with the current
 * click listener. Every item must be a Date, or the cast in onBindViewHolder fails.
 */
package ru.velrefen.app.screens.bottom_month_picker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import ru.velrefen.app.screens._base.ui.MainAdapter;

/**
 * The months of the month picker.
 */
public class MonthListAdapter extends MainAdapter {

    /**
     * Null until setOnMonthClickListener is called; whatever it holds at bind time is passed to
     * the row.
     */
    private MonthWithYearViewHolder.OnMonthClickListener onMonthClickListener;

    public MonthListAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthWithYearViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MonthWithYearViewHolder) holder).bind((Date) getItems().get(position), onMonthClickListener);
    }

    public void setOnMonthClickListener(MonthWithYearViewHolder.OnMonthClickListener onMonthClickListener) {
        this.onMonthClickListener = onMonthClickListener;
    }
}
