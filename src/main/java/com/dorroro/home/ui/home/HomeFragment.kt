package com.dorroro.home.ui.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import base.BaseBindingFragment
import cloud.talrolor.sstream.R
import com.dorroro.workers.update.UpdateWorker
import homebinding.FragmentHomeBinding

/** The home screen, the start destination: the panels, and the update dialog when a newer version exists. */
class HomeFragment : BaseBindingFragment<FragmentHomeBinding>() {
    override val layoutId = R.layout.fragment_home
    val panelAdapter = PanelAdapter()
    private val model: HomeViewModel by viewModels()

    fun requireModel() = model

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.panel.adapter = panelAdapter
        model.homeItems.observe(viewLifecycleOwner) { if (panelAdapter.currentList.isEmpty()) panelAdapter.submitList(it) }
        model.panelItems.observe(viewLifecycleOwner, PanelListUpdater(this))
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true).build()
        val workManager = WorkManager.getInstance(requireContext())
        workManager.enqueueUniqueWork("update_check", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<UpdateWorker>().setConstraints(constraints).build())
        workManager.getWorkInfosForUniqueWorkLiveData("update_check").observe(viewLifecycleOwner) { infos ->
            val info = infos.firstOrNull { it.state == WorkInfo.State.SUCCEEDED && it.outputData.keyValueMap.isNotEmpty() }
                ?: return@observe
            AlertDialog.Builder(requireContext()).setTitle(R.string.home_update_title)
                .setMessage(info.outputData.getString("apk_description"))
                .setPositiveButton(R.string.home_update_button, HomeDialogClickListener(0, info, this))
                .setNegativeButton(android.R.string.cancel, null).show()
        }
    }
}
