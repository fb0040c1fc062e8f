/*
 * Registers callbacks on the APIs of external modules so that their requests reach Flutter.
 * initProject forwards a project id and uuid to Flutter as the "qr_result_uuid" event, and it
 * supplies the fragment factory used for externally opened alarm pages. initAddDevice connects the
 * QR, serial-number and message entry points to the Flutter add-device pages. Each of those
 * handlers passes the add status from AddProjectIdStore, and it passes a numeric project id only
 * when addStart is 0.
 */
package com.hikvision.cloudlink.fluttet.nativeinit

import com.hikvision.cloudlink.fluttet.openFlutterPage
import com.idlefish.flutterboost.FlutterBoostPlugin
import com.idlefish.flutterboost.containers.FlutterFragment
import hik.pm.business.augustus.video.api.External
import hik.pm.business.sinstaller.external.FlutterExternalApi
import hik.pm.service.adddevice.external.ExternalApi
import hik.pm.service.network.setting.external.ExternalFlutterApi
import hik.pm.service.sentinelsinstaller.data.cloudlink.AddProjectIdStore

object FlutterNativeInit {
    /**
     * 工程管理
     */
    fun initProject() {
        //获取项目id
        FlutterExternalApi.callback = { projectId, uuid ->
            val map = HashMap<String, Any?>()
            map["uuid"] = uuid
            map["projectId"] = (projectId ?: "").toInt()
            FlutterBoostPlugin.singleton().sendEvent("qr_result_uuid", map)
        }
        /**
         * 初始化外部跳转时的FlutterFragment。
         */
        External.factory = {
            // Every externally opened fragment gets its own new engine.
            FlutterFragment.withNewEngine()
                .url("alarm_message_main_page")
                .params(it).build()
        }
    }

    /**
     * 添加设备
     */
    fun initAddDevice() {
        ExternalApi.setPageHandler { context, qrCode, projectId ->
            val map = HashMap<String, Any?>()
            map["qrCode"] = qrCode
            map["status"] = AddProjectIdStore.instance.addStart
            // This handler takes the project id from its own argument, not from the store. A null
            // id or a nonzero addStart leaves it out.
            if (projectId != null && AddProjectIdStore.instance.addStart == 0) {
                map["projectId"] = projectId.toInt()
            }
            context.openFlutterPage("device_info_loading_page", map)
        }
        // This callback passes the device serial and validate code through unchanged, with
        // openType fixed at 2. It reads the project id from the store rather than from an
        // argument.
        ExternalFlutterApi.setCallback { context, deviceSerial, validateCode ->
            val map = HashMap<String, Any?>()
            map["deviceSerial"] = deviceSerial
            map["validateCode"] = validateCode
            map["openType"] = 2
            map["status"] = AddProjectIdStore.instance.addStart
            val projectId = AddProjectIdStore.instance.projectId
            if (projectId.isNotEmpty() && AddProjectIdStore.instance.addStart == 0) {
                map["projectId"] = projectId.toInt()
            }
            context!!.openFlutterPage("serial_number_input_page", map)
        }
        // Opens the same serial-number page as the callback above, but with no serial or code, so
        // the page gets only the status and possibly a project id.
        ExternalApi.setMessageHandler { context, projectId ->
            val map = HashMap<String, Any?>()
            map["status"] = AddProjectIdStore.instance.addStart
            if (projectId != null && AddProjectIdStore.instance.addStart == 0) {
                map["projectId"] = projectId.toInt()
            }
            context.openFlutterPage("serial_number_input_page", map)
        }
    }
}
