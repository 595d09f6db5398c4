package ru.velrefen.data.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.APIMethods;
import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.RequestCommentModelOperations;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.RequestComment;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.utils.ExtensionsKt;

/**
 * Model for the comments on one request and for their attachments. In getComments and
 * createComment a missing API service is ignored, so neither listener is called and the caller
 * gets no callback at all.
 */
public class RequestCommentModel implements RequestCommentModelOperations {

    @Override
    public void getComments(long requestId, int offset, int limit,
                            final CommentsListener commentsListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null) {
            // offset and limit page through the comments. The has-more flag in the reply tells the
            // caller whether another page exists.
            Call<PageInfo<RequestComment>> call = apiMethods.getRequestComments(requestId, offset, limit);
            call.enqueue(new RetrofitCallback<PageInfo<RequestComment>>() {
                @Override
                public void onSuccess(Call<PageInfo<RequestComment>> call, Response<PageInfo<RequestComment>> response) {
                    commentsListener.onCommentsLoaded(response.body().getResults(), response.body().isHasMore());
                }

                @Override
                public void onError(ModelError modelError) {
                    onErrorListener.onError(modelError);
                }
            });
        }
    }

    @Override
    public void createComment(RequestComment requestComment,
                              final CommentCreationListener commentCreationListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods != null) {
            Call<RequestComment> call = apiMethods.createComment(requestComment);
            call.enqueue(new RetrofitCallback<RequestComment>() {
                @Override
                public void onSuccess(Call<RequestComment> call, Response<RequestComment> response) {
                    // The creation listener may be null. The error listener must not be, since it
                    // is called without a check.
                    if (commentCreationListener != null) {
                        commentCreationListener.onCommentCreated(response.body());
                    }
                }

                @Override
                public void onError(ModelError modelError) {
                    onErrorListener.onError(modelError);
                }
            });
        }
    }

    /**
     * Decodes the content at uri (a file that is no image is read as it is) on a background
     * thread, writes the bytes to a cache file on the main thread, then uploads that file as the
     * multipart part "files". A null uri counts as nothing to upload and reports success at once.
     * Both listeners are called without null checks.
     */
    @Override
    public void uploadAttachment(final long requestCommentId, final Uri uri, final OnAttachmentUploadedListener onAttachmentUploadedListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        if (uri != null) {
            new AsyncTask<Void, Void, byte[]>() {
                @Override
                protected byte[] doInBackground(Void... params) {
                    byte[] byteArray = null;
                    try (InputStream input = App.getContext().getContentResolver().openInputStream(uri)) {
                        Bitmap b = BitmapFactory.decodeStream(input);
                        // A file that decodes to no bitmap, such as a document, is sent as its own
                        // bytes. A bitmap's JPEG bytes are the result for a uri that is not an
                        // image; for images they are replaced below by a PNG re-encoding.
                        byteArray = b == null ? ExtensionsKt.getBytesFromUri(App.getContext(), uri) : FilesHelper.getBytesFromBitmap(b);
                        if (b != null && StringsHelper.fileIsImage(uri)) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument 0 is ignored.
                            b.compress(Bitmap.CompressFormat.PNG, 0, stream);
                            byteArray = stream.toByteArray();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Stays null if the stream could not be opened, which leads to the image_error
                    // report in onPostExecute.
                    return byteArray;
                }

                @Override
                protected void onPostExecute(byte[] byteArray) {
                    super.onPostExecute(byteArray);
                    // The API service is looked up only after decoding finishes. If it is
                    // unavailable by then, image_error is reported rather than the server error.
                    APIMethods apiMethods = RetrofitManager.getAPIService();
                    if (byteArray != null && apiMethods != null) {
                        File imageFile = null;
                        try {
                            String fileName = StringsHelper.generateRandomFileName(uri);
                            imageFile = new File(App.getContext().getCacheDir(), fileName);
                            imageFile.createNewFile();
                            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                                outputStream.write(byteArray);
                                outputStream.flush();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A cache file that could not be written is reported, not uploaded.
                            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
                            return;
                        }
                        // The media type comes from the content resolver for the original uri,
                        // whatever re-encoding happened above; a uri it has no type for, such as
                        // a plain file location, is sent as application/octet-stream.
                        String type = App.getContext().getContentResolver().getType(uri);
                        RequestBody attachment = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), imageFile);
                        MultipartBody.Part file = MultipartBody.Part.createFormData("files", imageFile.getName(), attachment);
                        Call<RequestComment> call = apiMethods.uploadRequestAttachedFile(requestCommentId, file);
                        // The cache file is deleted once the upload has ended either way.
                        final File sentFile = imageFile;
                        call.enqueue(new RetrofitCallback<RequestComment>() {
                            @Override
                            public void onSuccess(Call<RequestComment> call, Response<RequestComment> response) {
                                sentFile.delete();
                                // The returned comment is not passed on. The listener only learns
                                // that the upload finished.
                                onAttachmentUploadedListener.onAttachmentUploaded();
                            }

                            @Override
                            public void onError(ModelError modelError) {
                                sentFile.delete();
                                onErrorListener.onError(modelError);
                            }
                        });
                    } else {
                        onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
                    }
                }
            }.execute();
        } else {
            // With no uri there is nothing to attach, so the caller carries on as if the upload
            // had completed.
            onAttachmentUploadedListener.onAttachmentUploaded();
        }
    }
}
