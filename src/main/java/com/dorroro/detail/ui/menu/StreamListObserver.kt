/*
 * Rebuilds the menu's stream list on each emitted list: a new adapter whose clicks open external
 * links, a vertical layout, the expand toggle under its preference key, then the items.
 */
package com.dorroro.detail.ui.menu

import adapter.StreamItemAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import model.StreamItem

/**
 * Initializes the stream list adapter and posts a follow-up action on the list.
 */
class StreamListObserver(
    private val fragment: MenuDetailFragment
): (List<StreamItem>) -> Unit {

    override fun invoke(streams: List<StreamItem>) {
        fragment.streamAdapter =
            StreamItemAdapter(ExternalLinkClickListener(fragment))

        fragment.binding.streamingItems.layoutManager =
            LinearLayoutManager(fragment.requireContext())

        fragment.binding.streamingItems.adapter =
            fragment.streamAdapter

        val recyclerView =
            fragment.binding.streamingItems

        fragment.setupExpandToggle(
            recyclerView,
            fragment.binding.titleStreaming,
            fragment.binding.iconExpandStreaming,
            "pref_provider_toggle"
        )

        fragment.streamAdapter.submitList(streams)

        // Posting defers onStreamListReady to the view's message queue, so it runs after this
        // setup has finished rather than inline.
        recyclerView.post(fragment::onStreamListReady)
    }
}
