package hik.pm.frame.gaia.extensions.result

import hik.pm.frame.gaia.extensions.error.ErrorPair

/**
 * 表示方法调用的返回值，值为 [ErrorPair] 时表示出错
 */
@Suppress("UNUSED", "UNCHECKED_CAST")
class Result<out T> @PublishedApi internal constructor(val value: Any?) {

    /**
     * The cast to T is unchecked because of erasure, so a wrong type fails at the caller.
     */
    val data: T? get() = when {
        value is ErrorPair -> null
        else -> value as T
    }

    val error: ErrorPair? get() = value as? ErrorPair

    fun getValueExt(): Any? = value

    val isError: Boolean get() = value is ErrorPair

    val isSuccess: Boolean get() = !isError

    /** Runs the next step on the data; an error passes through unchanged. */
    inline fun <R> then(next: (T) -> Result<R>): Result<R> =
        if (isError) Result(value) else next(value as T)

    /**
     * Factories; extension factories can also be declared on Result.Companion.
     */
    companion object {
        @JvmStatic
        fun <T> newSuccessResult(data: T): Result<T> = Result(data)

        @JvmStatic
        fun newErrorResult(error: ErrorPair?): Result<Nothing> = Result(error)
    }
}
