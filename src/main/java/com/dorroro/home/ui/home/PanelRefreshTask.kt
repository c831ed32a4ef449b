package com.dorroro.home.ui.home

/** Redraws the panel at index after its data was refreshed. */
class PanelRefreshTask(private val fragment: HomeFragment, private val index: Int) : Runnable {
    override fun run() {
        fragment.panelAdapter.notifyItemChanged(index)
    }
}
