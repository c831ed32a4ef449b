/*
 * Shows the home screen's Data panels in a RecyclerView, choosing each panel's layout from its
 * data's class. getItemViewType returns the layout resource itself as the view type, so
 * onCreateViewHolder inflates that id directly, and onBindViewHolder can cast the binding to the
 * type that matches the same data class. Only stats and entity panels get content when bound. An
 * entity panel's click hands its category to onOpen.
 */
package com.dorroro.home.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cloud.talrolor.sstream.R
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.Data
import com.dorroro.home.data.EntitiesData
import com.dorroro.home.data.HeaderData
import com.dorroro.home.data.StatsData
import homebinding.MoviesViewPanelBinding
import homebinding.StatsViewPanelBinding

/** The home panels, each drawn by the layout of its kind; a category's panel opens it. */
class PanelAdapter(private val onOpen: (CategoryEntity) -> Unit) : ListAdapter<Data, PanelAdapter.Holder>(Same) {
    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    object Same : DiffUtil.ItemCallback<Data>() {
        /**
         * Panels with equal ids count as one panel, so a resubmitted list moves or updates a panel
         * instead of removing it and adding it again.
         */
        override fun areItemsTheSame(oldItem: Data, newItem: Data) = oldItem.id == newItem.id
        /**
         * Contents match only for the very same object, so a new Data carrying an old id is always
         * rebound, even when its fields are equal.
         */
        override fun areContentsTheSame(oldItem: Data, newItem: Data) = oldItem === newItem
    }

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is StatsData -> R.layout.stats_view_panel
        is EntitiesData -> R.layout.movies_view_panel
        is HeaderData -> R.layout.profile_view_panel
        else -> R.layout.view_more_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val data = getItem(position)) {
            is StatsData -> (holder.binding as StatsViewPanelBinding).stat.text = data.stat
            is EntitiesData -> {
                (holder.binding as MoviesViewPanelBinding).title.text =
                    holder.itemView.resources.getString(R.string.home_panel_titles, data.category.name, data.entities.size)
                holder.itemView.setOnClickListener { onOpen(data.category) }
            }
        }
    }
}
