package hik.pm.business.switches.ac.utils

import android.content.Context

/**
 * The brand of a terminal by the first six hex digits of its MAC (lower case), read once from
 * assets/mac.json.
 */
object MacDevice {
    fun getMac(context: Context): Map<String, String> {
        val info = MacDeviceInfo.instance
        MacDeviceInfoInitRunnable(info, context.applicationContext).run()
        return MacDeviceInfo.getMacDeviceMap(info)
    }
}
