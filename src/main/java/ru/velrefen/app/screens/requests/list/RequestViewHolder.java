/*
 * Binds one request to a list row: its number, subject, status and creation date. A tap hands the
 * request to the listener passed in at bind time. The date row is hidden when the request has no
 * creation date.
 */
package ru.velrefen.app.screens.requests.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.Request;

/**
 * A request row: number, subject, status and date.
 */
public class RequestViewHolder extends SelfInflatingViewHolder {
    private final TextView numberView = itemView.findViewById(R.id.request_number);
    private final TextView subjectView = itemView.findViewById(R.id.request_subject);
    private final TextView statusView = itemView.findViewById(R.id.request_status);
    private final TextView dateView = itemView.findViewById(R.id.request_date);

    RequestViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_request, inflater, parent);
    }

    public void bind(final Request request, final RequestsAdapter.OnRequestClickListener listener) {
        numberView.setText(request.getIdLabel());
        subjectView.setText(request.getSubject());
        statusView.setText(request.getStatusName());
        dateView.setText(request.getCreatedDate());
        // Only the date hides when absent; the other rows stay visible even if their text is
        // empty.
        dateView.setVisibility(request.getCreatedDate() == null ? View.GONE : View.VISIBLE);
        // The listener is checked at tap time, so a null listener makes taps do nothing.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRequestClicked(request);
            }
        });
    }
}
