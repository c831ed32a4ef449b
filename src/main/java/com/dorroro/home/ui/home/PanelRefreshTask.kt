package com.dorroro.home.ui.home

/**
 * Redraws the panel that stood at index when the task was made, after its data was refreshed; it is found again at
 * run time, since a panel removed meanwhile moves the ones after it.
 */
class PanelRefreshTask(private val fragment: HomeFragment, index: Int) : Runnable {
    private val panel = fragment.panelAdapter.currentList[index]

    override fun run() {
        val position = fragment.panelAdapter.currentList.indexOf(panel)
        if (position >= 0) fragment.panelAdapter.notifyItemChanged(position)
    }
}
