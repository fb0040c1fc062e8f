/*
 * Pairs a Status with optional data and an error message. Each companion factory fixes one status,
 * and only error and reload carry a message.
 */
package hik.pm.business.alarmhost.viewmodel

import hik.pm.business.alarmhost.viewmodel.Status.*

/**
 * A generic class that contains data and status about loading this data.
 */
data class Resource<T>(val status: Status, val data: T?, val errorMessage: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(SUCCESS, data, null)
        }

        fun <T> error(errorMessage: String?, data: T? = null): Resource<T> {
            return Resource(ERROR, data, errorMessage)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(LOADING, data, null)
        }

        /**
         * Both arguments default to null, and the view model's reload events pass neither, so
         * observers get only the status.
         */
        fun <T> reload(errorMessage: String? = null, data: T? = null): Resource<T> {
            return Resource(
                RELOAD,
                data,
                errorMessage
            )
        }

        fun <T> empty(data: T? = null): Resource<T> {
            return Resource(EMPTY, data, null)
        }
    }
}
