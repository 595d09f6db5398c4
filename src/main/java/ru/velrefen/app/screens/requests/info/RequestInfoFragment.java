/*
 * Shows one request's details, loaded by id from RequestModel. The photo strip loads through a
 * separate call. showRequest fills the text rows and hides any that are empty. It rebuilds the
 * rows for the request's dynamic fields, and switches the controls row between the rate button and
 * the given rate. After SetRequestReviewActivity returns RESULT_OK, the whole page is loaded
 * again.
 */
package ru.velrefen.app.screens.requests.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppFragment;
import ru.velrefen.app.screens._base.ui.AttachmentsAdapter;
import ru.velrefen.data.models.RequestModel;
import ru.velrefen.domain.models.ObjectDynamicField;
import ru.velrefen.domain.models.Request;

/**
 * A request's page: number, subject, status, dates, description, the values of its fields and
 * its photos; the controls row offers to rate a finished request or shows its rate.
 */
public class RequestInfoFragment extends AppFragment {
    private static final String ARG_REQUEST_ID = "RequestInfoFragment.ARG_REQUEST_ID";
    /**
     * Request code for SetRequestReviewActivity; a RESULT_OK under it triggers load().
     */
    static final int REQUEST_REVIEW = 1301;

    private final RequestModel requestModel = new RequestModel();
    /**
     * The inflated view, kept so that showRequest and setText can find their rows after the
     * asynchronous load returns.
     */
    private View root;
    private AttachmentsAdapter photosAdapter;

    static RequestInfoFragment newInstance(long requestId) {
        RequestInfoFragment fragment = new RequestInfoFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_REQUEST_ID, requestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_info;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        root = view;
        RecyclerView photos = view.findViewById(R.id.request_photos);
        // The photos scroll sideways in a single row.
        photos.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        photosAdapter = new AttachmentsAdapter(getLayoutInflater(), false);
        photos.setAdapter(photosAdapter);
        load();
    }

    /**
     * Starts two independent calls with no order between them. The request's details use the
     * loading dialog and report errors. The photos load quietly, and a failure simply leaves the
     * strip as it was.
     */
    private void load() {
        long requestId = requireArguments().getLong(ARG_REQUEST_ID);
        showLoadingDialog();
        requestModel.getRequestInfo(requestId, request -> {
            // The dialog is hidden even if the fragment has been detached, but the view is filled
            // only while it is still added.
            hideLoadingDialog();
            if (isAdded())
                showRequest(request);
        }, error -> {
            hideLoadingDialog();
            showIconMessage(error.getMessage());
        });
        requestModel.getPhotos(requestId, files -> {
            // A null file list leaves the strip unchanged.
            if (isAdded() && files != null) {
                photosAdapter.setItems(files);
                photosAdapter.notifyDataSetChanged();
            }
        }, error -> { });
    }

    private void showRequest(Request request) {
        setText(R.id.request_number, request.getIdLabel());
        setText(R.id.request_subject, request.getSubject());
        setText(R.id.request_status, request.getStatusName());
        setText(R.id.request_date, request.getCreatedDate());
        setText(R.id.request_visit_date, request.getVisitDate());
        setText(R.id.request_description, request.getDescription());
        LinearLayout fields = root.findViewById(R.id.request_fields);
        // Old rows are removed first, so reloading after a review does not show each field twice.
        fields.removeAllViews();
        for (ObjectDynamicField field : request.getRequestDynamicFields()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_service_info_row, fields, false);
            // A field with no value shows as its name followed by ": " with nothing after it.
            row.setText(field.getDynamicField().getName() + ": " + (field.getValue() == null ? "" : field.getValue()));
            fields.addView(row);
        }
        View rateButton = root.findViewById(R.id.rate_button);
        TextView rateView = root.findViewById(R.id.request_rate);
        // Only a closed request without a rate can be rated. A rated one shows its rate instead,
        // and an open one shows neither.
        boolean canRate = request.isClosed() && request.getRate() == null;
        rateButton.setVisibility(canRate ? View.VISIBLE : View.GONE);
        rateView.setVisibility(request.getRate() != null ? View.VISIBLE : View.GONE);
        if (request.getRate() != null)
            rateView.setText(getString(R.string.request_rate_value, request.getRate()));
        // The whole request is passed to the review screen, which reads its id, label and service
        // from it.
        rateButton.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), SetRequestReviewActivity.class)
                .putExtra(SetRequestReviewActivity.EXTRA_REQUEST, request), REQUEST_REVIEW));
    }

    private void setText(int id, String text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        // A null or empty value hides its row, so absent dates or descriptions take no space.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved review changes the request's rate, so the page reloads to swap the button for
        // the rate.
        if (requestCode == REQUEST_REVIEW && resultCode == Activity.RESULT_OK)
            load();
    }
}
