/*
 * Fragment base whose onCreateView runs a pre-inflation hook and then asks the subclass for its
 * view, with small keyboard, toast and color helpers.
 */
package ru.velrefen.app.screens._base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

abstract class BaseSimpleFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        onBeforeCreateView()
        return getLayoutView(inflater, container)
    }

    open fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?) : View? {
        // Null by default, which leaves the fragment with no view of its own.
        return null
    }

    open fun onBeforeCreateView() {

    }

    /**
     * A no-op hook for subclasses to override.
     */
    open fun onBackPressed() {

    }

    fun hideKeyboard() {
        val inputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Hides input tied to the window of the fragment's root view.
        inputMethodManager.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Both toasts are skipped when the fragment has no context.
     */
    fun showToast(resourceId: Int) = context?.run { Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show() }

    fun showToast(text: String) = context?.run { Toast.makeText(this, text, Toast.LENGTH_LONG).show() }

    /**
     * Returns 0 when the fragment has no context.
     */
    fun getColor(colorRes: Int): Int = context?.run { ContextCompat.getColor(this, colorRes) } ?: 0
}
