/*
 * Lets Flutter end the native add-device flow. A "save_added_device" call on this channel calls
 * finishAll on the shared AddStackManager and replies with null.
 */
package com.hikvision.cloudlink.fluttet.channel

import hik.pm.service.adddevice.presentation.scanner.AddStackManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterAddChannel: FlutterPlugin, MethodChannel.MethodCallHandler {

    companion object {
        const val METHOD_SAVE_ADDED_DEVICE = "save_added_device"
    }

    private lateinit var channel : MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "hik_native_add_device_channel")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    /**
     * Only "save_added_device" is matched, and it reads no arguments. Any other method name falls
     * through the when without touching result.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            METHOD_SAVE_ADDED_DEVICE -> {
                AddStackManager.instance.finishAll()
                result.success(null)
            }
        }
    }
}
