/*
 * Receives the login token from Flutter. An "app_get_token" call on "login_channel" passes its
 * "getToken" argument to the lazily created FlutterTokenAccount and answers null.
 */
package com.hikvision.cloudlink.fluttet.channel

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 登录channel，接收token
 */
class FlutterLoginChannel : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel

    companion object {
        const val GET_TOKEN = "app_get_token"
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "login_channel")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            GET_TOKEN -> {
                // The log entry is written before the argument is checked, so it appears even when
                // no token comes with the call.
                GaiaLog.debug("dev+++++++获取到++++++", "登录设置token")
                val token: String? = call.argument("getToken")
                // A null token leaves the account's current token in place; the call is still
                // acknowledged with null.
                if (token != null) {
                    FlutterTokenAccount.getLazyInstance().setToken(token)
                }
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
