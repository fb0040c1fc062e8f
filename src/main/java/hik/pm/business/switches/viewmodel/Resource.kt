/*
 * Immutable result wrapper pairing a Status with optional data, message and code. Only error sets
 * the message and code; the other factories leave them null and 0.
 */
package hik.pm.business.switches.viewmodel

data class Resource<T>(val status: Status, val data: T?, val errorMessage: String? = null, val code: Int = 0){
    companion object {

        fun <T> success(data: T? = null): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(errorMessage: String?, data: T? = null, code: Int = 0): Resource<T> {
            return Resource(Status.ERROR, data, errorMessage, code)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)

        }

    }
}
