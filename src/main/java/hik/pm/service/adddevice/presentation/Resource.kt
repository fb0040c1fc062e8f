/*
 * Pairs a Status with optional data and an error message, and gives factory methods for every
 * status except RELOAD. Only error sets errorMessage, and only success needs its data argument.
 */
package hik.pm.service.adddevice.presentation

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val errorMessage: String? = null
) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(msg: String?, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data)
        }
        fun <T> dismiss(data: T? = null): Resource<T> {
            return Resource(Status.DISMISS, data)
        }
        fun <T> empty(data: T? = null): Resource<T> {
            return Resource(Status.EMPTY, data)
        }
    }
}
