/*
 * Lets the user choose files from the system gallery and returns their Uris to the hosting
 * activity. getInstance stores the file limit in the arguments, and onCreateViewCustom reads it
 * back and wires the gallery button. The button asks for multi-select only when the limit exceeds
 * one. The gallery answers in onActivityResult under request code 1204, where the list is trimmed
 * to the limit. setResultAndFinish then sets RESULT_OK with a "photo_path_list" extra and finishes
 * the activity.
 */
package ru.velrefen.app.screens.image_picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.velrefen.R
import ru.velrefen.app.screens._base.AppFragment
import ru.velrefen.helpers.MediaHelper

class FilePickerFragment : AppFragment(), FilePickerViewOperations {
    private var maxFiles: Int = 1

    override fun clearStackBeforeOpen() = false

    override val layoutId get() = R.layout.fragment_file_picker


    override fun onCreateViewCustom(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        view: View?
    ) {
        // Falls back to a single file when the argument is absent.
        maxFiles = requireArguments().getInt(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, 1)

        view?.findViewById<View>(R.id.show_gallery_button)?.setOnClickListener { openGallery(maxFiles > 1) }
    }

    override fun setupCounts(count: Int, maxCount: Int) {
    }

    override fun setupItems(items: List<Any>?) {
    }

    override fun updateItem(items: List<Any>?, adapterPosition: Int) {
    }

    override fun updateSendButton(enabled: Boolean) {
    }

    override fun setResultAndFinish(photos: List<Uri>?) {
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
        // type.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("photo_path_list", ArrayList(photos as List<Uri>)))
        requireActivity().finish()
    }

    /**
     * Hands the given intent back unchanged as the OK result.
     */
    override fun setResultAndFinish(intent: Intent?) {
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    // 1204 is the request code of the file gallery
    override fun openGallery(isMultiChoose: Boolean) {
        MediaHelper.openFileGallery(this, 1204, isMultiChoose)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Any other request code, or a non-OK result, is ignored and leaves the picker open.
            if (requestCode == 1204) {
                val uris = MediaHelper.getGalleryFilesListPath(data)
                // Keeps the first maxFiles entries; for example, 5 chosen Uris with maxFiles 3
                // return the first 3, while 2 chosen return both.
                setResultAndFinish(
                        if (uris.size > maxFiles)
                            uris.subList(0, maxFiles)
                        else
                            uris
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(maxPhotosToAdd: Int): Fragment {
            val fragment = FilePickerFragment()
            val args = Bundle().apply {
                putInt(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, maxPhotosToAdd)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
