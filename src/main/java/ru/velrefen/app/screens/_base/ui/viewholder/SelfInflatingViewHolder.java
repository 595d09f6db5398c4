package ru.velrefen.app.screens._base.ui.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that inflates its own layout into the list.
 */
public class SelfInflatingViewHolder extends RecyclerView.ViewHolder {

    public SelfInflatingViewHolder(@LayoutRes int layout, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(layout, parent, false));
    }
}
