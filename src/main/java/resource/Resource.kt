package resource

/** The result wrapper that use cases emit: Loading first, then Success with the data or Error. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    object Loading : Resource<Nothing>()
    data class Error(val exception: Throwable) : Resource<Nothing>()
}
