/*
 * Result wrapper that pairs a Status with optional data, an error code and a message.
 */
package hik.pm.service.sinstaller.account.viewmodel.base

/**
 * Outside this module, values come only from the factories. The code stays -1 and the message null
 * unless error is used.
 */
data class Resource<out T> internal constructor(val status: Status, val data: T?, val code: Int = -1, val errorMessage: String? = null) {
    companion object {
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(code: Int, errorMessage: String?): Resource<T> {
            return Resource(Status.ERROR, null, code, errorMessage)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data)
        }
    }
}
