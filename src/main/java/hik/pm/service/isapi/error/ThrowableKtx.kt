/*
 * Maps any Throwable to an ErrorPair from one of three error tables. EZOException codes go to
 * EzvizSdkError, ExitException goes to ExitError code 100, and everything else goes to a generic
 * HttpError code. The when branches are checked in order, so more specific types must come before
 * broader ones.
 */
package hik.pm.service.isapi.error

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import retrofit2.HttpException

/**
 * Throwable -> hik.pm.frame.gaia.extensions.error.ErrorPair
 */
fun Throwable.toErrorPair(): ErrorPair {
    // EZOException codes are offset before the lookup, so code 5 is looked up as 100005.
    return when (this) {
        is EZOException -> EzvizSdkError.getInstance().getErrorPair(
            this.code + 100000
        )
        is ExitException -> {
            // ExitError.getInstance() is shared, so the message written here stays on it for later
            // callers.
            ExitError.getInstance().apply {
                forcedExitMessage = this@toErrorPair.message
            }.getErrorPair(
                100
            )
        }
        else -> {
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // stay above the IOException branch to map to 3 instead of 2.
            val errCode = when (this) {
                is TokenExpiredException -> 12
                is HttpException -> {
                    // Only status 502 keeps its own code, and any other status, such as 404,
                    // becomes 1.
                    when (this.code()) {
                        502 -> 502
                        else -> 1
                    }
                }
                is ConnectException, is UnknownHostException -> 3
                is InterruptedException -> 4
                is JSONException, is ParseException, is IOException -> 2
                else -> 5
            }
            HttpError.getInstance().getErrorPair(errCode)
        }

    }

}
