package com.dorroro.detail.ui.menu

import adapter.StreamItemAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import model.StreamItem

/**
 * Populates the extension provider list in the detail menu.
 */
class ExtensionListObserver(
    private val fragment: MenuDetailFragment
) : (List<StreamItem>) -> Unit {
    /** Updates the adapter and focus visuals for the extension list. */
    override fun invoke(providers: List<StreamItem>) {
        // Unlike the stream list, clicks go to ProviderClickListener and no ready callback is
        // posted.
        fragment.extensionAdapter = StreamItemAdapter(ProviderClickListener(fragment))

        fragment.binding.extensionItems.layoutManager =
            LinearLayoutManager(fragment.requireContext())

        fragment.binding.extensionItems.adapter =
            fragment.extensionAdapter

        // A separate preference key stores this section's expanded state apart from the stream
        // section's.
        fragment.setupExpandToggle(
            fragment.binding.extensionItems,
            fragment.binding.titleExtension,
            fragment.binding.iconExpandExtension,
            "pref_extension_toggle"
        )

        fragment.extensionAdapter.submitList(providers)
    }
}
