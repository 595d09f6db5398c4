/*
 * Shows a small info dialog whose title, description and button label are passed as fragment
 * arguments, so they survive the fragment being recreated. getInstance writes the bundle and the
 * lazy properties read it back on first use. onCreateDialog fills a custom layout from those
 * values, and onStart sizes the window.
 */
package ru.velrefen.app.screens.profile

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import kotlin.jvm.JvmStatic
import ru.velrefen.R

class InfoDialogFragment : DialogFragment() {

    companion object {

        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_OK_BUTTON_STRING_RES = "ok_button_string_res"

        /**
         * Every argument has a default. A null title or description hides that view, and the
         * button label falls back to R.string.ok.
         */
        @JvmStatic
        fun getInstance(title: String? = null,
            description: String? = null,
            @StringRes okButtonStringRes: Int = R.string.ok
        ): InfoDialogFragment {
            val fragment = InfoDialogFragment()
            val bundle = Bundle()
            bundle.putString(ARG_TITLE, title)
            bundle.putString(ARG_DESCRIPTION, description)
            bundle.putInt(ARG_OK_BUTTON_STRING_RES, okButtonStringRes)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The value is read on first access, and requireArguments throws if the fragment has no
     * arguments bundle.
     */
    private val title: String? by lazy(LazyThreadSafetyMode.NONE) {
        this.requireArguments().getString(ARG_TITLE)
    }
    private val description: String? by lazy(LazyThreadSafetyMode.NONE) {
        this.requireArguments().getString(ARG_DESCRIPTION)
    }

    private val okButtonStringRes: Int by lazy(LazyThreadSafetyMode.NONE) {
        this.requireArguments().getInt(ARG_OK_BUTTON_STRING_RES)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val dialogView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.dialog_info, null, false)
        val titleView = dialogView.findViewById<TextView>(R.id.title)
        titleView.text = title
        // Null and empty titles are both hidden, so the layout collapses instead of leaving a
        // blank line.
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val descriptionView = dialogView.findViewById<TextView>(R.id.description)
        descriptionView.text = description
        descriptionView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        val okButton = dialogView.findViewById<Button>(R.id.okButton)
        okButton.text = getString(okButtonStringRes)
        okButton.setOnClickListener { dismiss() }
        val alertDialog = builder.setView(dialogView).create()
        with(alertDialog.window) {
            this?.requestFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        alertDialog.show()
        return alertDialog
    }

    override fun onStart() {
        super.onStart()
        // Width is set here, once the dialog window exists, to 80% of the screen: a 1080 px screen
        // gives 864 px. The height wraps the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.80).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

}
