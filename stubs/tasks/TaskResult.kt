package tasks

/** Stand-in for a task's failure listener. */
interface TaskResult {
    interface Listener {
        fun onError(exception: Exception)
    }
}
