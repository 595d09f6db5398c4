/*
 * Shows one request's chat and sends new messages to it. Comments load in pages through
 * RequestCommentModel: the page's offset is the number of rows the adapter already holds, and the
 * scroll listener asks for the next page when the last row becomes visible. A send first creates
 * the comment. Then uploadAttachments uploads the picked photos to that comment one at a time,
 * each upload starting in the previous one's success callback. After the last upload, the input
 * and attachments are cleared and the list reloads from the first page. The hasMore and loading
 * flags, shared by the scroll listener and loadPage, keep two page loads from overlapping.
 */
package ru.velrefen.app.screens.requests.info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppFragment;
import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.app.screens.image_picker.ImagePickerActivity;
import ru.velrefen.data.ModelError;
import ru.velrefen.data.models.RequestCommentModel;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.RequestComment;

/**
 * A request's chat with the company: its messages a page at a time (the next page when scrolled
 * to the end), a text box, and photos to attach; a message is sent, then its photos one by one.
 */
public class RequestChatFragment extends AppFragment {
    /**
     * Argument key under which newInstance stores the request id; onCreateViewCustom reads it
     * back.
     */
    private static final String ARG_REQUEST_ID = "RequestChatFragment.ARG_REQUEST_ID";
    /**
     * Each page asks for up to 20 comments starting at the current row count: with 40 rows shown,
     * the next call asks for offset 40 and size 20.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Cap on photos per message. The picker is told how many are still free (5 minus those already
     * picked), and onActivityResult drops any beyond the cap.
     */
    public static final int MAX_ATTACHMENTS = 5;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    static final int REQUEST_PHOTOS = 1302;

    private final RequestCommentModel commentModel = new RequestCommentModel();
    private long requestId;
    private CommentsAdapter adapter;
    private EditText messageInput;
    private TextView attachmentsView;
    /**
     * Photos picked for the next message. They are cleared only after the comment and every upload
     * succeed, so a failure leaves them in place.
     */
    private final List<Uri> attachments = new ArrayList<>();
    /**
     * Set from the more flag of the last page; the scroll listener loads nothing once it is false.
     */
    private boolean hasMore;
    /**
     * True while a page request is in flight, so scrolling does not start a second request for the
     * same offset.
     */
    private boolean loading;

    static RequestChatFragment newInstance(long requestId) {
        RequestChatFragment fragment = new RequestChatFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_REQUEST_ID, requestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_chat;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        requestId = requireArguments().getLong(ARG_REQUEST_ID);
        messageInput = view.findViewById(R.id.message_input);
        attachmentsView = view.findViewById(R.id.message_attachments);
        RecyclerView recyclerView = view.findViewById(R.id.comments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentsAdapter(getLayoutInflater());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last visible position reaches the last row: with 20 rows,
                // position 19 >= 20 - 1 triggers the next page.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1)
                    loadPage();
            }
        });
        view.findViewById(R.id.send_button).setOnClickListener(v -> send());
        // The picker's limit is computed at tap time: with 3 photos already attached, it may add 2
        // more.
        view.findViewById(R.id.attach_button).setOnClickListener(v -> startActivityForResult(
                new Intent(getActivity(), ImagePickerActivity.class)
                        .putExtra(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, MAX_ATTACHMENTS - attachments.size()), REQUEST_PHOTOS));
        // Hides the attachments label, since the list is empty at this point.
        showAttachments();
        // Loads the first page.
        reload();
    }

    /**
     * Emptying the adapter first makes the next offset 0, so the list is fetched again from the
     * start rather than appended to.
     */
    private void reload() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    private void loadPage() {
        loading = true;
        // The offset is the row count at call time, so pages arrive in order and each one is
        // appended after the previous.
        commentModel.getComments(requestId, adapter.getItemCount(), PAGE_SIZE, (comments, more) -> {
            // The flags are reset before the isAdded check, so they stay correct even when the
            // result arrives after the view is gone.
            loading = false;
            hasMore = more;
            if (!isAdded())
                return;
            adapter.addItems(comments);
            adapter.notifyDataSetChanged();
        }, this::onError);
    }

    /**
     * Shared by page loading, comment creation and uploads. It clears loading and hides the
     * loading dialog whichever step failed.
     */
    private void onError(ModelError error) {
        loading = false;
        hideLoadingDialog();
        showIconMessage(error.getMessage());
    }

    private void send() {
        String text = messageInput.getText().toString().trim();
        // A message with neither text nor photos is not sent; text alone or photos alone are
        // enough.
        if (TextUtils.isEmpty(text) && attachments.isEmpty())
            return;
        showLoadingDialog();
        // uploadAttachments gets a copy to consume, so the attachments list itself stays untouched
        // until every upload has finished.
        commentModel.createComment(new RequestComment(requestId, text), comment -> uploadAttachments(comment.getId(), new ArrayList<>(attachments)), this::onError);
    }

    /**
     * Uploads the head of left, then calls itself from the success callback with the rest, so
     * uploads run strictly one after another. A failure goes to onError and ends the chain, with
     * the input text and attachments kept.
     */
    private void uploadAttachments(long commentId, List<Uri> left) {
        // Empty list: every photo is uploaded, or there were none, so the form is reset and the
        // chat reloads to show the new message.
        if (left.isEmpty()) {
            hideLoadingDialog();
            messageInput.setText("");
            attachments.clear();
            showAttachments();
            reload();
            return;
        }
        // left.remove(0) shortens the list that the next call receives.
        Uri uri = left.remove(0);
        commentModel.uploadAttachment(commentId, uri, () -> uploadAttachments(commentId, left), this::onError);
    }

    private void showAttachments() {
        // The label shows only when photos are picked; its text carries the count.
        attachmentsView.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        attachmentsView.setText(getString(R.string.request_chat_attachments, attachments.size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, changes nothing.
        if (requestCode == REQUEST_PHOTOS && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns its choice as a Uri list under this key.
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("photo_path_list");
            if (uris != null) {
                for (Uri uri : uris) {
                    // Photos beyond MAX_ATTACHMENTS are dropped: with 4 attached and 3 returned,
                    // only the first one is added.
                    if (attachments.size() < MAX_ATTACHMENTS)
                        attachments.add(uri);
                }
            }
            showAttachments();
        }
    }

    /**
     * Adapter for the chat list; every item it holds is a RequestComment, cast as such at bind
     * time.
     */
    static class CommentsAdapter extends MainAdapter {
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
            ((CommentViewHolder) holder).bind((RequestComment) getItems().get(position));
        }
    }

    /**
     * A message: the resident's on the right, the company's on the left, with its attachment count.
     */
    static class CommentViewHolder extends SelfInflatingViewHolder {
        /**
         * Holds the message text; its selected state marks the resident's messages.
         */
        private final LinearLayout bubble = itemView.findViewById(R.id.comment_bubble);
        private final TextView authorView = itemView.findViewById(R.id.comment_author);
        private final TextView textView = itemView.findViewById(R.id.comment_text);
        private final TextView filesView = itemView.findViewById(R.id.comment_files);

        CommentViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.item_request_comment, inflater, parent);
        }

        void bind(RequestComment comment) {
            ((LinearLayout) itemView).setGravity(comment.isFromResident() ? Gravity.END : Gravity.START);
            authorView.setText(comment.getAuthor());
            textView.setText(comment.getText());
            List<AttachedFile> files = comment.getFiles();
            // The attachments line is hidden when the comment has no file list or an empty one.
            filesView.setVisibility(files == null || files.isEmpty() ? View.GONE : View.VISIBLE);
            // When the list is null the text is left as it was, but the view is already hidden
            // above.
            if (files != null)
                filesView.setText(itemView.getContext().getString(R.string.request_chat_attachments, files.size()));
            // The bubble is selected only for the resident's messages, so the two sides can be
            // styled apart.
            bubble.setSelected(comment.isFromResident());
        }
    }
}
