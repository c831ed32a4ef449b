/*
 * Reacts to a provider row click in the detail menu in one of two ways. It either hands the view
 * model's media entity to the provider's external app, or navigates to the in-app stream screen
 * with the entity, title and provider. The click is ignored unless both the item's provider and
 * the view model's mediaEntity are non-null.
 */
package com.dorroro.detail.ui.menu

import adapter.StreamItemAdapter
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.domain.persistence.entities.ProviderSourceType
import com.dorroro.ads.R
import extensions.titleForWatchListOnTv
import model.StreamItem

/**
 * Opens provider-specific actions for the selected stream entity.
 */
class ProviderClickListener(
    private val fragment: MenuDetailFragment
) : StreamItemAdapter.OnItemClickListener {
    /** Launches playback or external provider handlers based on the click. */
    override fun onItemClick(item: StreamItem) {
        item.provider?.let { provider ->
            fragment.viewModel.mediaEntity?.let { entity ->
                if (provider.showType == ProviderSourceType.SHOW_ON_OTHER_APP) {
                    val model = fragment.viewModel
                    // The view model's coroutine scope and callback are passed in, so the hand-off
                    // is bound to the view model's lifetime, and the menu stays open on this path.
                    model.providerApi.openInOtherApp(
                        fragment.requireContext(),
                        model.viewModelScope,
                        model.otherAppCallback,
                        provider,
                        entity
                    )
                } else {
                    val title =
                        entity.titleForWatchListOnTv

                    fragment.findNavController().navigate(
                        R.id.streamFragment,
                        bundleOf(
                            "entity" to entity,
                            "title" to title,
                            "provider" to provider
                        ),
                    )
                    fragment.dismissMenu()
                }
            }
        }
    }
}
