/*
 * Reports log sending outcomes to the listener, passing true whenever sendLogSuccess fires, even
 * with isSuccess false, and false on failure.
 */
package hik.pm.third.glog

import com.gxlog.send.SendLogCallback

class LogUploadCallback(private val listener: OnGLogUploadListener) : SendLogCallback {
    override fun sendLogSuccess(isSuccess: Boolean) {
        listener.onUploadFinished(true)
    }

    override fun sendLogFail(errorCode: Int, errorMessage: String?, flag: Boolean) {
        listener.onUploadFinished(false)
    }

}
