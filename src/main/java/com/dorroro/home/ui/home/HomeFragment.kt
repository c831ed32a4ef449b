/*
 * Shows the home screen. Its buttons navigate to the other screens, its panels come from the
 * shared HomeViewModel, and it runs a one-time update check. homeItems replaces the whole panel
 * list only when the set of visible panels changes; panelItems carries the ids of refreshed panels
 * to PanelListUpdater. The update check is unique work. A run that succeeded with non-empty output
 * opens a dialog offering the update.
 */
package com.dorroro.home.ui.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import base.BaseBindingFragment
import cloud.talrolor.sstream.R
import com.domain.usecases.Data
import com.dorroro.home.data.EntitiesData
import com.dorroro.home.data.StatsData
import com.dorroro.setting.appViewModel
import com.dorroro.workers.update.UpdateWorker
import homebinding.FragmentHomeBinding

/**
 * The home screen, the start destination: the buttons to the other screens, the panels (reloaded each time it is
 * shown), and the update dialog when a newer version exists.
 */
class HomeFragment : BaseBindingFragment<FragmentHomeBinding>() {
    override val layoutId = R.layout.fragment_home
    val panelAdapter = PanelAdapter { findNavController().navigate(R.id.browseFragment, bundleOf("category" to it)) }
    /**
     * lazy defers obtaining the shared model until first use, which happens in onViewCreated at
     * the latest.
     */
    private val model by lazy { appViewModel<HomeViewModel>() }

    fun requireModel() = model

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.panel.adapter = panelAdapter
        mapOf(binding.settings to R.id.settingsFragment, binding.categories to R.id.categoriesFragment,
            binding.menu to R.id.menuFragment, binding.adTesting to R.id.adTestingFragment)
            .forEach { (button, destination) -> button.setOnClickListener { findNavController().navigate(destination) } }
        // Other chosen categories, or stats come or gone, make a new list of panels; PanelListUpdater refreshes the panels otherwise.
        val shownPanels = { items: List<Data> -> items.filter { it is EntitiesData || it is StatsData && it.stat != null }.map { it.id } }
        model.homeItems.observe(viewLifecycleOwner) {
            // A panel counts as shown when it is a category list, or statistics with a non-null
            // stat. For example, old panels [stats null, category 2] show ids [2]. If new stats
            // arrive, the ids become [1, 2], so the list is resubmitted.
            if (panelAdapter.currentList.isEmpty() || shownPanels(panelAdapter.currentList) != shownPanels(it)) {
                // Submitting null first empties the list, so the new one is bound from scratch
                // instead of being diffed against the old one.
                panelAdapter.submitList(null)
                panelAdapter.submitList(it)
            }
        }
        model.panelItems.observe(viewLifecycleOwner, PanelListUpdater(this))
        // Observers are registered before load, and the panels reload every time the view is
        // created.
        model.load()
        // The check waits for a connected network and a battery that is not low.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true).build()
        val workManager = WorkManager.getInstance(requireContext())
        // KEEP leaves a queued or running "update_check" alone. A new request is enqueued only
        // once the previous one has finished.
        workManager.enqueueUniqueWork("update_check", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<UpdateWorker>().setConstraints(constraints).build())
        // Only a succeeded run with output data counts, so a run that found no update opens no
        // dialog. The LiveData delivers again when the view is recreated, and the dialog then
        // shows again.
        workManager.getWorkInfosForUniqueWorkLiveData("update_check").observe(viewLifecycleOwner) { infos ->
            val info = infos.firstOrNull { it.state == WorkInfo.State.SUCCEEDED && it.outputData.keyValueMap.isNotEmpty() }
                ?: return@observe
            // The message is the worker's "apk_description" output. Cancel just closes the dialog.
            AlertDialog.Builder(requireContext()).setTitle(R.string.home_update_title)
                .setMessage(info.outputData.getString("apk_description"))
                .setPositiveButton(R.string.home_update_button, HomeDialogClickListener(0, info, this))
                .setNegativeButton(android.R.string.cancel, null).show()
        }
    }
}
