package ru.velrefen.domain.models.adapter_items

import android.net.Uri

/**
 * Tiles of the image picker: the camera tile first, then the photos of the device.
 */
sealed class ImagePickerItems {
    class CameraItem : ImagePickerItems()

    data class PhotoItem(val id: Long, val uri: Uri) : ImagePickerItems() {
        var selected: Boolean = false
    }
}
