/*
 * Turns broadcasts from native components into Flutter actions, chosen by the "operateAction"
 * extra. One action sends an event on the FlutterBoost channel. The others open a Flutter page on
 * the app's current activity and pass it a parameter map. Both add-device actions read shared
 * state from AddProjectIdStore.
 */
package com.hikvision.cloudlink.fluttet.nativeinit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.hikvision.cloudlink.app.App
import com.hikvision.cloudlink.fluttet.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import hik.pm.service.sentinelsinstaller.data.cloudlink.AddProjectIdStore

class ComponentChannelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing or unrecognised action matches no branch, so the broadcast is ignored.
        when (intent.getStringExtra("operateAction")) {
            "startLocation" -> FlutterBoost.instance().channel().sendEvent("start_location", null)
            "flutterAdd" -> {
                val qrCode = intent.getStringExtra("qrCode")
                val map = HashMap<String, Any?>()
                map["qrCode"] = qrCode
                map["status"] = AddProjectIdStore.instance.addStart
                val projectId = AddProjectIdStore.instance.projectId
                // The project id is passed only when the store holds one and addStart is 0. For
                // example, "42" with addStart 0 adds projectId 42, while addStart 1 leaves it out
                // and sends only the status.
                if (projectId.isNotEmpty() && AddProjectIdStore.instance.addStart == 0) {
                    map["projectId"] = projectId.toInt()
                }
                App.getInstance().appCurrentActivity.openFlutterPage(
                    "device_info_loading_page",
                    map
                )
            }
            "flutterHandAdd" -> {
                val map = HashMap<String, Any?>()
                map["status"] = AddProjectIdStore.instance.addStart
                val projectId = AddProjectIdStore.instance.projectId
                if (projectId.isNotEmpty() && AddProjectIdStore.instance.addStart == 0) {
                    map["projectId"] = projectId.toInt()
                }
                App.getInstance().appCurrentActivity.openFlutterPage(
                    "serial_number_input_page",
                    map
                )
            }
            "shareDevice" -> {
                // The device page's share button: the Flutter share page gets the device as sent.
                val map = HashMap<String, Any?>()
                // Any extra that is absent is stored in the map as null.
                map["deviceIcon"] = intent.getStringExtra("deviceIcon")
                map["deviceName"] = intent.getStringExtra("deviceName")
                map["deviceSerial"] = intent.getStringExtra("deviceSerial")
                App.getInstance().appCurrentActivity.openFlutterPage("device_share_page", map)
            }
        }
    }

}
