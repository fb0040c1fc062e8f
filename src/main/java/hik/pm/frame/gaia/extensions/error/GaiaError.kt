package hik.pm.frame.gaia.extensions.error

import hik.pm.frame.gaia.R
import hik.pm.frame.gaia.core.Gaia

/**
 * Error错误的出口
 *
 * @see OnGaiaErrorListener
 */
internal object GaiaError {
    /**
     * Each thread keeps its own current error. A thread that never posted one gets the
     * UnknownError pair with code -1.
     */
    private val threadError: ThreadLocal<ErrorPair> = ThreadLocal()
    private val listenerErrors: HashMap<OnGaiaErrorListener, List<ErrorPair>> = HashMap()

    /**
     * 获取当前的错误描述
     *
     * @return 当前的错误描述
     */
    @JvmStatic
    fun getCurrentError(): ErrorPair =
            threadError.get() ?: ErrorPair("UnknownError", -1, Gaia.applicationContext.getString(R.string.frame_gaia_kUnknownError))

    /** The current error under the names its callers use. */
    val currentError: ErrorPair
        @JvmName("currentError") get() = getCurrentError()

    val lastError: ErrorPair
        @JvmStatic get() = getCurrentError()

    @JvmStatic
    fun getLastErrorMessage() = getErrorDescription()

    /**
     * 直接将错误信息抛出
     *
     * @param errorPair 错误信息
     */
    @JvmStatic
    fun postError(errorPair: ErrorPair) {
        setCurrentError(errorPair)
    }

    /**
     * 获取当前的错误描述
     *
     * @return 当前的错误描述
     */
    @JvmStatic
    fun getErrorDescription() = getCurrentError().description

    /**
     * 统一分发异常
     *
     * @param errorPair 错误信息，参照`OnGaiaErrorListener`
     */
    @JvmStatic
    private fun setCurrentError(errorPair: ErrorPair) {
        // Stored before notifying, so a listener that calls getCurrentError on this thread sees
        // this pair.
        threadError.set(errorPair)
        notifyListeners(errorPair.errorType, errorPair.errorCode)
    }

    /**
     * 创建错误代码和描述对
     *
     * @param errorType 错误类型，详见：[ErrorPair]
     * @param errorCode 错误码，详见：[ErrorPair]
     * @param errorDescription 错误描述
     * @return 对应的 [ErrorPair] 对象
     */
    @JvmStatic
    fun createError(errorType: String, errorCode: Int, errorDescription: String): ErrorPair =
            ErrorPair(errorType, errorCode, errorDescription)
                    .apply {
                        // Every created pair becomes the current error and is sent to matching
                        // listeners.
                        setCurrentError(this)
                    }

    /**
     * 注册监听器
     *
     * @param listener 监听器
     * @param errors 监听的错误类型
     * @see OnGaiaErrorListener
     */
    @JvmStatic
    fun registerListener(listener: OnGaiaErrorListener, errors: List<ErrorPair>): Boolean =
            if (errors.isEmpty()) {
                // An empty list is rejected. An already registered listener also gets false and
                // keeps its first list.
                false
            } else synchronized(listenerErrors) {
                !listenerErrors.contains(listener).also { existed ->
                    if (!existed) {
                        listenerErrors[listener] = errors
                    }
                }
            }
    /**
     * 向监听器发送当前错误信息
     *
     * @param errorType 错误类型
     * @param errorCode 错误码
     * @see OnGaiaErrorListener
     */
    @JvmStatic
    private fun notifyListeners(errorType: String, errorCode: Int) {
        // Matching uses type and code only. The listener receives its own registered pair, with
        // that pair's description, and at most one per posted error.
        synchronized(listenerErrors) { listenerErrors.toList() }.forEach { (listener, errors) ->
            errors.firstOrNull {
                it.errorType == errorType && it.errorCode == errorCode
            }?.let {
                listener.onError(it)
            }
        }
    }
}
