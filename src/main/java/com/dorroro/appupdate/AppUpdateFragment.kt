/*
 * Shows the pending update through UpdateDataObserver and watches the unique work "download_apk".
 * When a run of it has succeeded and left a file URI under "key_file_uri", the fragment counts one
 * more APK waiting to be installed in the view model and starts installApkCoroutine for that URI.
 */
package com.dorroro.appupdate

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.talrolor.sstream.R
import databinding.FragmentAppUpdateBinding
import kotlinx.coroutines.launch

/** Shows the update, downloads its APK and installs it once downloaded. */
class AppUpdateFragment : BaseAppUpdateFragment<FragmentAppUpdateBinding>() {
    override val layoutId = R.layout.fragment_app_update
    val viewModel: AppUpdateViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.updateData.observe(viewLifecycleOwner, UpdateDataObserver(this))
        WorkManager.getInstance(requireContext()).getWorkInfosForUniqueWorkLiveData("download_apk")
            .observe(viewLifecycleOwner) { infos ->
                val uri = infos.firstOrNull { it.state == WorkInfo.State.SUCCEEDED }
                    ?.outputData?.getString("key_file_uri") ?: return@observe
                viewModel.pendingCount.value = (viewModel.pendingCount.value ?: 0) + 1
                // The install runs in viewModelScope, not the view's scope, so destroying and
                // recreating the view does not cancel it.
                viewModel.viewModelScope.launch { installApkCoroutine(viewModel, Uri.parse(uri)) }
            }
    }
}
