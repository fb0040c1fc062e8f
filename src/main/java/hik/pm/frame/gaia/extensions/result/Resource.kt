/*
 * Pairs a load state with its outcome: success() sets only data, failed() sets only error (which
 * may itself be null), and both loading factories leave data and error null.
 */
package hik.pm.frame.gaia.extensions.result

import hik.pm.frame.gaia.extensions.error.ErrorPair

data class Resource<out T> @PublishedApi internal constructor(
    val state: Status,
    val data: T?,
    val error: ErrorPair?
) {
    /** The state under the name its Java callers use. */
    val status: Status get() = state

    @Suppress("UNUSED")
    companion object {

        /**
         * Returns one shared loading instance, whereas loading() builds a new one on every call;
         * being a data class, both compare equal.
         */
        fun getLoading(): Resource<Nothing> = loadingResource

        @JvmStatic
        fun loading(): Resource<Nothing> = Resource(Status.LOADING, null, null)

        @JvmStatic
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)

        @JvmStatic
        fun failed(errorPair: ErrorPair?): Resource<Nothing> = Resource(Status.FAILED, null, errorPair)

        private val loadingResource: Resource<Nothing> = Resource(Status.LOADING, null, null)
    }
}
