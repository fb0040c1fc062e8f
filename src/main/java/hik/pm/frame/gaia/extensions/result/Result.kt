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

    /**
     * Empty companion, so extension factories can be declared on Result.Companion.
     */
    companion object
}
