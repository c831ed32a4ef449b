/*
 * Shows a single web page: the fragment's whole view is a WebView that loads the URL passed as
 * argument "url".
 */
package com.dorroro.detail.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/** The web-view screen: loads argument "url". */
class WebViewFragment : Fragment() {
    /**
     * The "url" argument is required; without it, the !! throws when the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply { loadUrl(requireArguments().getString("url")!!) }
}
