/*
 * Applies refreshed data to the home panels whose ids arrive in a list. Each matching panel copies
 * stats or entities from the model's home items. Panels left without stats are removed from the
 * adapter list, and each matched row is redrawn by a task posted to the panel view. The handled
 * ids are then removed from the model's pending panel items.
 */
package com.dorroro.home.ui.home

import com.domain.usecases.Data
import com.dorroro.home.data.EntitiesData
import com.dorroro.home.data.FooterData
import com.dorroro.home.data.HeaderData
import com.dorroro.home.data.StatsData

@Suppress("UNCHECKED_CAST")
class PanelListUpdater(private val fragment: HomeFragment) :
    ((List<Number>) -> Unit) {
    /**
     * An empty list does nothing. Ids are compared by their Int value, so 3L and 3 both match
     * panel 3.
     */
    override fun invoke(list: List<Number>) {
        if (list.isNotEmpty()) {
            val items: List<Data> = fragment.panelAdapter.currentList
            val kept = items.toMutableList()
            items.forEachIndexed { index, data ->
                list.forEach { id ->
                    if (id.toInt() == data.id) {
                        when (data) {
                            is StatsData -> {
                                val stats =
                                    (fragment.requireModel().homeItems.value?.first { it.id == id.toInt() } as StatsData)
                                // The panel object already in the adapter list is updated in
                                // place.
                                data.stat = stats.stat
                                // a panel without stats is dropped from the list
                                if (stats.stat == null) {
                                    // Removed by identity from the panels kept so far, so an earlier
                                    // removal in this update stays and no other panel is hit.
                                    kept.remove(data)
                                    fragment.panelAdapter.submitList(kept.toList())
                                }
                            }
                            is EntitiesData -> {
                                data.entities =
                                    (fragment.requireModel().homeItems.value?.first { it.id == id.toInt() } as EntitiesData).entities
                            }
                            is FooterData -> {}
                            is HeaderData -> {}
                        }
                        // Posting runs the refresh later on the panel view's queue. Here index is
                        // the position in the list as read at the start, not the position in kept.
                        fragment.binding.panel.post(
                            PanelRefreshTask(
                                fragment,
                                index
                            )
                        )

                    }
                }
            }

            val current = fragment.requireModel().panelItems
            val currentValues = current.value
            if (currentValues != null) {
                // Each handled id is dropped by equals, so pending [1, 2, 5] with list [2] leaves
                // [1, 5].
                current.value = currentValues.toMutableList().apply { removeAll { list.any { i -> i == it } } }
            }

        }
    }
}
