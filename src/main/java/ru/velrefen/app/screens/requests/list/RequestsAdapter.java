/*
 * Adapter for the requests list. It creates a RequestViewHolder for each row and binds it to the
 * Request at that position, along with the current click listener.
 */
package ru.velrefen.app.screens.requests.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.domain.models.Request;

/**
 * The resident's requests, one row each.
 */
public class RequestsAdapter extends MainAdapter {
    /**
     * Read at each bind, so a listener set later reaches only rows bound after that point.
     */
    private OnRequestClickListener onRequestClickListener;

    public interface OnRequestClickListener {
        void onRequestClicked(Request request);
    }

    public RequestsAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public void setOnRequestClickListener(OnRequestClickListener onRequestClickListener) {
        this.onRequestClickListener = onRequestClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RequestViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RequestViewHolder) holder).bind((Request) getItems().get(position), onRequestClickListener);
    }
}
