/*
 * Lists RealDebrid downloads. It takes DownloadsListUseCase from the App component, collects its
 * flow while the view exists, and inflates one row per item showing its filename.
 */
package com.dorroro.premiumservices.ui.views

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import bellebex.DownloadsListUseCase
import cloud.talrolor.sstream.App
import cloud.talrolor.sstream.R
import com.domain.network.api.realdebrid.model.DownloadItem
import com.domain.persistence.entities.PremiumType
import kotlinx.coroutines.launch
import premiumbindings.FragmentInitBinding
import premiumbindings.RealdebridDownloadedItemBinding
import resource.Resource

/** The RealDebrid downloads screen: one row per download that DownloadsListUseCase lists. */
class RDDownloadedFragment : BaseDownloadedFragment<FragmentInitBinding>() {
    override val layoutId = R.layout.realdedrid_downloaded_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val useCase = (requireActivity().application as App).component.downloadsListUseCase
        // Tied to the view's lifecycle, so collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            useCase.execute(DownloadsListUseCase.DownloadsParams(PremiumType.Real_Bellebex)).collect { result ->
                if (result is Resource.Success) (result.data as List<*>).forEach {
                    // attachToRoot true adds the row to binding.items at once, so the returned
                    // binding is needed only to set the name.
                    DataBindingUtil.inflate<RealdebridDownloadedItemBinding>(
                        layoutInflater, R.layout.realdebrid_downloaded_item, binding.items, true
                    ).name.text = (it as DownloadItem).filename
                }
            }
        }
    }
}
