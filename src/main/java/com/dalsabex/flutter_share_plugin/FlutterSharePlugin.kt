/*
 * Connects the "flutter_share_plugin" method channel to a ShareManager. Dart calls arrive in
 * onMethodCall, which forwards each one to the manager and answers true once the manager returns.
 * The expected order is initShareSDK with an app id, then initShareData, then a share call. The
 * manager is built on engine attach and unregisters WeChat on detach.
 */
package com.dalsabex.flutter_share_plugin

import android.content.Context
import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterSharePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel
    private lateinit var shareManager: ShareManager
    private lateinit var context: Context


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = flutterPluginBinding.binaryMessenger
        channel = MethodChannel(messenger, "flutter_share_plugin")
        channel.setMethodCallHandler(this)
        this.context = flutterPluginBinding.applicationContext
        shareManager = ShareManager(context)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
            "initShareSDK" -> {
                // Arguments must be a map, or the cast throws before any result is sent. An empty
                // map skips SDK setup but still answers true.
                val map = call.arguments as Map<*, *>
                if (map.isNotEmpty()) {
                    shareManager.initSDK(map)
                }
                result.success(true)
            }
            "initShareData" -> {
                val map = call.arguments as Map<*, *>
                shareManager.initShareData(map)
                result.success(true)
            }
            "shareToWeChatSession" -> {
                // Exceptions from the manager, such as share data not being set, are not caught
                // here, so no result is sent for that call.
                shareManager.shareToWeChatSession()
                result.success(true)
            }
            "shareToWeChatTimeline" -> {
                shareManager.shareToWeChatTimeline()
                result.success(true)
            }
            "isWXAppInstalled" -> result.success(shareManager.isWXAppInstalled())
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // WeChat is unregistered before the handler is dropped. This only works if initShareSDK
        // set up the WeChat API earlier.
        shareManager.unRegisterWeChatShare()
        channel.setMethodCallHandler(null)
    }
}
