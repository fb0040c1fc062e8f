/*
 * Wraps a (Boolean) -> Unit lambda as an OnGLogUploadListener.
 */
package hik.pm.third.glog

class LogUploadListener(private val callback: (Boolean) -> Unit) : OnGLogUploadListener {
    override fun onUploadFinished(isSuccess: Boolean) {
        callback(isSuccess)
    }

}
