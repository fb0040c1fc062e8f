/*
 * Fills the shared MAC map from mac.json, parsed by Gson into MacBody entries, only while the map
 * is empty, so later runs skip the file; a repeated MAC keeps the last device.
 */
package hik.pm.business.switches.ac.utils

import android.content.Context
import com.google.gson.Gson
import hik.pm.service.coredata.switches.ac.MacBody

class MacDeviceInfoInitRunnable(private val info:MacDeviceInfo,private val context: Context) : Runnable {
    override fun run() {
        if (MacDeviceInfo.getMacDeviceMap(info).isEmpty()) {
            val json = MacDeviceInfo.readMacJson(info,context)
            val data=Gson().fromJson<List<MacBody>>(json,MacBodyListToken().type)
            data.indices.forEach { i ->
                MacDeviceInfo.getMacDeviceMap(info)[data[i].mac] = data[i].device
            }
            MacDeviceInfo.getMacDeviceMap(info)
        }
    }
}
