/*
 * Shares a web page link to WeChat. register creates and registers the SDK client, and
 * re-registers it whenever WeChat broadcasts a refresh. shareWebpage then builds a webpage message
 * with a PNG thumbnail and sends it with the stored scene. register must run first, because
 * shareWebpage dereferences api with !!.
 */
package hik.pm.service.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

internal class ShareUtils {
    private var scene: Int = 0
    private var api: IWXAPI? = null


    fun register(mContext: Context) {
        api = WXAPIFactory.createWXAPI(mContext, ShareTools.appId, true)
        api!!.registerApp(ShareTools.appId)
        // The anonymous receiver is registered on the given context and repeats registerApp each
        // time the refresh broadcast arrives.
        mContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                api!!.registerApp(ShareTools.appId)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    fun shareWebpage(thumbBmp: Bitmap, url: String, title: String, description: String) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        // Passing true recycles thumbBmp, so the caller must not draw or reuse that bitmap after
        // this call.
        msg.thumbData = bitmapToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg
        req.scene = scene
        api!!.sendReq(req)
    }

    private fun bitmapToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value has no effect. The bytes are taken before close,
        // so a failing close only prints a stack trace and the bytes are still returned.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()

        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
}
