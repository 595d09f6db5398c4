/*
 * Hosts the file picker fragment on a screen that closes when cancelable_view is tapped, passing
 * the EXTRA_MAX_FILE_TO_ADD extra on as the file limit (1 if absent).
 */
package ru.velrefen.app.screens.image_picker

import android.os.Bundle
import android.view.View

import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity

class FilePickerActivity : AppActivity() {
    override val layoutId get() = R.layout.activity_image_picker


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<View>(R.id.cancelable_view).setOnClickListener { finish() }

        // After recreation the fragment manager restores the fragment itself, so adding only on an
        // empty container avoids a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.frame_layout) == null)
            supportFragmentManager.beginTransaction().add(
                R.id.frame_layout,
                FilePickerFragment.getInstance(intent.getIntExtra(EXTRA_MAX_FILE_TO_ADD, 1)),
                FilePickerFragment::class.java.simpleName
            ).commit()
    }


    companion object {
        const val EXTRA_MAX_FILE_TO_ADD = "ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD"
    }
}
