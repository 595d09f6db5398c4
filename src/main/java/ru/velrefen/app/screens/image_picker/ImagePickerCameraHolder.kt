/*
 * Holds the camera tile of the picker grid, and bind shows the freezer overlay and drops click
 * handling once the photo limit is reached.
 */
package ru.velrefen.app.screens.image_picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.R

class ImagePickerCameraHolder(
	inflater: LayoutInflater,
	parent: ViewGroup?
): RecyclerView.ViewHolder(createView(inflater, parent)) {


	/**
	 * Both branches overwrite the click listener, so a recycled holder never keeps the previous
	 * binding's state.
	 */
	fun bind(listener: ClickListener?, maxPhotoCountReached: Boolean) {
		itemView.findViewById<View>(R.id.freezer).visibility =
			if (maxPhotoCountReached) View.VISIBLE
			else View.GONE

		// At the limit the listener is removed and the freezer overlay is shown.
		if(!maxPhotoCountReached)
			itemView.setOnClickListener { listener?.onCameraClicked() }
		else
			itemView.setOnClickListener(null)
	}



	interface ClickListener {
		fun onCameraClicked()
	}


	companion object {
		/**
		 * Lives in the companion so the view exists before the superclass constructor runs, and
		 * attachToRoot is false because RecyclerView attaches holder views itself.
		 */
		fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
			return inflater.inflate(R.layout.item_camera_picker, parent, false)
		}
	}
}
