/*
 * Builds the list for an image picker: a camera entry followed by the device's external images,
 * newest first, handed to a listener. load schedules the first query on the calling thread's
 * handler. It also registers a content observer that re-runs the same query on every change. That
 * observer lives in one field shared with release.
 */
package ru.velrefen.domain.models;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.domain.interactor.MediaModelOperations;
import ru.velrefen.domain.models.adapter_items.ImagePickerItems;
import ru.velrefen.utils.ExtensionsKt;

public class MediaModel implements MediaModelOperations {

    private ContentObserver contentObserver;

    @Override
    public void load(final LoadListener listener) {

        Runnable loader = () -> loadImages(listener);

        // new Handler() binds to the calling thread's looper, so load must be called on a thread
        // that has one; the first query and every observer callback run there.
        Handler handler = new Handler();
        // Even with zero delay the first query is deferred, so the listener is called only after
        // load has returned.
        handler.postDelayed(loader, 0);

        // Any change under external images, including nested URIs, rebuilds the whole list from
        // scratch, until release. A new load replaces the watch of the previous one.
        release();
        contentObserver = new ContentObserver(handler) {

            @Override
            public void onChange(boolean selfChange) {
                loadImages(listener);
            }
        };

        ContentResolver contentResolver = App.getContext().getContentResolver();
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
    }

    /** Stops watching the images, so the listener is no longer called; the screen calls it when it goes. */
    public void release() {
        if (contentObserver != null)
            App.getContext().getContentResolver().unregisterContentObserver(contentObserver);
        contentObserver = null;
    }

    private void loadImages(LoadListener listener) {

        // The camera entry always comes first, even when no images are found.
        List<Object> items = new ArrayList<>();
        items.add(new ImagePickerItems.CameraItem());

        String[] projection = new String[] {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED};
        // Only images added at or after the stamp from formatDatestamp are listed, ordered newest
        // first by date added.
        String selection = MediaStore.Images.ImageColumns.DATE_ADDED + " >= ?";
        String[] selectionArgs = new String[] { ExtensionsKt.formatDatestamp(22, 10, 2008)};
        String sortOrder = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";

        ContentResolver contentResolver = App.getContext().getContentResolver();

        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

        int columnIndexID = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);

        while (cursor.moveToNext()) {
            long imageID = cursor.getLong(columnIndexID);
            // Each row becomes a content URI made from the external images URI plus the row id.
            Uri uriImage = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageID);
            items.add(new ImagePickerItems.PhotoItem(imageID, uriImage));
        }

        cursor.close();

        // With a null listener the query still runs and the list is simply dropped.
        if (listener != null)
            listener.onLoad(items);
    }
}
