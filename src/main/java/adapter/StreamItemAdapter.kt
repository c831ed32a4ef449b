/*
 * Shows StreamItem rows in a RecyclerView, each with its name. ListAdapter compares submitted
 * lists through Same. onBindViewHolder gives each row a click handler that passes its bound item
 * to the listener.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.MenuDetailItemBinding
import cloud.talrolor.sstream.R
import model.StreamItem

/** The detail menu's rows (menu_detail_item); a click hands the row to the listener. */
class StreamItemAdapter(private val listener: OnItemClickListener) :
    ListAdapter<StreamItem, StreamItemAdapter.Holder>(Same) {

    interface OnItemClickListener {
        fun onItemClick(item: StreamItem)
    }

    class Holder(val binding: MenuDetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.menu_detail_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.itemName.text = item.name
        /**
         * The lambda captures the item bound at this position, so a rebind after a list change
         * replaces it with the new item.
         */
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    private object Same : DiffUtil.ItemCallback<StreamItem>() {
        /**
         * Both checks use equals, so an item with any changed field is treated as one row removed
         * and another added.
         */
        override fun areItemsTheSame(a: StreamItem, b: StreamItem) = a == b
        override fun areContentsTheSame(a: StreamItem, b: StreamItem) = a == b
    }
}
