/*
 * Locker that forwards lock and unlock to a wrapped Lock, which is a new ReentrantLock unless
 * another is given.
 */
package app.util.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class ReentrantLockWrapper(val lock: Lock = ReentrantLock()) : Locker {

    override fun lock() : Unit {
        lock.lock()
    }

    final override fun unlock() : Unit {
        lock.unlock()
    }
}
