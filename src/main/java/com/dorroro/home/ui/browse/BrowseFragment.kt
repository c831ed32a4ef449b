/*
 * Lists the titles of one category, page by page. The BrowseViewModel's paged flow feeds a
 * PagingDataAdapter whose rows show each title. A click on a row opens the detail screen that
 * matches the title's media type and passes the entity as "entity".
 */
package com.dorroro.home.ui.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import cloud.talrolor.sstream.R
import extensions.titleForWatchListOnTv
import homebinding.FragmentBrowseBinding
import homebinding.MovieItemBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import media.MediaType
import model.EntityItem

/** The titles of one category ("category" argument), page by page; a title opens its detail screen. */
class BrowseFragment : BaseBindingFragment<FragmentBrowseBinding>() {
    override val layoutId = R.layout.fragment_browse
    val viewModel: BrowseViewModel by viewModels()
    val adapter = TitleAdapter { entity ->
        val detail = when (entity.mediaType()) {
            MediaType.SHOWS -> R.id.showDetailFragment
            MediaType.SHOWS_EPISODES -> R.id.episodeDetailFragment
            else -> R.id.movieDetailFragment
        }
        findNavController().navigate(detail, bundleOf("entity" to entity))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch { DataChangesObserver(this@BrowseFragment).observe() }
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        // collectLatest cancels a submitData still in progress as soon as a newer PagingData
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.pages.collectLatest(adapter::submitData) }
    }

    class TitleAdapter(private val onOpen: (EntityItem) -> Unit) : PagingDataAdapter<EntityItem, TitleAdapter.Holder>(Same) {
        class Holder(val binding: MovieItemBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Both checks use equals, so a title whose data changed counts as a different item. It is
         * removed and inserted rather than rebound in place.
         */
        object Same : DiffUtil.ItemCallback<EntityItem>() {
            override fun areItemsTheSame(oldItem: EntityItem, newItem: EntityItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: EntityItem, newItem: EntityItem) = oldItem == newItem
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.movie_item, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // getItem returns null only for placeholders. TitleSource's pages give no item counts,
            // so no placeholders are shown.
            val entity = getItem(position)!!
            holder.binding.title.text = entity.titleForWatchListOnTv
            // Holders are recycled, so the click listener is set again on every bind to capture
            // this row's entity.
            holder.binding.root.setOnClickListener { onOpen(entity) }
        }
    }
}
