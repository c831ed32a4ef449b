/*
 * Mirrors the started state of a lifecycle onto the target's visible flag: it is set true on
 * ON_START and false on ON_STOP.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VisibilityObserver(
    val owner: VisibilityTarget
) : LifecycleEventObserver {

    override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {

        // All other events, such as ON_RESUME or ON_PAUSE, leave the flag as it is.
        if (event == Lifecycle.Event.ON_START) {
            owner.visible = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            owner.visible = false
        }
    }
}
