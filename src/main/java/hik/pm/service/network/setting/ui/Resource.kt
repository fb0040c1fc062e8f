/*
 * Carries a Status with optional data and an optional error message. The success and error
 * factories fill the matching fields, and equals, hashCode and toString cover all three fields.
 */
package hik.pm.service.network.setting.ui

class Resource<out T : Any> constructor(val status: Status, val data: T?, val errorMessage: String?) {
    companion object {

        fun <T : Any> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * Both message and data may be null, and data is kept alongside the error.
         */
        fun <T : Any> error(message: String?, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, message)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resource<*>) return false

        if (status != other.status) return false
        if (data != other.data) return false
        return errorMessage == other.errorMessage
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // Null data or a null message hashes as 0, which agrees with equals treating two nulls as
        // equal.
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Resource(status=$status, data=$data, errorMessage=$errorMessage)"
    }

}
