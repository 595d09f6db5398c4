/*
 * Starts the system picker for any openable file and turns its result into a list of uris.
 * openFileGallery starts the picker under requestCode, and the result comes back to the fragment's
 * onActivityResult with that code. The returned intent is then passed to getGalleryFilesListPath.
 */
package ru.velrefen.helpers;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks files from the device's gallery or file manager.
 */
public class MediaHelper {

    public static void openFileGallery(Fragment fragment, int requestCode, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        fragment.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    /** The files the picker returned: one in the data, several in the clip data. */
    public static List<Uri> getGalleryFilesListPath(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // A null intent yields an empty list, not null.
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        // Clip data is read in preference to getData, so a multiple pick is not cut down to one
        // file.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
