/*
 * Hosts ImagePickerFragment in frame_layout with the photo limit taken from the intent (1 if
 * absent), and finishes when cancelable_view is tapped. A permission result triggers a photo
 * reload once storage access is held.
 */
package ru.velrefen.app.screens.image_picker

import android.os.Bundle
import android.view.View

import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.utils.haveStoragePermission

class ImagePickerActivity : AppActivity() {
	override val layoutId get() = R.layout.activity_image_picker


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		findViewById<View>(R.id.cancelable_view).setOnClickListener { finish() }

		if (supportFragmentManager.findFragmentById(R.id.frame_layout) == null)
			// Runs only on first creation, because a recreated activity already has the restored
			// fragment in the container.
			supportFragmentManager.beginTransaction().replace(
				R.id.frame_layout,
				ImagePickerFragment.getInstance(intent.getIntExtra(EXTRA_MAX_PHOTO_TO_ADD, 1)),
				ImagePickerFragment::class.java.simpleName
			).commit()
	}


	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// The check ignores requestCode; as? yields null when the container holds no
		// ImagePickerFragment, so nothing is loaded then.
		if (haveStoragePermission(ImagePickerFragment.STORAGE))
			(supportFragmentManager.findFragmentById(R.id.frame_layout) as? ImagePickerFragment)?.loadPhotos()
	}


	companion object {
		const val EXTRA_MAX_PHOTO_TO_ADD = "ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD"
	}
}
