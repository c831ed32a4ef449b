/*
 * Suspends while collecting the fragment adapter's paging load states, handing each update to a
 * LoadStateCollector.
 */
package com.dorroro.home.ui.browse

internal class DataChangesObserver(private val fragment: BrowseFragment) {

    suspend fun observe() {
        fragment.adapter.loadStateFlow.collect(LoadStateCollector(fragment))
    }
}
