package functions

/** Stand-in for a function callback; it shares SqlStore.Query's apply. */
interface Operation {
    fun apply(cursor: Any?): Any?
}
