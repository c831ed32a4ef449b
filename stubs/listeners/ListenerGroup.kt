package listeners

/** Stand-in for ExoPlayer's ListenerSet: its Event and IterationFinishedEvent. */
class ListenerGroup {
    interface Event {
        fun invoke(listener: Any?)
    }

    interface IterationFinished {
        fun onPlayerEvent(listener: Any?, events: Flags)
    }
}

/** Stand-in for ExoPlayer's FlagSet. */
class Flags(vararg val flags: Int)

/** Stand-in for a value consumer (Crashlytics' task listener callback). */
interface ValueCallback {
    fun accept(listener: Any?)
}
