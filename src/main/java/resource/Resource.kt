package resource

/**
 * A value that is loading, has arrived ([data]) or has failed ([error]).
 */
sealed class Resource<T>(val data: T? = null, val error: Throwable? = null) {
    class Loading<T> : Resource<T>()
    class Success<T>(data: T) : Resource<T>(data)
    class ErrorResource<T>(error: Throwable) : Resource<T>(error = error)
}
