package adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The row list's holder: its title takes the poster's palette colours (DispatchListener kind 2). */
class RowAdapter {
    class ViewHolder(val binding: Binding) : RecyclerView.ViewHolder(binding.title) {
        class Binding(val title: TextView)
    }
}
