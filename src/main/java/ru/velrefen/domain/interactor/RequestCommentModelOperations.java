/*
 * Declares the comment thread of a request: comments are fetched in pages by offset and limit, and
 * a new comment is created from a RequestComment. Files are uploaded against a comment id. Each
 * call answers through a listener below or through the inherited OnErrorListener.
 */
package ru.velrefen.domain.interactor;

import android.net.Uri;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.RequestComment;

public interface RequestCommentModelOperations extends MVC.ModelOperations {
    void getComments(long requestId, int offset, int limit, CommentsListener commentsListener, OnErrorListener onErrorListener);

    void createComment(RequestComment requestComment, CommentCreationListener commentCreationListener, OnErrorListener onErrorListener);

    void uploadAttachment(long requestCommentId, Uri uri, OnAttachmentUploadedListener onAttachmentUploadedListener, OnErrorListener onErrorListener);

    interface CommentsListener {
        void onCommentsLoaded(List<RequestComment> comments, boolean hasMore);
    }

    interface CommentCreationListener {
        void onCommentCreated(RequestComment requestComment);
    }

    interface OnAttachmentUploadedListener {
        void onAttachmentUploaded();
    }
}
