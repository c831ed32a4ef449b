/*
 * Reacts to each paging load-state update from the browse adapter. It shows the progress indicator
 * while any source load runs and hides it otherwise. Once appending reaches the end of the data,
 * it fills the empty view with the category name and shows that view only when the adapter holds
 * no items.
 */
package com.dorroro.home.ui.browse

import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.dorroro.ads.R
import kotlinx.coroutines.flow.FlowCollector

internal class LoadStateCollector(private val fragment: BrowseFragment) :
    FlowCollector<CombinedLoadStates> {
    override suspend fun emit(value: CombinedLoadStates) {
        val loadState = value.source
        // Only the source states decide the indicator, while the end check below reads the
        // combined append state.
        if (loadState.refresh is LoadState.Loading || loadState.prepend is LoadState.Loading || loadState.append is LoadState.Loading) {
            with(fragment.binding) {
                progress.show()
            }
        } else {
            with(fragment.binding) {
                progress.hide()
            }
        }

        if (value.append is LoadState.NotLoading && (value.append as LoadState.NotLoading).endOfPaginationReached) {
            with(fragment.binding.emptyView) {
                setContentText(
                    String.format(
                        fragment.resources.getString(R.string.empty_text),
                        fragment.viewModel.categoryEntity.name
                    )
                )
                // This is reached only at the end of pagination; until then the empty view keeps
                // whatever visibility it had.
                isVisible = fragment.adapter.itemCount < 1
            }
        }
    }
}
