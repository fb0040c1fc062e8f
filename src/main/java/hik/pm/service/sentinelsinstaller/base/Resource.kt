/*
 * Wraps a value with its load status; the factories set code and errorMessage only for errors, and
 * leave code at -1 otherwise.
 */
package hik.pm.service.sentinelsinstaller.base

/**
 * A generic class that holds a value with its loading status.
 */
data class Resource<out T>(val status: Status, val data: T?, val code: Int = -1, val errorMessage: String? = null) {

    companion object {

        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        /**
         * Error results always carry null data.
         */
        fun <T> error(code: Int, msg: String?): Resource<T> {
            return Resource(Status.ERROR, null, code, msg)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data)
        }
    }
}
