/*
 * Shows one attachment thumbnail in a RecyclerView row, with a remove button for local files. The
 * constructor finds the two image views and builds one Glide transformation chain, which every
 * later bind reuses. bind picks the image source from the AttachedFile and wires click callbacks
 * that hand that same file back to the caller's listeners.
 */
package ru.velrefen.app.screens.requests.new_request.view_holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.domain.models.AttachedFile;

public class RequestPhotoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Built once per holder. Loaded images are fitted, then center-cropped to fill the view, and
     * then rounded when the radius is non-zero.
     */
    private MultiTransformation multiTransformation;
    private ImageView imageView;
    private ImageView removeImageView;


    public interface OnPhotoRemoveClickListener {
        void onRemoveClicked(AttachedFile attachedFile);
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClick(AttachedFile attachedFile);
    }

    RequestPhotoViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_view);
        removeImageView = itemView.findViewById(R.id.remove_image_button);
        // A zero radius leaves RoundedCorners out of the chain, so only the two scaling steps run.
        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        if (radius == 0) {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        } else {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(), new RoundedCorners(radius));
        }
    }

    /**
     * Either listener may be null. Each click handler checks for null when clicked, so a null
     * listener makes the click do nothing rather than fail.
     */
    public void bind(AttachedFile attachedFile, OnAttachmentClickListener attachmentClickListener, OnPhotoRemoveClickListener removeClickListener) {
        // A local file with a non-empty path loads from its Uri and can be removed. Otherwise a
        // non-empty url loads the preview url. When neither holds, the image is cleared and the
        // remove button hidden, so a reused holder shows nothing it showed before.
        if (attachedFile.isFile() && !TextUtils.isEmpty(attachedFile.getUri().getPath())) {
            Glide.with(App.getContext())
                    .load(attachedFile.getUri())
                    .transform(multiTransformation)
                    .into(imageView);
            removeImageView.setVisibility(View.VISIBLE);
            // The lambda captures the file passed to this bind. Binding the holder again replaces
            // the handler, so a recycled row never reports an earlier file.
            removeImageView.setOnClickListener(view -> {
                if (removeClickListener != null) {
                    removeClickListener.onRemoveClicked(attachedFile);
                }
            });
        } else if (!TextUtils.isEmpty(attachedFile.getUrl())) {
            Glide.with(App.getContext())
                    .load(attachedFile.getPreviewUrl())
                    .transform(multiTransformation)
                    .into(imageView);
            removeImageView.setVisibility(View.GONE);
            removeImageView.setOnClickListener(view -> {

            });
        } else {
            // Clearing cancels any Glide request still pending for this view. Otherwise an image
            // from the holder's previous binding could still arrive and appear.
            Glide.with(App.getContext()).clear(imageView);
            removeImageView.setVisibility(View.GONE);
            removeImageView.setOnClickListener(null);
        }
        // This is set in every branch, including the empty one, so a click always reports the
        // current file.
        imageView.setOnClickListener(view -> {
            if (attachmentClickListener != null) {
                attachmentClickListener.onAttachmentClick(attachedFile);
            }
        });
    }
}
