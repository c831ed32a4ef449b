package adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The item list's row holder: its title takes the poster's palette colours (DispatchListener kind 1). */
class ItemAdapter {
    class ViewHolder(val binding: Binding) : RecyclerView.ViewHolder(binding.title) {
        class Binding(val title: TextView)
    }
}
