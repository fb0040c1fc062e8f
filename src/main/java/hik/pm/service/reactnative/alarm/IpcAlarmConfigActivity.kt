/*
 * Hosts the React Native component "IPCAlarmConfig" inside an activity. A custom delegate copies
 * the device serial, the access token and four boolean flags from the launching intent into the
 * component's launch options. The delegate also supplies a gesture-handler root view and a React
 * Native host that is built on first use. The host loads the alarm bundle path with only the alarm
 * package's modules.
 */
package hik.pm.service.reactnative.alarm

import android.app.Application
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
import hik.pm.service.CloudReactNativeHost

class IpcAlarmConfigActivity : ReactActivity() {
    override fun getMainComponentName(): String {
        return "IPCAlarmConfig"
    }
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return IpcReactDelegate(this, mainComponentName)
    }
    inner class IpcReactDelegate(activity: ReactActivity, mainComponentName: String) : ReactActivityDelegate(activity, mainComponentName) {

        override fun getLaunchOptions(): Bundle? {
            // Intent extras are read again on every call. A missing string is passed on as null
            // and a missing boolean as false. The keys are copied unchanged, with the same
            // spelling, so the JS side must use these exact names.
            val deviceSerial = intent.getStringExtra("deviceSerial")
            val accessToken = intent.getStringExtra("accessToken")
            val isTrusts = intent.getBooleanExtra("trusted", false)
            val isDemoDevice = intent.getBooleanExtra("isDemoDevice", false)
            val supportFieldDection = intent.getBooleanExtra("supportFieldDection", false)
            val supportMoveDection = intent.getBooleanExtra("supportMoveDection", false)
            val bundle = Bundle().apply {
                putString("accessToken", accessToken)
                putString("deviceSerial", deviceSerial)
                putBoolean("trusted", isTrusts)
                putBoolean("isDemoDevice", isDemoDevice)
                putBoolean("supportFieldDection", supportFieldDection)
                putBoolean("supportMoveDection", supportMoveDection)
            }
            return bundle
        }

        override fun createRootView(): ReactRootView {
            // The react-native-gesture-handler library needs this root view type to receive touch
            // events.
            return RNGestureHandlerEnabledRootView(this@IpcAlarmConfigActivity)
        }


        /**
         * The first call builds the host, always with the alarm bundle path and only
         * IpcAlarmConfigReactPackage's modules; later calls return the same host.
         */
        private var host: ReactNativeHost? = null

        /**
         * The cache lives in this delegate instance rather than in a companion object. Each new
         * activity and its delegate therefore builds its own host, unlike RnProjectActivity, which
         * shares one host.
         */
        override fun getReactNativeHost(): ReactNativeHost {
            host?.let { return it }
            val packages = ArrayList<com.facebook.react.ReactPackage>()
            packages.add(IpcAlarmConfigReactPackage())
            val application:Application = this@IpcAlarmConfigActivity.application
            val bpi = BundlePathInterfaceImpl()
            return CloudReactNativeHost(application, bpi, packages, false).also { host = it }
        }

    }
}
