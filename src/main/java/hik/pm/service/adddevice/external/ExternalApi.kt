/*
 * Process-wide holder for two optional callbacks. One takes a context, a page name and a params
 * string; the other takes a context and a JSON string. Each setter replaces the stored callback,
 * and passing null clears it.
 */
package hik.pm.service.adddevice.external

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
internal object ExternalApi {
    private var pageHandler: ((context: Context, pageName: String, params: String) -> Unit)? = null
    private var messageHandler: ((context: Context, json: String) -> Unit)? = null

    fun setPageHandler(pageHandler: ((context: Context, pageName: String, params: String) -> Unit)?) {
        this.pageHandler = pageHandler
    }

    fun setMessageHandler(messageHandler: ((context: Context, json: String) -> Unit)?) {
        this.messageHandler = messageHandler
    }
}
