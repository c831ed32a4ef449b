package playerutil

import android.util.Log

/** Stand-in for ExoPlayer's ListenerSet: its Event. */
class ListenerCollection {
    interface Event {
        fun invoke(o: Any?)
    }
}

/** Stand-in for ExoPlayer's Log: an error and a warning line. */
object PlayerLog {
    fun logError(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun logMessage(tag: String?, msg: String) {
        Log.w(tag, msg)
    }
}
