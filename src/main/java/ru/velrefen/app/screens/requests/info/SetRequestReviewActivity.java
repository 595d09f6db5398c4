/*
 * Rates a request and optionally leaves a review. The request arrives as a parcelable extra. Star
 * taps set rate, and the send button stays disabled until at least one star is chosen. Sending
 * first saves the rate through RequestModel. Only when text or photos were given does it then post
 * a review through ServiceModel. Success returns RESULT_OK and closes the screen; either failure
 * keeps it open with a message.
 */
package ru.velrefen.app.screens.requests.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens.image_picker.ImagePickerActivity;
import ru.velrefen.data.models.RequestModel;
import ru.velrefen.data.models.ServiceModel;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.RateInfo;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.ReviewData;

/**
 * Rating a finished request: one to five stars, then, with a text or photos, a review of its
 * service.
 */
public class SetRequestReviewActivity extends AppActivity {
    public static final String EXTRA_REQUEST = "SetRequestReviewActivity.EXTRA_REQUEST";
    /**
     * Request code that onActivityResult matches to recognise the photo picker's result.
     */
    static final int REQUEST_PHOTOS = 1303;
    /**
     * The picker's limit is 5 minus the photos already picked.
     */
    static final int MAX_PHOTOS = 5;
    /**
     * Star views in order: tapping STARS[i] sets rate to i + 1.
     */
    private static final int[] STARS = {R.id.rate_1, R.id.rate_2, R.id.rate_3, R.id.rate_4, R.id.rate_5};

    private Request request;
    private int rate;
    private final List<AttachedFile> photos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_request_review;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = getIntent().getParcelableExtra(EXTRA_REQUEST);
        setToolbarTitle(request.getIdLabel());
        for (int i = 0; i < STARS.length; i++) {
            // Captured per star so each listener sets its own value.
            final int value = i + 1;
            findViewById(STARS[i]).setOnClickListener(v -> setRate(value));
        }
        findViewById(R.id.review_photo_button).setOnClickListener(v -> startActivityForResult(
                new Intent(this, ImagePickerActivity.class).putExtra(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, MAX_PHOTOS - photos.size()),
                REQUEST_PHOTOS));
        findViewById(R.id.review_send_button).setOnClickListener(v -> send());
        // Starts with no stars selected and sending disabled.
        setRate(0);
    }

    private void setRate(int rate) {
        this.rate = rate;
        for (int i = 0; i < STARS.length; i++)
            findViewById(STARS[i]).setSelected(i < rate);
        findViewById(R.id.review_send_button).setEnabled(rate > 0);
    }

    /**
     * The text is read before the calls begin. The rating must succeed before the review is
     * attempted; if the review then fails, the rating stays saved and the error is shown.
     */
    private void send() {
        String text = ((EditText) findViewById(R.id.review_text)).getText().toString().trim();
        showLoadingDialog();
        new RequestModel().setRequestRating(request.getId(), new RateInfo(rate), rated -> {
            if (TextUtils.isEmpty(text) && photos.isEmpty()) {
                done();
                return;
            }
            // A request without a service sends -1 as the service id.
            long serviceId = request.getService() != null ? request.getService().getId() : -1;
            new ServiceModel().addReview(photos, new ReviewData(request.getId(), serviceId, rate, text), this::done, this::onError);
        }, this::onError);
    }

    private void onError(ru.velrefen.data.ModelError error) {
        hideLoadingDialog();
        // A null error still hides the dialog, and shows a message with no text.
        showIconMessage(error != null ? error.getMessage() : null);
    }

    private void done() {
        hideLoadingDialog();
        // RESULT_OK is what makes RequestInfoFragment reload the request.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK && data != null) {
            // Each picked Uri becomes an attached file named after its last path segment, and the
            // count label is updated.
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("photo_path_list");
            if (uris != null) {
                for (Uri uri : uris) {
                    AttachedFile file = new AttachedFile(uri);
                    file.setFileName(uri.getLastPathSegment());
                    photos.add(file);
                }
            }
            ((TextView) findViewById(R.id.review_photos_count)).setText(getString(R.string.request_chat_attachments, photos.size()));
        }
    }
}
