package com.dorroro.home.ui.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import cloud.talrolor.sstream.R
import homebinding.FragmentBrowseBinding
import homebinding.MovieItemBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The titles of one category ("category" argument), page by page. */
class BrowseFragment : BaseBindingFragment<FragmentBrowseBinding>() {
    override val layoutId = R.layout.fragment_browse
    val viewModel: BrowseViewModel by viewModels()
    val adapter = TitleAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch { DataChangesObserver(this@BrowseFragment).observe() }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.pages.collectLatest(adapter::submitData) }
    }

    class TitleAdapter : PagingDataAdapter<String, TitleAdapter.Holder>(Same) {
        class Holder(val binding: MovieItemBinding) : RecyclerView.ViewHolder(binding.root)

        object Same : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.movie_item, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.title.text = getItem(position)
        }
    }
}
