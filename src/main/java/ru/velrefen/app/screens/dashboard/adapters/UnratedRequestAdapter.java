/*
 * Gives the unrated requests dialog one card view per Request, reusing a recycled view when the
 * list offers one.
 */
package ru.velrefen.app.screens.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import ru.velrefen.R;
import ru.velrefen.app.screens.dashboard.view_holders.UnratedRequestItemViewHolder;
import ru.velrefen.domain.models.Request;

/**
 * The cards of the unrated requests dialog, one request each.
 */
public class UnratedRequestAdapter extends ArrayAdapter<Request> {

    public UnratedRequestAdapter(Context context) {
        // Resource 0 because getView inflates item_unrated_request itself.
        super(context, 0);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null
                ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_unrated_request, parent, false);
        // A new holder wraps the view on each call and binds the request at this position to it.
        new UnratedRequestItemViewHolder(view).bind(getItem(position));
        return view;
    }
}
