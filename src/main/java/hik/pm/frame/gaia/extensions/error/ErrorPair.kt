package hik.pm.frame.gaia.extensions.error

/**
 * 公共错误描述对
 *
 * @param errorType 错误类型
 * @param errorCode 错误码
 * @param description 错误描述
 *
 * @see OnGaiaErrorListener
 */
data class ErrorPair
/**
 * JvmOverloads also gives Java callers a two-argument constructor that uses the default
 * description.
 */
@JvmOverloads constructor(
        val errorType: String,
        val errorCode: Int,
        val description: String = "未知错误"
) {

    /** The description and type under the names their callers use (Java: getErrorMessage()). */
    val errorMessage: String get() = description

    val errorModule: String get() = errorType

    // Empty companion, so extension functions can be declared on ErrorPair.Companion.
    companion object

}
