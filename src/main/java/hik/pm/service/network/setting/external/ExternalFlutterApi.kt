/*
 * Holds one process-wide, nullable callback that takes a context, a device MAC and a phone string.
 * setCallback replaces it, passing null clears it, and getCallback returns the last value set, or
 * null if none was set.
 */
package hik.pm.service.network.setting.external

import android.content.Context

object ExternalFlutterApi {

    /*
     * 回调
     */
    private var callback : ((context : Context?, deviceMac : String, phone : String) -> Unit)? = null

    /**
     * 获取回调.
     *
     */
    fun getCallback() : ((context : Context?, deviceMac : String, phone : String) -> Unit)? {
        return callback
    }

    /**
     * 设置回调函数.
     *
     * @param callback 回调函数.
     */
    fun setCallback(callback : ((context : Context?, deviceMac : String, phone : String) -> Unit)?) {
        this.callback = callback
    }
}
