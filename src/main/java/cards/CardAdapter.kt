package cards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The card holder: container, title and subtitle take the poster's palette colours (DispatchListener). */
class CardAdapter {
    class ViewHolder(val binding: Binding) : RecyclerView.ViewHolder(binding.container) {
        class Binding(val container: View, val title: TextView, val subtitle: TextView)
    }
}
