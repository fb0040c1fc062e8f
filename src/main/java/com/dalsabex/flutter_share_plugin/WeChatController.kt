/*
 * Wraps the WeChat OpenSDK IWXAPI. init creates and registers the API for an app id. shareWebPage
 * packs a URL, title, description and thumbnail into a send request, and the scene methods return
 * the SDK constants that pick where it goes. init must run before any other method, because mAPI
 * is lateinit.
 */
package com.dalsabex.flutter_share_plugin

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信交互
 */
class WeChatController(private val context: Context) {

    private lateinit var mAPI: IWXAPI

    /**
     * 初始化微信
     */
    fun init(appId: String) {
        // The API is created and registered with the same app id. Calling init again replaces the
        // earlier instance.
        mAPI = WXAPIFactory.createWXAPI(context, appId)
        mAPI.registerApp(appId)
    }


    fun shareWebPage(webPageUrl: String,title: String,description: String?,thumbData: ByteArray,scene: Int) {
        val webpageObj = WXWebpageObject()
        webpageObj.webpageUrl = webPageUrl
        val wxMediaMessageObj = WXMediaMessage(webpageObj)
        wxMediaMessageObj.title = title
        wxMediaMessageObj.description = description
        wxMediaMessageObj.thumbData = thumbData
        val request = SendMessageToWX.Req()
        // Every request carries the fixed transaction tag "webpage".
        request.transaction = "webpage"
        request.message = wxMediaMessageObj
        // The scene value comes from sceneSession, sceneTimeline or sceneFavorite.
        request.scene = scene
        mAPI.sendReq(request)
    }



    /**
     * 判断微信是否安装
     */
    fun isWXAppInstalled(): Boolean {
        return mAPI.isWXAppInstalled
    }

    fun unRegisterWeChatShare() {
        mAPI.unregisterApp()
    }

    /**
     * 分享到会话场景
     */
    fun sceneSession(): Int {
        return SendMessageToWX.Req.WXSceneSession
    }

    /**
     * 分享到朋友圈场景
     */
    fun sceneTimeline(): Int {
        return SendMessageToWX.Req.WXSceneTimeline
    }

    /**
     * 分享到收藏场景
     */
    fun sceneFavorite(): Int {
        return SendMessageToWX.Req.WXSceneFavorite
    }

}
