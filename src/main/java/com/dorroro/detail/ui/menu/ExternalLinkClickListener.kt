package com.dorroro.detail.ui.menu

import adapter.StreamItemAdapter
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.dorroro.ads.R
import model.StreamItem
import utils.BrowserUtils

/**
 * Opens an external link in Chrome when it is installed.
 *
 * Falls back to the app's web view screen when Chrome is not installed.
 */
class ExternalLinkClickListener(
    private val fragment: MenuDetailFragment
) : StreamItemAdapter.OnItemClickListener {
    /** Handles a link click and chooses the best navigation target. */
    override fun onItemClick(item: StreamItem) {
        val link = item.url
        // Items without a url are ignored.
        if (link != null) {
            // Only this package is checked, so other installed browsers still lead to the web
            // view.
            val isChromeInstalled =
                BrowserUtils.isAppInstalled(fragment.requireContext(), "com.android.chrome")

            if (isChromeInstalled) {
                BrowserUtils.openUrl(fragment.binding.root.context, link)
            } else {
                fragment.findNavController().navigate(
                    R.id.webViewFragment,
                    bundleOf(
                        "url" to link,
                        "title" to link
                    )

                )
                // The menu is dismissed only on the web view path; opening the link in Chrome
                // leaves it open.
                fragment.dismissMenu()
            }
        }
    }
}
