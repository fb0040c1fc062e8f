/*
 * Pairs a value with a Status and an optional error message for observers. The factories fix the
 * pairing: only error and reload carry a message, and every factory's data defaults to null.
 */
package hik.pm.business.isapialarmhost.viewmodel

data class Resource<out T> (val status: Status, val data: T?, val errorMessage: String? = null) {

    companion object {
        fun <T> success(data: T? = null): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(errorMessage: String?, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, errorMessage)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(
                Status.LOADING,
                data,
                null
            )
        }

        /**
         * Unlike error, the message is optional here, so a reload can be signalled without text.
         */
        fun <T> reload(errorMessage: String? = null, data: T? = null): Resource<T> {
            return Resource(Status.RELOAD, data, errorMessage)
        }

        fun <T> empty(data: T? = null): Resource<T> {
            return Resource(Status.EMPTY, data)
        }
    }
}
