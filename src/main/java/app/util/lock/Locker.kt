/*
 * Declares a lock call and an unlock call, with no state of its own.
 */
package app.util.lock

interface Locker {
    fun lock()

    fun unlock()
}
