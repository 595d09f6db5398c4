/*
 * Loads and changes adverts, their categories and their comments through the main API service,
 * reporting each result to a listener passed in by the caller. Every network method enqueues a
 * Retrofit call whose RetrofitCallback sends success to the matching listener and a ModelError to
 * the error listener. Before adding or editing a comment, each attached file with a URI becomes a
 * multipart part. A background AsyncTask reads its bytes, re-encoding images as PNG. Then, on the
 * main thread, the task writes those bytes to a cache file and appends the part to a list shared
 * by all tasks of that call. The request is sent through sendComment or updateComment only once
 * that list holds one part for each such attachment.
 */
package ru.velrefen.data.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.APIMethods;
import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.AdvertModelOperations;
import ru.velrefen.domain.models.AddCommentData;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AdvertCategoriesResultResponse;
import ru.velrefen.domain.models.AdvertCategory;
import ru.velrefen.domain.models.AdvertCategoryResponse;
import ru.velrefen.domain.models.AdvertComment;
import ru.velrefen.domain.models.AdvertNotificationsEnabled;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.EditCommentData;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.utils.ExtensionsKt;

public class AdvertModel implements AdvertModelOperations {

    @Override
    public void getNews(Long categoryId, int skip, int limit, ActualAdvertsListener actualAdvertsListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        Call<PageInfo<Advert>> call = RetrofitManager.getAPIService().getNews(categoryId, skip, limit);
        call.enqueue(new RetrofitCallback<PageInfo<Advert>>() {
            @Override
            public void onSuccess(Call<PageInfo<Advert>> call, Response<PageInfo<Advert>> response) {
                List<Advert> adverts = response.body().getResults();
                // Each advert from this feed is marked as not archived before delivery, so the
                // flag the listener sees is set here, whatever the server sent.
                for (int i = 0; i < adverts.size(); i++) {
                    adverts.get(i).setArchived(false);
                }
                // The page's hasMore flag tells the caller whether another page can be requested
                // with a larger skip.
                actualAdvertsListener.onActualAdvertsLoaded(adverts, response.body().isHasMore());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getAdvert(long advertId, AdvertListener advertListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        Call<Advert> call = RetrofitManager.getAPIService().advertInfo(advertId);
        call.enqueue(new RetrofitCallback<Advert>() {
            @Override
            public void onSuccess(Call<Advert> call, Response<Advert> response) {
                advertListener.onAdvertLoaded(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getCategories(final CategoriesListener categoriesListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        Call<AdvertCategoriesResultResponse> call = RetrofitManager.getAPIService().getCategories();
        call.enqueue(new RetrofitCallback<AdvertCategoriesResultResponse>() {
            @Override
            public void onSuccess(Call<AdvertCategoriesResultResponse> call, Response<AdvertCategoriesResultResponse> response) {
                // Unlike the other handlers, a missing body or a missing result list yields an
                // empty category list, and the listener is still called.
                AdvertCategoriesResultResponse result = response.body();
                List<AdvertCategory> categories = new ArrayList<>();
                if (result != null && result.getResults() != null) {
                    for (AdvertCategoryResponse r : result.getResults()) {
                        // Each response entry wraps one category. Only the inner category is kept,
                        // in server order.
                        categories.add(r.getCategory());
                    }
                }
                categoriesListener.onCategoriesLoaded(categories);
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getCategory(long categoryId, final CategoryListener categoryListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        Call<AdvertCategory> call = RetrofitManager.getAPIService().getCategory(categoryId);
        call.enqueue(new RetrofitCallback<AdvertCategory>() {
            @Override
            public void onSuccess(Call<AdvertCategory> call, Response<AdvertCategory> response) {
                categoryListener.onCategoryLoaded(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void getComments(long advertId, int skip, int limit, CommentsListener commentsListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        Call<PageInfo<AdvertComment>> call = RetrofitManager.getAPIService().newsComments(advertId, skip, limit);
        call.enqueue(new RetrofitCallback<PageInfo<AdvertComment>>() {
            @Override
            public void onSuccess(Call<PageInfo<AdvertComment>> call, Response<PageInfo<AdvertComment>> response) {
                // The page's results and its hasMore flag are passed together, so the caller can
                // page with skip and limit.
                commentsListener.onCommentsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void addComment(List<AttachedFile> attachments, AddCommentData addCommentData, AddAdvertCommentListener addCommentListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Parts are appended as each background read finishes, so their order follows completion
        // order, not the order of attachments.
        List<MultipartBody.Part> files = new ArrayList<>();
        // With no attachment to read, the comment is sent at once with an empty parts list.
        if (withUri(attachments) > 0) {
            // Null attachments and attachments without a URI are skipped here, and withUri skips
            // them in the same way, so the number of tasks started matches the count the send
            // condition waits for.
            for (int i = 0; i < attachments.size(); i++) {
                AttachedFile attachment = attachments.get(i);
                if (attachment != null && attachment.getUri() != null) {

                    // Reading and decoding run in doInBackground, off the main thread. The bytes
                    // then reach onPostExecute, which AsyncTask runs on the main thread, so the
                    // shared files list is only changed from that one thread.
                    new AsyncTask<Void, Void, byte[]>() {
                        @Override
                        protected byte[] doInBackground(Void[] voids) {
                            byte[] bitmapdata = null;
                            // Image URIs are decoded to a Bitmap and compressed to PNG. Because
                            // PNG is lossless, the quality argument 0 is ignored. Other files are
                            // read as raw bytes through getBytesFromUri.
                            if (StringsHelper.fileIsImage(attachment.getUri())) {
                                try (InputStream in = App.getContext().getContentResolver().openInputStream(attachment.getUri())) {
                                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                                    bitmapdata = FilesHelper.getBytesFromBitmap(bitmap);
                                    if (StringsHelper.fileIsImage(attachment.getUri())) {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                                        bitmapdata = stream.toByteArray();
                                    }
                                } catch (IOException e) {
                                    // On a read failure the stack trace is printed and null is
                                    // returned, which onPostExecute reports as an image error.
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    bitmapdata = ExtensionsKt.getBytesFromUri(App.getContext(), attachment.getUri());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            return bitmapdata;
                        }

                        @Override
                        protected void onPostExecute(byte[] bitmapdata) {
                            super.onPostExecute(bitmapdata);
                            // Null bytes mean the read failed. In that case the error listener is
                            // called and no part is added, so files.size() cannot reach the
                            // withUri count and this call sends no request.
                            if (bitmapdata != null) {
                                File f = null;
                                try {
                                    // The cache file is named by
                                    // StringsHelper.generateRandomFileName for this URI, whereas
                                    // editComment uses the attachment's own file name.
                                    f = new File(App.getContext().getCacheDir(), StringsHelper.generateRandomFileName(attachment.getUri()));
                                    f.createNewFile();
                                    FileOutputStream fos = new FileOutputStream(f);
                                    fos.write(bitmapdata);
                                    fos.flush();
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
                                    return;
                                }

                                // The media type is the one the content resolver reports for the
                                // URI. Every part uses the form field "files", with the cache
                                // file's name as its file name.
                                RequestBody requestFile = RequestBody.create(MediaType.parse(App.getContext().getContentResolver().getType(attachment.getUri())), f);
                                MultipartBody.Part multiPart = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
                                files.add(multiPart);

                                // Each successful read adds exactly one part. The request goes out
                                // only when the part count equals the number of attachments with a
                                // URI, that is, after the last attachment is ready.
                                if (files.size() == withUri(attachments)) {
                                    sendComment(files, addCommentData, addCommentListener, onErrorListener);
                                }
                            } else {
                                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
                            }
                        }
                    }.execute();
                }
            }
        } else {
            sendComment(files, addCommentData, addCommentListener, onErrorListener);
        }
    }

    /** How many attachments have a URI to read: only those become parts. */
    private static int withUri(List<AttachedFile> attachments) {
        // This count uses the same null checks as the loops in addComment and editComment, so the
        // send condition stays in step with the tasks those loops start.
        int count = 0;
        for (AttachedFile file : attachments) {
            if (file != null && file.getUri() != null) count++;
        }
        return count;
    }

    /**
     * Sends the comment data and all gathered parts in one multipart request. The comment from the
     * response body goes to the listener.
     */
    private void sendComment(List<MultipartBody.Part> files, AddCommentData addCommentData, AddAdvertCommentListener addCommentListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Objects.requireNonNull makes a null API service fail here with a NullPointerException
        // rather than at the call below.
        Call<AdvertComment> call = Objects.requireNonNull(RetrofitManager.getAPIService()).addComment(files, addCommentData);
        call.enqueue(new RetrofitCallback<AdvertComment>() {
            @Override
            public void onSuccess(Call<AdvertComment> call, Response<AdvertComment> response) {
                addCommentListener.onAdvertCommentAdded(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void editComment(long commentId, List<AttachedFile> attachments, EditCommentData editCommentData, AddAdvertCommentListener addCommentListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        List<MultipartBody.Part> files = new ArrayList<>();
        if (withUri(attachments) > 0) {
            for (int i = 0; i < attachments.size(); i++) {
                AttachedFile attachment = attachments.get(i);
                if (attachment != null && attachment.getUri() != null) {

                    new AsyncTask<Void, Void, byte[]>() {
                        @Override
                        protected byte[] doInBackground(Void... voids) {

                            byte[] bitmapdata = null;

                            // Any IOException, whether from opening this stream or from reading a
                            // non-image through getBytesFromUri, is caught below and leaves the
                            // result null.
                            try (InputStream in = App.getContext().getContentResolver().openInputStream(attachment.getUri())) {
                                // Only images are decoded and re-encoded. Anything else, such as a
                                // document, is sent as its raw bytes, as in addComment.
                                if (!StringsHelper.fileIsImage(attachment.getUri())) {
                                    return ExtensionsKt.getBytesFromUri(App.getContext(), attachment.getUri());
                                }
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                bitmapdata = FilesHelper.getBytesFromBitmap(bitmap);

                                if (StringsHelper.fileIsImage(attachment.getUri())) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                                    bitmapdata = stream.toByteArray();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            return bitmapdata;
                        }

                        @Override
                        protected void onPostExecute(byte[] bitmapdata) {
                            super.onPostExecute(bitmapdata);

                            if (bitmapdata != null) {
                                File f = null;
                                try {
                                    // The file is named by attachment.getFileName() instead of a
                                    // generated name.
                                    f = new File(App.getContext().getCacheDir(), attachment.getFileName());
                                    f.createNewFile();
                                    FileOutputStream fos = new FileOutputStream(f);
                                    fos.write(bitmapdata);
                                    fos.flush();
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
                                    return;
                                }

                                RequestBody requestFile = RequestBody.create(MediaType.parse(App.getContext().getContentResolver().getType(attachment.getUri())), f);
                                MultipartBody.Part multiPart = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
                                files.add(multiPart);

                                // The edit goes out only when every attachment with a URI has
                                // added its part, as in addComment.
                                if (files.size() == withUri(attachments)) {
                                    updateComment(commentId, files, editCommentData, addCommentListener, onErrorListener);
                                }
                            } else {
                                // A failed read reports an image error and adds no part.
                                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
                            }
                        }
                    }.execute();
                }
            }
        } else {
            // With no attachment to read, the edit is sent at once with an empty parts list.
            updateComment(commentId, files, editCommentData, addCommentListener, onErrorListener);
        }
    }

    /**
     * Sends the edit for commentId together with the gathered parts. On success the updated
     * comment is reported through the same AddAdvertCommentListener used when adding.
     */
    private void updateComment(long commentId, List<MultipartBody.Part> files, EditCommentData editCommentData, AddAdvertCommentListener addCommentListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        Call<AdvertComment> call = Objects.requireNonNull(RetrofitManager.getAPIService()).editAdvertComment(commentId, files, editCommentData);
        call.enqueue(new RetrofitCallback<AdvertComment>() {
            @Override
            public void onSuccess(Call<AdvertComment> call, Response<AdvertComment> response) {
                addCommentListener.onAdvertCommentAdded(response.body());
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void deleteAdvertComment(long commentId, DeleteAdvertCommentListener deleteAdvertCommentListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The response body is not read. On success the listener receives the commentId that was
        // requested.
        Call<ResponseBody> call = Objects.requireNonNull(RetrofitManager.getAPIService()).deleteAdvertComment(commentId);
        call.enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                deleteAdvertCommentListener.onAdvertCommentDeleted(commentId);
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }

    @Override
    public void advertToggleNotifications(long advertId, boolean enableNotifications, MVC.ModelOperations.OnSuccessListener onSuccessListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The flag is wrapped in an AdvertNotificationsEnabled body. The Advert the server returns
        // is not used; only a bare success signal is passed on.
        Call<Advert> call = Objects.requireNonNull(RetrofitManager.getAPIService()).advertToggleNotifications(advertId, new AdvertNotificationsEnabled(enableNotifications));
        call.enqueue(new RetrofitCallback<Advert>() {
            @Override
            public void onSuccess(Call<Advert> call, Response<Advert> response) {
                onSuccessListener.onSuccess();
            }

            @Override
            public void onError(ModelError modelError) {
                onErrorListener.onError(modelError);
            }
        });
    }
}
