package deferred

/** Stand-in for Firebase's Deferred: its DeferredHandler. */
interface DeferredValue {
    interface Handler {
        fun onNativeReady(handler: ValueProvider)
    }
}

/** Stand-in for Firebase's Provider. */
fun interface ValueProvider {
    fun get(): Any?
}
