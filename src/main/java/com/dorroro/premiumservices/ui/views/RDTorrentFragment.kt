/*
 * Lists RealDebrid torrents while the view exists. TorrentsListUseCase comes from the App
 * component and is collected for the view's lifetime. Each torrent in a Success result becomes an
 * inflated row that shows its filename and status through the rd_torrent_line string.
 */
package com.dorroro.premiumservices.ui.views

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import bellebex.TorrentsListUseCase
import cloud.talrolor.sstream.App
import cloud.talrolor.sstream.R
import com.domain.network.api.realdebrid.model.TorrentItem
import com.domain.persistence.entities.PremiumType
import kotlinx.coroutines.launch
import premiumbindings.FragmentHomeBinding
import premiumbindings.MoviesViewPanelBinding
import resource.Resource

/** The RealDebrid torrents screen: one row (name and status) per torrent that TorrentsListUseCase lists. */
class RDTorrentFragment : BaseTorrentFragment<FragmentHomeBinding>() {
    override val layoutId = R.layout.realdedrid_torrent_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val useCase = (requireActivity().application as App).component.torrentsListUseCase
        viewLifecycleOwner.lifecycleScope.launch {
            useCase.execute(TorrentsListUseCase.TorrentsParams(PremiumType.Real_Bellebex)).collect { result ->
                if (result is Resource.Success) (result.data as List<*>).forEach {
                    // The cast fails at once on an item that is not a TorrentItem, and it
                    // smart-casts it for the filename and status reads below.
                    it as TorrentItem
                    // Inflating with attachToRoot true appends the row to binding.items, and
                    // earlier rows stay.
                    DataBindingUtil.inflate<MoviesViewPanelBinding>(
                        layoutInflater, R.layout.realdebrid_torrent_item, binding.items, true
                    ).name.text = getString(R.string.rd_torrent_line, it.filename, it.status)
                }
            }
        }
    }
}
