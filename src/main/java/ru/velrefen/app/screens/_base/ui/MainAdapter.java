package ru.velrefen.app.screens._base.ui;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of mixed items; subclasses pick the row by the item's type. The setters
 * do not notify: callers call notifyDataSetChanged() when they are done.
 */
public abstract class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater inflater;
    private List<Object> items = new ArrayList<>();

    public MainAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * The adapter's own list: changes to it change the rows.
     */
    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = new ArrayList<>(items);
    }

    public void addItems(List<?> items) {
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
