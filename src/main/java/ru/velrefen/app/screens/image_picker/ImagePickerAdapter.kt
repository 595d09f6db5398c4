/*
 * Adapter for the picker grid, mixing photo items with a camera tile. The view type comes from the
 * item's class at each position, and both holders receive the stored listeners and limit flag when
 * bound. The setters only change stored fields, so rows already on screen reflect a change only
 * after they are rebound.
 */
package ru.velrefen.app.screens.image_picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.app.screens._base.ui.MainAdapter
import ru.velrefen.domain.models.adapter_items.ImagePickerItems

class ImagePickerAdapter(inflater: LayoutInflater): MainAdapter(inflater) {
	private var cameraListener: ImagePickerCameraHolder.ClickListener? = null
	private var photoListener: ImagePickerHolder.ClickListener? = null
	private var maxPhotoCountReached = false


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Every view type other than PHOTO_TYPE gets a camera holder.
		return if (viewType == PHOTO_TYPE)
			ImagePickerHolder(
				inflater,
				parent
			)
		else
			ImagePickerCameraHolder(
				inflater,
				parent
			)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when(getItemViewType(position)){
			CAMERA_TYPE -> {
				(holder as ImagePickerCameraHolder).bind(
					cameraListener,
					maxPhotoCountReached
				)
			}
			PHOTO_TYPE -> {
				(holder as ImagePickerHolder).bind(items[position] as ImagePickerItems.PhotoItem,
					maxPhotoCountReached, photoListener)
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		// A PhotoItem maps to PHOTO_TYPE, while any other item or an out-of-range position maps to
		// CAMERA_TYPE. For example, items [non-photo, PhotoItem] give camera at 0 and photo at 1.
		return if(itemCount > position && items[position] is ImagePickerItems.PhotoItem) PHOTO_TYPE
		else CAMERA_TYPE
	}


	fun setCameraListener(cameraListener: ImagePickerCameraHolder.ClickListener) {
		this.cameraListener = cameraListener
	}

	fun setPhotoListener(photoListener: ImagePickerHolder.ClickListener?) {
		this.photoListener = photoListener
	}

	/**
	 * Read by both holders on bind to disable the camera tile and to pass the limit state to photo
	 * items.
	 */
	fun setMaxPhotoCountReached(maxPhotoCountReached: Boolean) {
		this.maxPhotoCountReached = maxPhotoCountReached
	}


	companion object {
		private const val CAMERA_TYPE = 0
		private const val PHOTO_TYPE = 1
	}
}
