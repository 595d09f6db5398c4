package ru.velrefen.app.screens.image_picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Stands in for the device camera: "taking a photo" writes a small plain picture to the cache
 * and gives its address, as the camera app would give the photo it took.
 */
object CameraStandIn {

    @JvmStatic
    fun takePhoto(context: Context): Uri {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(70, 130, 180))
        val file = File(context.cacheDir, "camera_" + System.currentTimeMillis() + ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }
}
