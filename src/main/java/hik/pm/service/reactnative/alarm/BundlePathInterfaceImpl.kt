/*
 * Returns a constant relative path to the alarm JS bundle, which IpcAlarmConfigActivity hands to
 * CloudReactNativeHost.
 */
package hik.pm.service.reactnative.alarm

import hik.pm.service.reactnative.BundlePathInterface

class BundlePathInterfaceImpl : BundlePathInterface {
    override fun getBundlePath(): String {
       return "alarm/index.jsbundle"
    }

}
