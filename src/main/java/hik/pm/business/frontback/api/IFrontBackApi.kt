/*
 * Contract for the front-back module. It builds a device's item view and opens its pages by device
 * serial; the setting pages also take an Activity and channel numbers. It accepts device-list and
 * device-name updates. It answers state queries as Observable<Boolean>, except needFormatSD, which
 * is a suspend call with a nullable result.
 */
package hik.pm.business.frontback.api

import android.app.Activity
import android.content.Context
import android.view.View

import io.reactivex.Observable

interface IFrontBackApi {

    fun getItemView(context: Context, deviceSerial: String): View?

    fun startFrontBackPage(context: Context, deviceSerial: String)

    fun startFrontBackDetailPage(context: Context, deviceSerial: String)

    fun startSettingPage(activity: Activity, deviceSerial: String, channelNo: Int)

    fun startNVRSettingPage(activity: Activity, deviceSerial: String, channelNo: Int)

    fun startNVRIPCSettingPage(
        activity: Activity, deviceSerial: String, channelNo: Int,
        ipcChannelNo: Int
    )

    fun startSolarEnergyDetailPage(context: Context, deviceSerial: String)

    fun startVirtualSettingPage(context: Context, deviceSerial: String)

    fun startSDPage(context: Context, deviceSerial: String)

    fun onDevicesUpdated()

    fun updateDeviceName(deviceSerial: String, deviceName: String)

    fun isSolarEnergyIpc(deviceSerial: String): Boolean

    /**
     * Overload for a channel under an NVR, named by the NVR serial plus the channel serial instead
     * of a single device serial.
     */
    fun isSolarEnergyIpc(nvrDeviceSerial: String, channelSerial: String): Boolean

    fun getElectric(deviceSerial: String): Observable<Boolean>

    fun parseAlarm(context: Context, detectInfo: String): String?

    fun isNeedFormat(deviceSerial: String): Observable<Boolean>

    suspend fun needFormatSD(deviceSerial: String): Boolean?

    fun cancelDelay(deviceSerial: String): Observable<Boolean>

    fun destroy()

}
