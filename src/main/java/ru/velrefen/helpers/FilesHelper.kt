/*
 * Prepares files picked on the device for a multipart upload. uploadFiles reads each file's bytes
 * through the content resolver in a background task and wraps them as form parts with a content
 * type and a name. It then hands the list to the listener on the main thread, or passes an error
 * to onErrorListener if any read fails. getBytesFromBitmap turns a bitmap into JPEG bytes.
 */
package ru.velrefen.helpers

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Environment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.models.AttachedFile
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Turns files picked on the device into the parts of a multipart call.
 */
object FilesHelper {

    fun isExternalStorageWritable(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    @JvmStatic
    fun getBytesFromBitmap(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // Quality 90 of 100 gives a smaller body at some loss of detail; the whole JPEG is held in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        return stream.toByteArray()
    }

    /**
     * Reads every file with a uri off the main thread and gives one part per file, all named
     * partName, in the order of the list; a file that cannot be read reports image_error instead.
     */
    @JvmStatic
    fun uploadFiles(files: List<AttachedFile>, partName: String, listener: FilesUploadListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        object : AsyncTask<Void, Void, List<MultipartBody.Part>?>() {
            override fun doInBackground(vararg params: Void?): List<MultipartBody.Part>? {
                val resolver = App.getContext().contentResolver
                return try {
                    // Files without a uri are skipped, so the result can have fewer parts than the
                    // list; an empty list still reaches filesUploaded as an empty list.
                    files.filter { it.uri != null }.map { file ->
                        val bytes = resolver.openInputStream(file.uri!!)!!.use { it.readBytes() }
                        // Falls back to application/octet-stream when the resolver knows no type,
                        // and the name falls back to a generated one.
                        val type = resolver.getType(file.uri!!) ?: "application/octet-stream"
                        val name = file.fileName ?: StringsHelper.generateRandomFileName(file.uri)
                        MultipartBody.Part.createFormData(partName, name, bytes.toRequestBody(type.toMediaTypeOrNull()))
                    }
                } catch (e: IOException) {
                    null
                } catch (e: NullPointerException) {
                    null
                }
            }

            override fun onPostExecute(result: List<MultipartBody.Part>?) {
                if (result != null) listener.filesUploaded(result)
                else onErrorListener.onError(ModelError(App.getContext().getString(R.string.image_error)))
            }
        }.execute()
    }

    fun interface FilesUploadListener {
        fun filesUploaded(parts: List<MultipartBody.Part>)
    }
}
