package hik.pm.frame.gaia.extensions.error

import android.util.SparseArray
import android.util.SparseIntArray
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import hik.pm.frame.gaia.core.Gaia

/**
 * Gaia错误基类
 *
 * @see OnGaiaErrorListener
 * @see ErrorPair
 */
abstract class BaseGaiaError {
    /**
     * Empty by default, so unless getErrorCodes is overridden, getMessage takes the messages
     * branch.
     */
    private val errorCodes: SparseIntArray = SparseIntArray()
    private var messageCache: SparseArray<String>? = null

    /**
     * 由 [getErrorCodes] 生成的错误码与错误描述的映射，首次生成后缓存
     */
    val cachedMessages: SparseArray<String>
        get() = messageCache ?: run {
            // Built once on first access and then reused; later changes to the map returned by
            // getErrorCodes are not picked up here.
            val errorCodes = getErrorCodes()
            val array = SparseArray<String>(errorCodes.size())
            for (idx in (0 until errorCodes.size())) {
                val key = errorCodes.keyAt(idx)
                val resId = errorCodes[key]
                array.append(key, getResourceString(resId))
            }
            array.also {
                messageCache = it
            }
        }

    open val messages: SparseArray<String>
        get() = cachedMessages

    /**
     * 指定当前错误源的类型
     *
     * @see OnGaiaErrorListener
     * @see ErrorPair
     */
    abstract fun getErrorType(): String

    /**
     * 将错误码与字符串资源关联
     *
     * 如果当前方法返回不为空(即`size !=0`)，那么在指定错误描述时，错误描述的查找
     * 规则为：若当前ErrorCode在映射列表中，那么错误信息即为列表中对应的资源字符串，
     * 若不在则设置错误描述为：errorType :errorCode，具体参照`OnGaiaErrorListener`.
     */
    open fun getErrorCodes(): SparseIntArray = errorCodes

    /**
     * 根据错误码返回错误描述字符串
     *
     * @param errorCode 错误码
     * @return 错误描述字符串
     */
    @CallSuper
    @Suppress("UNUSED")
    open fun getMessage(errorCode: Int): String = when {
        // With no code map, subclasses can supply text by overriding messages; any code without an
        // entry gets the type label.
        getErrorCodes().size() == 0 -> {
            messages[errorCode]
                ?: buildErrorLabel(errorCode)
        }
        else -> {
            // SparseIntArray.get returns 0 for an absent key, so 0 counts as unmapped.
            val resId = getErrorCodes().get(errorCode)
            when (resId) {
                0 -> buildErrorLabel(errorCode)
                else -> getResourceString(resId)
            }
        }
    }

    /**
     * 从string.xml中获取错误描述字符串
     *
     * @param state 字符串资源ID
     * @return 错误描述字符串
     */
    protected fun getResourceString(@StringRes state: Int): String =
        Gaia.applicationContext.getString(state)

    /**
     * 根据错误码生成 [ErrorPair] 对象，参照 [ErrorPair] 的规则
     *
     * @param errorCode 错误码
     * @return ErrorPair
     */
    fun getErrorPair(errorCode: Int) =
        GaiaError.createError(getErrorType(), errorCode, getMessage(errorCode))

    /**
     * 根据错误码生成 [ErrorPair] ，该方法与 [BaseGaiaError.getErrorPair(errorCode)]
     * 唯一的不同在于，该方法创建 [ErrorPair] 之后**不会自动向（但并不仅限于）注册了
     * [OnGaiaErrorListener] 的监听器发送错误信息**.
     *
     * @param errorCode 错误码
     * @return ErrorPair
     * @see getErrorPair(Int)
     */
    fun newErrorPair(errorCode: Int) =
        ErrorPair(getErrorType(), errorCode, getMessage(errorCode))

    /**
     * For example, type "Net" and code 5 give "Net :5"; an empty type gives "UnknownError :5".
     */
    private fun buildErrorLabel(errorCode: Int): String {
        "${if (getErrorType().isEmpty()) "UnknownError" else getErrorType()} :$errorCode".let {
            return it
        }
    }
}
