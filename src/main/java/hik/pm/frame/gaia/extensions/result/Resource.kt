package hik.pm.frame.gaia.extensions.result

import hik.pm.frame.gaia.extensions.error.ErrorPair

/**
 * PublishedApi makes this internal constructor callable from public inline functions.
 */
data class Resource<out T> @PublishedApi internal constructor(
    val state: Status,
    val data: T?,
    val error: ErrorPair?
) {
    @Suppress("UNUSED")
    companion object {

        fun getLoading(): Resource<Any> = loadingResource

        /**
         * A single shared LOADING instance; getLoading returns this same object on every call.
         */
        private val loadingResource: Resource<Any> = Resource(Status.LOADING, null, null)
    }
}
