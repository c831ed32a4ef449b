package com.dorroro.detail.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import binding.FragmentCreditDetailsBinding
import binding.FragmentEpisodeDetailMobileBinding
import binding.FragmentEpisodeListMobileBinding
import binding.FragmentMovieDetailMobileBinding
import binding.FragmentShowDetailMobileBinding
import cloud.talrolor.sstream.R
import com.dorroro.detail.ui.viewmodel.DetailViewModel
import extensions.showSnackBarInfo

/* The detail screens. Each opens with its entity (argument "entity") or the ids that find it. */

class MovieDetailFragment : MovieDetailBaseFragment<FragmentMovieDetailMobileBinding>() {
    override val layoutId = R.layout.fragment_movie_detail_mobile
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.messages.observe(viewLifecycleOwner) { it?.let(::showSnackBarInfo) }
    }
}

class ShowDetailFragment : ShowDetailBaseFragment<FragmentShowDetailMobileBinding>() {
    override val layoutId = R.layout.fragment_show_detail_mobile
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.messages.observe(viewLifecycleOwner) { it?.let(::showSnackBarInfo) }
    }
}

class EpisodeListFragment : EpisodeListBaseFragment<FragmentEpisodeListMobileBinding>() {
    override val layoutId = R.layout.fragment_episode_list_mobile
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.messages.observe(viewLifecycleOwner) { it?.let(::showSnackBarInfo) }
    }
}

class EpisodeDetailFragment : EpisodeDetailBaseFragment<FragmentEpisodeDetailMobileBinding>() {
    override val layoutId = R.layout.fragment_episode_detail_mobile
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.menuButton.setOnClickListener(EpisodeDetailClickListener(this, 0))
        binding.watchlistButton.setOnClickListener(EpisodeDetailClickListener(this, 1))
        binding.menuButton.onFocusChangeListener = FocusScaleListener(0)
        binding.watchlistButton.onFocusChangeListener = FocusScaleListener(1)
        viewModel.messages.observe(viewLifecycleOwner) { it?.let(::showSnackBarInfo) }
    }
}

class CreditDetailFragment : CreditDetailBaseFragment<FragmentCreditDetailsBinding>() {
    override val layoutId = R.layout.fragment_credit_details
    val viewModel: DetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.error.observe(viewLifecycleOwner, CreditDetailErrorHandler(this))
    }
}
