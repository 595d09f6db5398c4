/*
 * Runs the advert screen without a controller. onCreate reads the advert id, builds the comment
 * list, then asks the model for the advert and for the first page of comments. Comments load by
 * offset, the number already shown, PAGE_SIZE at a time, as the list scrolls to its end. The input
 * field and the photo list are shared by adding and editing; editedComment decides which model
 * call sendComment makes. A saved comment resets input, photos and edit mode, then reloads the
 * list.
 */
package ru.velrefen.app.screens.adverts.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.app.screens.image_picker.ImagePickerActivity;
import ru.velrefen.data.ModelError;
import ru.velrefen.data.models.AdvertModel;
import ru.velrefen.domain.interactor.AdvertModelOperations;
import ru.velrefen.domain.models.AddCommentData;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AdvertComment;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.EditCommentData;
import ru.velrefen.helpers.DatesHelper;

/**
 * An advert's page: its text, the switch of its notifications and its comments (a page at a time),
 * where the resident adds a comment with photos, or edits and deletes his own.
 */
public class AdvertDetailsActivity extends AppActivity {
    public static final String ARG_NAVIGATION_BUNDLE = "ARG_NAVIGATION_BUNDLE";
    /**
     * Passed to getComments as the page size.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * The picker is asked for MAX_PHOTOS minus the photos already attached, and onActivityResult
     * drops any beyond the cap.
     */
    public static final int MAX_PHOTOS = 5;
    static final int REQUEST_PHOTOS = 1304;

    private final AdvertModelOperations advertModel = new AdvertModel();
    private long advertId;
    private CommentsAdapter adapter;
    private EditText commentInput;
    private TextView photosView;
    private CompoundButton notificationsSwitch;
    /**
     * Photos waiting to go with the next comment. The model receives copies, so clearing this list
     * after a save does not touch what was sent.
     */
    private final List<AttachedFile> photos = new ArrayList<>();
    /**
     * Non-null while a comment is being edited. sendComment then calls editComment instead of
     * addComment.
     */
    private AdvertComment editedComment;
    private boolean hasMore;
    /**
     * True from a page request until its answer or any error. It stops the scroll listener from
     * asking for the same offset twice.
     */
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.screen_advert_details;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle navigation = getIntent().getBundleExtra(ARG_NAVIGATION_BUNDLE);
        // -1 when the bundle or its id is missing; that value is still passed to the model calls
        // below.
        advertId = navigation != null ? navigation.getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", -1) : -1;
        commentInput = findViewById(R.id.comment_input);
        photosView = findViewById(R.id.comment_photos);
        notificationsSwitch = findViewById(R.id.notifications_switch);
        RecyclerView recyclerView = findViewById(R.id.advert_comments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentsAdapter(getLayoutInflater());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last visible position reaches the last item. For example, with 20
                // comments shown, position 19 >= 19 asks for the next page.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1)
                    loadComments();
            }
        });
        findViewById(R.id.comment_send_button).setOnClickListener(v -> sendComment());
        // With 2 photos attached the picker may add 3 more; with 5 attached it is asked for 0.
        findViewById(R.id.comment_attach_button).setOnClickListener(v -> startActivityForResult(new Intent(this, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, MAX_PHOTOS - photos.size()), REQUEST_PHOTOS));
        showPhotos();
        // Closed by showAdvert or onError. The comments request below runs at the same time.
        showLoadingDialog();
        advertModel.getAdvert(advertId, this::showAdvert, this::onError);
        reloadComments();
    }

    private void showAdvert(Advert advert) {
        hideLoadingDialog();
        setToolbarTitle(advert.getCategory() != null ? advert.getCategory().getName() : null);
        ((TextView) findViewById(R.id.advert_title)).setText(Html.fromHtml(advert.getTitle()));
        ((TextView) findViewById(R.id.advert_text)).setText(advert.getText() == null ? "" : Html.fromHtml(advert.getText()));
        ((TextView) findViewById(R.id.advert_date)).setText(advert.getPostDate() == null ? "" : DatesHelper.getFormattedDate(DatesHelper.initDates(advert.getPostDate())));
        // The listener is removed before setChecked so that showing the stored state does not send
        // a toggle request.
        notificationsSwitch.setOnCheckedChangeListener(null);
        notificationsSwitch.setChecked(advert.isNotificationsEnabled());
        notificationsSwitch.setOnCheckedChangeListener((button, checked) -> advertModel.advertToggleNotifications(advertId, checked, () -> { },
                error -> {
                    onError(error);
                    // The switch goes back to its earlier state once the error is shown.
                    button.setChecked(!checked);
                }));
        // The comment form is hidden when the advert does not accept comments.
        findViewById(R.id.comment_form).setVisibility(advert.isCommentsAvailable() ? View.VISIBLE : View.GONE);
    }

    private void reloadComments() {
        // Clearing first makes getItemCount 0, so loadComments asks from offset 0.
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadComments();
    }

    private void loadComments() {
        loading = true;
        // The offset is the number of comments in the adapter. After two pages of 20, the next
        // request starts at 40.
        advertModel.getComments(advertId, adapter.getItemCount(), PAGE_SIZE, (comments, more) -> {
            loading = false;
            hasMore = more;
            adapter.addItems(comments);
            adapter.notifyDataSetChanged();
        }, this::onError);
    }

    private void sendComment() {
        String text = commentInput.getText().toString().trim();
        // Text is trimmed, so whitespace alone counts as empty. Text only or photos only is enough
        // to send.
        if (TextUtils.isEmpty(text) && photos.isEmpty())
            return;
        showLoadingDialog();
        if (editedComment != null) {
            advertModel.editComment(editedComment.getId(), new ArrayList<>(photos), new EditCommentData(text), this::onCommentSaved, this::onError);
        } else {
            advertModel.addComment(new ArrayList<>(photos), new AddCommentData(advertId, text), this::onCommentSaved, this::onError);
        }
    }

    private void onCommentSaved(AdvertComment comment) {
        hideLoadingDialog();
        // Ends edit mode and empties the input and photos. The list is then reloaded from the
        // start, so it shows the server's version.
        editedComment = null;
        commentInput.setText("");
        photos.clear();
        showPhotos();
        reloadComments();
    }

    private void editComment(AdvertComment comment) {
        // Only the text goes into the field. The comment's own files are not loaded into photos,
        // so the edit is sent with whatever photos are attached now.
        editedComment = comment;
        commentInput.setText(comment.getText());
    }

    private void deleteComment(AdvertComment comment) {
        showLoadingDialog();
        advertModel.deleteAdvertComment(comment.getId(), id -> {
            hideLoadingDialog();
            // If the deleted comment was being edited, edit mode ends and the next send adds a new
            // comment; the typed text stays.
            if (editedComment != null && editedComment.getId() == comment.getId())
                editedComment = null;
            // Removes the first equal item from the adapter's own list without reloading, so the
            // next page offset is one lower.
            adapter.getItems().remove(comment);
            adapter.notifyDataSetChanged();
        }, this::onError);
    }

    private void showPhotos() {
        photosView.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
        // The text is set even while the view is hidden, with the count as the format argument.
        photosView.setText(getString(R.string.request_chat_attachments, photos.size()));
    }

    private void onError(ModelError error) {
        // Cleared so that scrolling can request the failed page again.
        loading = false;
        hideLoadingDialog();
        showIconMessage(error.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("photo_path_list");
            if (uris != null) {
                for (Uri uri : uris) {
                    // Uris beyond the cap are skipped. For example, with 4 attached and 3 picked,
                    // only the first is added.
                    if (photos.size() < MAX_PHOTOS) {
                        AttachedFile file = new AttachedFile(uri);
                        // The file name is the uri's last path segment.
                        file.setFileName(uri.getLastPathSegment());
                        photos.add(file);
                    }
                }
            }
            showPhotos();
        }
    }

    /**
     * An inner class of the activity, like CommentViewHolder, whose rows call the activity's
     * editComment and deleteComment.
     */
    class CommentsAdapter extends MainAdapter {
        CommentsAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentViewHolder(getInflater(), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((CommentViewHolder) holder).bind((AdvertComment) getItems().get(position));
        }
    }

    /**
     * A comment: author, text and photo count; the resident's own also shows edit and delete.
     */
    class CommentViewHolder extends SelfInflatingViewHolder {
        private final TextView authorView = itemView.findViewById(R.id.comment_author);
        private final TextView textView = itemView.findViewById(R.id.comment_text);
        private final TextView filesView = itemView.findViewById(R.id.comment_files);
        private final View editButton = itemView.findViewById(R.id.comment_edit);
        private final View deleteButton = itemView.findViewById(R.id.comment_delete);

        CommentViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.item_advert_comment, inflater, parent);
        }

        void bind(AdvertComment comment) {
            authorView.setText(comment.getAuthor());
            textView.setText(comment.getText());
            // Null files count as 0, which hides the count view.
            int files = comment.getFiles() == null ? 0 : comment.getFiles().size();
            filesView.setVisibility(files == 0 ? View.GONE : View.VISIBLE);
            filesView.setText(getString(R.string.request_chat_attachments, files));
            editButton.setVisibility(comment.isOwn() ? View.VISIBLE : View.GONE);
            deleteButton.setVisibility(comment.isOwn() ? View.VISIBLE : View.GONE);
            // Set on every bind, even when the buttons are hidden, so a reused row acts on its
            // current comment.
            editButton.setOnClickListener(v -> editComment(comment));
            deleteButton.setOnClickListener(v -> deleteComment(comment));
        }
    }
}
