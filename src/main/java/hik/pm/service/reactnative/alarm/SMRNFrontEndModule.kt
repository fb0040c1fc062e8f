/*
 * Exposes JS-callable methods under the name SMRNFrontEndModule. goMotionAreaConfig triggers a
 * page-route notification on the RnConfigRoute singleton. alarmConfigAnalysis turns a prefix
 * string into a click-statistics report.
 */
package hik.pm.service.reactnative.alarm

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import hik.pm.service.RnConfigRoute
import hik.pm.service.statistics.DeviceDetailStatistics

class SMRNFrontEndModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "SMRNFrontEndModule"
    }

    @ReactMethod
    fun goMotionAreaConfig() {
        RnConfigRoute.instance.notifyPageRoute()
    }

    @ReactMethod
    fun alarmConfigAnalysis(analysisPrefix: String) {
        // Only exact matches report anything, so the JS side must send "DetectoSens" as spelled
        // here. Any other prefix is ignored without an error.
        when (analysisPrefix) {
            "DetectorArea" -> DeviceDetailStatistics.reportDetectorAreaClick()
            "DetectorSwitch" -> DeviceDetailStatistics.reportDetectorSwitchClick()
            "AlarmMode" -> DeviceDetailStatistics.reportAlarmModeClick()
            "DetectoSens" -> DeviceDetailStatistics.reportDetectorSensClick()
            else -> {
            }
        }
    }
}
