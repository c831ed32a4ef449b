/*
 * A debug screen wired in onViewCreated from the app's component. One button fetches the config
 * list off the main thread; the other asks the ad manager for the house-ad dialog.
 */
package com.dorroro.ads

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseBindingFragment
import cloud.talrolor.sstream.App
import com.domain.network.api.sstream.SStreamApi
import com.dorroro.ads.databinding.AdTestingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The ad-testing screen: loads the backend's ad configs into textView and shows the house ad. */
class AdTestingFragment : BaseBindingFragment<AdTestingBinding>() {
    override val layoutId = R.layout.fragment_ad_testing
    lateinit var sStreamApi: SStreamApi

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val component = (requireActivity().application as App).component
        // sStreamApi is lateinit and set here, before any button can use it.
        sStreamApi = component.sStreamApi
        // Runs in viewLifecycleOwner's scope on Dispatchers.IO, so the network work leaves the
        // main thread and is cancelled when the view is destroyed.
        binding.loadConfig.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadConfigList() } }
        binding.showHouseAdDialog.setOnClickListener { component.adManager.showHouseAdDialog() }
    }
}
