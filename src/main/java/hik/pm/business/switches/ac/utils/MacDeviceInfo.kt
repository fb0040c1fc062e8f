/*
 * Holds the MAC-to-device map, with one shared instance made lazily, and reads the mac.json asset
 * as text for MacDeviceInfoInitRunnable to parse; companion functions expose the private map and
 * reader.
 */
package hik.pm.business.switches.ac.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

class MacDeviceInfo {
    private var macDeviceMap=HashMap<String,String>()
    companion object{
        val instance by lazy { MacDeviceInfo() }
        fun readMacJson(info:MacDeviceInfo,context:Context)=info.readMacJsonText(context)
        fun getMacDeviceMap(info: MacDeviceInfo) = info.macDeviceMap
    }

    /**
     * Lines are joined without separators; on any failure the stack trace is printed and the text
     * read so far, possibly empty, is returned.
     */
    private fun readMacJsonText(context: Context): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(InputStreamReader(assetManager.open("mac.json")))
            try {
                while (true) {
                    val line = bf.readLine()?:break
                    stringBuilder.append(line)
                }
            } finally {
                bf.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

}
