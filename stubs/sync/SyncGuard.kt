package sync

/** Stand-in for DataTransport's SynchronizationGuard: its CriticalSection. */
interface SyncGuard {
    interface Section {
        fun currentSnapshot(): Any?
    }
}
