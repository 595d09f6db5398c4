/*
 * Top-level helpers for badges, dates, runtime permissions, the app settings screen, reading
 * content URIs, MIME types and px/dp conversion. The permission helpers use PermissionsChecker and
 * a first-request flag kept in LocalRepository.
 */
package ru.velrefen.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.CATEGORY_DEFAULT
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.webkit.MimeTypeMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import ru.velrefen.R
import ru.velrefen.app.screens.permissions.PermissionsActivity
import ru.velrefen.app.screens.permissions.PermissionsChecker
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.models.progress.RegistrationProgress

/**
 * The badge is placed at the tab's top-end corner and tinted with the alert colour.
 */
fun TabLayout.Tab.showBadge() {
    val badge = getOrCreateBadge()
    badge.badgeGravity = BadgeDrawable.TOP_END
    badge.backgroundColor = ContextCompat.getColor(view.context, R.color.alert_main)
}

fun formatDatestamp(day: Int, month: Int, year: Int): String {
    val sdf = SimpleDateFormat("dd.MM.yyyy")
    // The pattern uses 1-based months and the default time zone. The result is the epoch time in
    // seconds, written as a decimal string.
    return TimeUnit.MILLISECONDS.toSeconds(sdf.parse("$day.$month.$year")?.time ?: 0).toString()
}

fun Context.haveStoragePermission(requestPermissions: Array<String>): Boolean {
    val permissionsChecker = PermissionsChecker(this)

    return !permissionsChecker.permissionsDenied(requestPermissions)
}

/**
 * On the very first call, this requests the permissions, clears the first-request flag and returns
 * true whatever the outcome.
 */
fun Activity.requestPermissionList(permissions: Array<String>, code: Int): Boolean {
    return if (LocalRepository.getInstance().prefRequestPermissionFirst) {
        ActivityCompat.requestPermissions(this, permissions, code)
        LocalRepository.getInstance().prefRequestPermissionFirst = false
        PermissionsChecker(this).permissionsDenied(permissions)
        true
    } else {
        // If nothing is denied, no request is made and the result is true.
        return if (PermissionsChecker(this).permissionsDenied(permissions)) {
            val permissionsChecker = PermissionsChecker(this)
            // On API level N and below, the permissions are requested while any is denied, and the
            // result is whether none is denied when checked again.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                if (permissionsChecker.permissionsDenied(permissions))
                    ActivityCompat.requestPermissions(this, permissions, code)
                return !permissionsChecker.permissionsDenied(permissions)
            } else {
                var permissionDenied = true
                // Above API level N, a request is made only when this rationale check returns
                // false. Otherwise permissionDenied stays true and the result is false.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permissions.toString()
                    )
                ) {
                    ActivityCompat.requestPermissions(this, permissions, code)
                    permissionDenied = permissionsChecker.permissionsDenied(permissions)
                }
                !permissionDenied
            }
        } else {
            true
        }
    }
}

fun Context.goToSettings() {
    val intent = Intent(
        ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:$packageName")
    )
    intent.addCategory(CATEGORY_DEFAULT)
    // NEW_TASK lets this start from a non-Activity context.
    intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * The caller's permissions and request code, which defaults to 1200, go to PermissionsActivity
 * together with the camera-and-storage help text.
 */
fun Activity.showNoAccess(permissions: Array<String>, requestCode: Int = 1200) =
    PermissionsActivity.startActivityForResult(
        this, requestCode, R.string.permissions_string_camera_and_storage_help_text, permissions
    )

@Throws(IOException::class)
fun getBytesFromUri(context: Context, uri: Uri): ByteArray? {
    // Any failure is caught and turned into null. A null stream gives an empty array. The stream
    // is closed either way.
    var iStream: InputStream? = null
    return try {
        iStream = context.contentResolver.openInputStream(uri)
        val bStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = 0
        // The stream is read in 1024-byte chunks until read returns -1. Only the len bytes
        // actually read are copied each time.
        while (iStream != null && iStream.read(buffer).also { len = it } != -1) {
            bStream.write(buffer, 0, len)
        }
        bStream.toByteArray()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        iStream?.close()
    }
}

/**
 * Returns null when no extension is found or the extension has no known MIME type.
 */
fun String.getMimeType(): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(this)
    var type: String? = null
    if (extension != null) {
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
    return type
}

/**
 * Multiplies by the screen density and truncates. For example, 10 at density 2.0 gives 20.
 */
fun Int.getPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Divides by the density and truncates. For example, 25 at density 2.0 gives 12.5, which becomes
 * 12.
 */
fun Int.getDp(): Int =
    (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Changes the progress object in place.
 */
fun RegistrationProgress.up() {
    current++
}
