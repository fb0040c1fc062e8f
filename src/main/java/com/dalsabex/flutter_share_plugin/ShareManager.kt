/*
 * Keeps the WeChat setup and the latest share payload for the plugin. initSDK passes weChatAppId
 * on to WeChatController, and initShareData stores the payload map. Each share method reads that
 * map and sends one web page to a single WeChat scene. If WeChat is not installed, a short toast
 * asks the user to install it instead of sharing.
 */
package com.dalsabex.flutter_share_plugin

import android.content.Context
import android.widget.Toast

class ShareManager(
    private val context: Context
) {
    private val weChatController = WeChatController(context)
    /**
     * Stays null until initShareData runs, and each later call replaces the whole map.
     */
    private var dataMap: Map<*, *>? = null

    fun initSDK(map: Map<*, *>) {
        val appId = map["weChatAppId"]
        // A missing weChatAppId leaves the controller uninitialised, and a non-String value makes
        // the cast throw.
        if (appId != null) {
            weChatController.init(appId as String)
        }
    }

    fun initShareData(dataMap: Map<*, *>?) {
        this.dataMap = dataMap
    }

    /**
     * 分享到微信朋友圈
     */
    fun shareToWeChatTimeline() {
        if (dataMap == null) throw Exception("share data mot init")
        if(weChatController.isWXAppInstalled()){
            // shareUrl and title must be Strings and thumbData a ByteArray, or the cast throws.
            // desc may be absent and becomes "".
            val shareUrl = dataMap!!["shareUrl"] as String
            val shareTitle = dataMap!!["title"] as String
            val shareDesc = if(dataMap!!["desc"] == null) "" else dataMap!!["desc"] as String
            val thumbData = dataMap!!["thumbData"] as ByteArray
            weChatController.shareWebPage(shareUrl,shareTitle,shareDesc,thumbData,weChatController.sceneTimeline())
        }else{
            Toast.makeText(context, "请先安装微信",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 分享到微信会话
     */
    fun shareToWeChatSession(){
        // Same payload rules as the timeline share; only the scene constant passed to shareWebPage
        // differs.
        if (dataMap == null) throw Exception("share data mot init")
        if(weChatController.isWXAppInstalled()){
            val shareUrl = dataMap!!["shareUrl"] as String
            val shareTitle = dataMap!!["title"] as String
            val shareDesc = if(dataMap!!["desc"] == null) "" else dataMap!!["desc"] as String
            val thumbData = dataMap!!["thumbData"] as ByteArray
            weChatController.shareWebPage(shareUrl,shareTitle,shareDesc,thumbData,weChatController.sceneSession())
        }else{
            Toast.makeText(context, "请先安装微信",Toast.LENGTH_SHORT).show()
        }
    }

    fun unRegisterWeChatShare() {
        weChatController.unRegisterWeChatShare()
    }

    fun isWXAppInstalled(): Boolean {
        return weChatController.isWXAppInstalled()
    }
}
