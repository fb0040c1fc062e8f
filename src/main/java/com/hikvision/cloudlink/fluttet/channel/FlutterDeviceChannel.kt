/*
 * Takes the device list that Flutter sends as JSON and passes it into the native stores. An
 * "update_device_list" call parses the JSON into LinkDevice objects and saves them in LinkStorage.
 * It then reloads the repository's devices from that link data and hands them to
 * SendDeviceListTask. After that it posts the smart-lock and DeviceTypeUtils refresh for a
 * background thread. That later step uses the application context captured in onAttachedToEngine,
 * so attach must happen before any call.
 */
package com.hikvision.cloudlink.fluttet.channel

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hikvision.cloudlink.device.SendDeviceListTask
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import hik.pm.business.smartlock.api.ISmartLockApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.adddevice.presentation.scanner.DeviceTypeUtils
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.LinkStorage
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.reflect.Type
import kotlin.concurrent.thread

class FlutterDeviceChannel : FlutterPlugin, MethodChannel.MethodCallHandler {

    companion object {
        const val METHOD_INIT_DEVICE_INFO = "init_device_info"
        const val METHOD_UPDATE_DEVICE_LIST = "update_device_list"
    }

    private lateinit var channel: MethodChannel
    private lateinit var context: Context
    /**
     * One task per plugin instance, reused for every list update.
     */
    private val sendDeviceListTask: SendDeviceListTask = SendDeviceListTask()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "plugin_channel_native_device")
        channel.setMethodCallHandler(this)
        context = binding.applicationContext
        // The same application context is also stored in UMSLEnvelopeBuild's static mContext
        // field.
        UMSLEnvelopeBuild.mContext = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_INIT_DEVICE_INFO -> {
                // Nothing is set up here; the call is only acknowledged with null.
                result.success(null)
            }
            METHOD_UPDATE_DEVICE_LIST -> {
                val devicesJson = call.argument<String>("deviceJson")
                // A missing or empty "deviceJson" skips all storage work, but the call is still
                // answered with null below.
                if (devicesJson != null) {
                    if (devicesJson.isNotEmpty()) {
                        // The TypeToken keeps the generic List<LinkDevice> type, so Gson builds
                        // LinkDevice objects instead of generic maps.
                        val listType: Type = object : TypeToken<List<LinkDevice?>?>() {}.getType()
                        val linkDevices: List<LinkDevice> = Gson().fromJson(devicesJson, listType)
                        LinkStorage.saveDevices(linkDevices)
                        val localDeviceList =
                            HikCloudDeviceRepository.loadDevicesFromLink().data
                        // When the reload yields no data, nothing is dispatched and no lock
                        // refresh is posted; only the reply follows.
                        if (localDeviceList != null) {
                            sendDeviceListTask.sendLockAndIntercomDevices(
                                SendDeviceListTask.RequestValues(
                                    localDeviceList
                                )
                            )
                            // The net boxes' locks load off the main thread, after the device
                            // dispatch that loadDevicesFromLink posted has stored the boxes anew;
                            // the add-device list then lists them.
                            Handler(Looper.getMainLooper()).post {
                                thread {
                                    Gaia.getApi(ISmartLockApi::class.java)?.initSmartLockList(context)
                                    DeviceTypeUtils.saveDeviceList(localDeviceList)
                                }
                            }
                        }
                    }

                }
                // Answered right away, before the posted background work runs, so Flutter never
                // waits on the lock list.
                result.success(null)
            }
        }
    }
}
