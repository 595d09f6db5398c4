/*
 * Bottom month picker UI. The minimum date travels in the fragment arguments, and the controller
 * is built from it the first time the view is created. The controller then pushes the month list
 * into a RecyclerView. A tapped month is forwarded to whichever of the parent fragment or host
 * activity implements OnMonthClickListener.
 */
package ru.velrefen.app.screens.bottom_month_picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppFragment;

public class MonthPickerBottomFragment extends AppFragment implements MonthPickerBottomViewOperations {

    private static final String ARG_MIN_DATE = "ARG_MIN_DATE";

    private RecyclerView recyclerView;

    private MonthPickerBottomControllerOperations<MonthPickerBottomViewOperations> controller;
    private MonthListAdapter adapter;

    /**
     * Adds to the existing arguments rather than replacing them, so other entries survive. The
     * date is read only when the controller is created, so a later call does not reach a
     * controller that already exists.
     */
    public void setMinDate(Date minDate) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable(ARG_MIN_DATE, minDate);
        setArguments(bundle);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View rootVew) {
        recyclerView = rootVew.findViewById(R.id.list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MonthListAdapter(getLayoutInflater());
        adapter.setOnMonthClickListener(this::onMonthClicked);
        recyclerView.setAdapter(adapter);

        // An existing controller is reused when the view is recreated while the fragment stays
        // attached. A non-null savedInstanceState is reported to it as a configuration change.
        if (controller == null) {
            if (getArguments() != null) {
                Date minDate = (Date) getArguments().getSerializable(ARG_MIN_DATE);
                controller = new MonthPickerBottomController<>(minDate);
            }
        }
        controller.onTakeView(this, savedInstanceState != null);
    }

    private void onMonthClicked(Date date) {
        // The parent fragment takes precedence over the activity; if neither implements the
        // listener, the tap is dropped.
        if (getParentFragment() != null && getParentFragment() instanceof OnMonthClickListener) {
            ((OnMonthClickListener) getParentFragment()).onMonthClicked(date);
        } else if (getActivity() != null && getActivity() instanceof OnMonthClickListener) {
            ((OnMonthClickListener) getActivity()).onMonthClicked(date);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing and clearing the controller here means the next attach builds a fresh one from
        // the arguments.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showDates(List<Date> dates) {
        // Replaces the whole list and redraws every row.
        adapter.setItems(dates);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_bottom_months_picker;
    }

    public interface OnMonthClickListener {
        void onMonthClicked(Date date);
    }
}
