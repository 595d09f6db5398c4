/*
 * Lets the user choose up to maxPhotos images from a three-column grid and returns their content
 * URIs to the calling activity under photo_path_list. A tap toggles a photo's selected flag and
 * its place in the selected list. Every change recomputes whether the limit is reached, the
 * counter text and whether Send is enabled. The camera tile adds one new image to the current
 * choice and returns at once. Photos come from MediaModel when storage reading is allowed; until
 * then the grid holds only the camera tile.
 */
package ru.velrefen.app.screens.image_picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppFragment
import ru.velrefen.domain.models.MediaModel
import ru.velrefen.domain.models.adapter_items.ImagePickerItems
import ru.velrefen.utils.haveStoragePermission
import ru.velrefen.utils.requestPermissionList

/**
 * The image picker: the camera tile and the photos of the device, newest first. Up to the maximum
 * photos are chosen by tapping them; "Send" hands them back. A photo taken with the camera is
 * handed back at once with those chosen. The photos are listed once reading them is allowed.
 */
class ImagePickerFragment : AppFragment(), FilePickerViewOperations {
    /**
     * Replaced from the arguments in onCreateViewCustom; 1 also serves when getInstance was not
     * used.
     */
    private var maxPhotos: Int = 1
    private lateinit var adapter: ImagePickerAdapter
    /**
     * Chosen URIs in tap order, which is also the order handed back.
     */
    private val selected = mutableListOf<Uri>()
    private var countView: TextView? = null
    private var sendButton: View? = null
    private val media = MediaModel()

    override val layoutId get() = R.layout.fragment_image_picker

    override fun clearStackBeforeOpen() = false

    override fun onCreateViewCustom(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, view: View?) {
        maxPhotos = requireArguments().getInt(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, 1)
        adapter = ImagePickerAdapter(layoutInflater)
        adapter.setCameraListener(object : ImagePickerCameraHolder.ClickListener {
            override fun onCameraClicked() {
                // Works only below the limit. With a limit of 3 and 2 chosen, the result holds the
                // 2 chosen and the new image, 3 in all; at 3 chosen the tap does nothing.
                if (selected.size < maxPhotos) setResultAndFinish(selected + CameraStandIn.takePhoto(requireContext()))
            }
        })
        adapter.setPhotoListener(object : ImagePickerHolder.ClickListener {
            override fun onPhotoClicked(item: ImagePickerItems.PhotoItem, position: Int) {
                // Unselecting works at any count; selecting stops at the limit, where the early
                // return leaves the grid and counter untouched.
                if (item.selected) {
                    item.selected = false
                    selected.remove(item.uri)
                } else if (selected.size < maxPhotos) {
                    item.selected = true
                    selected.add(item.uri)
                } else {
                    return
                }
                updateItem(adapter.items, position)
            }
        })
        val grid: RecyclerView = view!!.findViewById(R.id.images)!!
        grid.layoutManager = GridLayoutManager(context, 3)
        grid.adapter = adapter
        countView = view.findViewById(R.id.picker_count)
        sendButton = view.findViewById(R.id.picker_send_button)
        sendButton?.setOnClickListener { setResultAndFinish(selected.toList()) }
        // The counter and Send start at zero chosen and disabled, before any tap.
        setupCounts(0, maxPhotos)
        updateSendButton(false)
        if (requireContext().haveStoragePermission(STORAGE)) {
            loadPhotos()
        } else {
            // Until permission is given, the camera tile is the only item; REQUEST_STORAGE
            // identifies this request.
            setupItems(listOf(ImagePickerItems.CameraItem()))
            requireActivity().requestPermissionList(STORAGE, REQUEST_STORAGE)
        }
    }

    fun loadPhotos() {
        // The load may finish after the fragment is removed; isAdded drops such late results.
        media.load { items -> if (isAdded) setupItems(items) }
    }

    override fun onDestroyView() {
        // MediaModel is released along with the view.
        media.release()
        super.onDestroyView()
    }

    override fun setupCounts(count: Int, maxCount: Int) {
        countView?.text = getString(R.string.picker_count, count, maxCount)
    }

    override fun setupItems(items: List<Any>?) {
        adapter.setItems(items ?: emptyList<Any>())
        // Each time the items are replaced, the adapter is told from the current choice whether
        // the limit is reached.
        adapter.setMaxPhotoCountReached(selected.size >= maxPhotos)
        adapter.notifyDataSetChanged()
    }

    override fun updateItem(items: List<Any>?, adapterPosition: Int) {
        // Redraws every tile, then brings the counter and the Send button in line with the choice;
        // Send is enabled once at least one photo is chosen.
        adapter.setMaxPhotoCountReached(selected.size >= maxPhotos)
        adapter.notifyDataSetChanged()
        setupCounts(selected.size, maxPhotos)
        updateSendButton(selected.isNotEmpty())
    }

    override fun updateSendButton(enabled: Boolean) {
        sendButton?.isEnabled = enabled
    }

    override fun setResultAndFinish(photos: List<Uri>?) {
        // A null list is sent back as an empty one; the result is RESULT_OK either way.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("photo_path_list", ArrayList(photos ?: emptyList())))
        requireActivity().finish()
    }

    override fun setResultAndFinish(intent: Intent?) {
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun openGallery(isMultiChoose: Boolean) {
    }

    companion object {
        /** Reading the device's photos: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before. */
        val STORAGE = arrayOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)
        const val REQUEST_STORAGE = 1305

        @JvmStatic
        fun getInstance(maxPhotosToAdd: Int): Fragment {
            val fragment = ImagePickerFragment()
            // The limit travels in the arguments, so it is read again when the fragment is
            // re-created.
            fragment.arguments = Bundle().apply { putInt(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, maxPhotosToAdd) }
            return fragment
        }
    }
}
