package app.lifecycle

import androidx.lifecycle.k_2
import androidx.lifecycle.q_2
import androidx.lifecycle.s_2

class VisibilityObserver(
    val owner: VisibilityTarget
) : q_2 {

    override fun d(lifecycleOwner: s_2, event: k_2.b_2) {

        // Only ON_START and ON_STOP change visibility. All other events are ignored.
        if (event == k_2.b_2.ON_START) {
            owner.visible = true
        } else if (event == k_2.b_2.ON_STOP) {
            owner.visible = false
        }
    }
}
