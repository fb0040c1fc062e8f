/*
 * Helpers for the AC screens: access point icons picked from a device type string, past-time
 * formatting, model images and tap throttling. The icon and count helpers split the type on
 * hyphens. Only when there are exactly three parts do they look up the middle part in
 * apDeviceTypeMap; a value of 2 selects the two variant, and anything else keeps the default.
 * lastClickTime is shared state, updated on every throttle check.
 */
package hik.pm.business.switches.ac.utils

import hik.pm.business.switches.R
import hik.pm.service.coredata.switches.ac.ACImageInfo
import hik.pm.service.coredata.switches.ac.apDeviceTypeMap
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.JvmStatic

object AcUtils {
    private var lastClickTime = 0L
    /**
     * For example, a type A-B-C looks up B, while A-B or A-B-C-D keeps the one icon with no
     * lookup.
     */
    fun getApUpIcon(deviceType: String):Int{
        val splits = deviceType.split("-")
        var iconID=R.drawable.business_ap_one_up
        if (splits.size == 3) {
            val antennaCount = apDeviceTypeMap[splits[1]]
            if (antennaCount != null) {
                if (antennaCount==2){
                    iconID=R.drawable.business_ap_two_up
                }
            }
        }
        return iconID
    }

    fun getApItemIcon(deviceType: String):Int{
        val splits = deviceType.split("-")
        var iconId=R.drawable.business_ac_item_device_ap
        if (splits.size==3){
            val antennaCount = apDeviceTypeMap[splits[1]]
            if (antennaCount != null){
                if (antennaCount == 2){
                    iconId= R.drawable.business_ac_item_device_ap_two
                }
            }
        }

        return iconId
    }
    fun getApDownIcon(deviceType: String):Int{
        val splits = deviceType.split("-")
        var iconID=R.drawable.business_ap_one_down
        if (splits.size==3){
            val antennaCount = apDeviceTypeMap[splits[1]]
            if (antennaCount != null){
                if (antennaCount == 2){
                    iconID=R.drawable.business_ap_two_down
                }
            }
        }
        return iconID
    }
    fun getApAntennaCount(deviceType: String):Int{
        val splits = deviceType.split("-")
        var antennaCount=1
        if (splits.size==3){
            val data = apDeviceTypeMap[splits[1]]
            if (data != null && data == 2){
                antennaCount=2
            }
        }
        return antennaCount
    }
    /**
     * Subtracts second times 1000 as a Long, so large inputs do not overflow Int; 90 gives the
     * time 90 seconds before now, in the default time zone.
     */
    fun formatSecondsAgo(second:Int):String{
        val calendar=Calendar.getInstance()
        calendar.timeInMillis -= (second * 1000L)
        val simpleDateFormat = SimpleDateFormat("MM/dd HH:mm")
        val date = calendar.time
        return simpleDateFormat.format(date)
    }

    /**
     * Maps a model string to an ACImageInfo built from two drawables; lookups with any other key
     * return null.
     */
    private val imageInfoMap: Map<String,ACImageInfo> = mapOf(
        "DS-3WS16P" to ACImageInfo(R.drawable.business_ac_device_m20_poe, R.drawable.business_ac_device_reflect_m20_poe),
        "DS-3WS08" to ACImageInfo(R.drawable.business_ac_device_m30_m50, R.drawable.business_ac_device_reflect_m30_m50),
        "DS-3WS16" to ACImageInfo(R.drawable.business_ac_device_m30_m50, R.drawable.business_ac_device_reflect_m30_m50),
        "DS-3WS256" to ACImageInfo(R.drawable.business_ac_devcie_m80, R.drawable.business_ac_devcie_reflect_m80),
        "DS-3WS1000" to ACImageInfo(R.drawable.business_ac_device_3000_1000, R.drawable.business_ac_device_reflect_3000_1000)
    )

    fun getImageInfoMap() = imageInfoMap

    /*
defend the screen from multiple quick clicks
 */
    private var clickInterval=500

    @JvmStatic
    fun isClickIntervalPassed():Boolean{
        val clickTime=System.currentTimeMillis()
        // Taps at 1000 and 1400 ms give false. Because lastClickTime moves to 1400 even then, a
        // tap at 1950 passes with a 550 ms gap.
        val clickIntervalPassed=clickTime - lastClickTime >= clickInterval
        lastClickTime=clickTime
        return clickIntervalPassed
    }

}
