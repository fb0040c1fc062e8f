package hik.pm.business.combustiblegas.util

/**
 * A request's outcome as the gas-detector screens observe it: its status, its data, and the
 * message shown on error.
 */
data class Resource<T>(val status: Status, val data: T?, val errorMessage: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(errorMessage: String?, data: T? = null): Resource<T> =
            Resource(Status.ERROR, data, errorMessage)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
