/*
 * Shows a web page inside a sliding panel. getInstance stores the address in the fragment's
 * arguments, and onCreateView loads it into the WebView. The close button asks the parent fragment
 * to hide the panel, but only when that parent implements OnSlidingLayoutListener; otherwise the
 * tap does nothing.
 */
package ru.velrefen.app.screens.profile.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.velrefen.app.screens.profile.OnSlidingLayoutListener
import ru.velrefen.databinding.WidgetBottomIframeWebviewBinding

/**
 * A web page in the profile's panel.
 */
class IframeWebViewFragment : Fragment() {

    companion object {
        private const val ARG_URL = "ARG_URL"

        fun getInstance(url: String): IframeWebViewFragment {
            val fragment = IframeWebViewFragment()
            // The address goes into the arguments rather than a field, so it is still there when
            // the system recreates the fragment.
            fragment.arguments = Bundle().apply { putString(ARG_URL, url) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WidgetBottomIframeWebviewBinding.inflate(inflater, container, false)
        binding.buttonClose.setOnClickListener { (parentFragment as? OnSlidingLayoutListener)?.hideLayout() }
        // The !! throws if the fragment was built without getInstance, since the address would
        // then be missing.
        binding.webView.loadUrl(requireArguments().getString(ARG_URL)!!)
        return binding.root
    }
}
