package ru.velrefen.app.screens.image_picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Stands in for the device camera: "taking a photo" writes a small plain picture to the cache
 * and gives its content address (the app's FileProvider, "<package>.camera"), as the camera app
 * gives the photo it took, so that its type and bytes are read through the content resolver.
 */
object CameraStandIn {

    @JvmStatic
    fun takePhoto(context: Context): Uri {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(70, 130, 180))
        val file = File(context.cacheDir, "camera_" + System.currentTimeMillis() + ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return FileProvider.getUriForFile(context, context.packageName + ".camera", file)
    }
}
