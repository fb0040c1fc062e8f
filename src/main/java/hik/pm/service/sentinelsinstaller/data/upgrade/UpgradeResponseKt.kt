/*
 * Converts an UpgradeResponse into the framework Result. Code "200" yields the nested data, and
 * any other code yields one fixed error pair with code -1, dropping the server's msg.
 */
@file:JvmName("UpgradeResponseKt")

package hik.pm.service.sentinelsinstaller.data.upgrade

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Result

fun <T> UpgradeResponse<T>.mapResult(): Result<T> {
    val code = this.result.code
    return if(code == "200") {
        val data = this.result.data
        Result(data)
    } else {
        Result(ErrorPair("UnknownError", -1, "\u672a\u77e5\u9519\u8bef"))
    }
}
