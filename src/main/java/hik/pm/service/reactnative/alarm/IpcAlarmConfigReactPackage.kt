/*
 * Registers the native modules for the alarm configuration screen: one new SMRNGeneralModule and
 * one new SMRNFrontEndModule for each call, with no view managers. The JS side reaches them by the
 * names their getName methods return.
 */
package hik.pm.service.reactnative.alarm

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class IpcAlarmConfigReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val mSMRNGeneralModule = SMRNGeneralModule(reactContext)
        val smrnFrontEndModule = SMRNFrontEndModule(reactContext)

        val modules = ArrayList<NativeModule>()
        modules.add(mSMRNGeneralModule)
        modules.add(smrnFrontEndModule)
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        // Collections.emptyList returns an immutable list, so callers cannot add view managers to
        // it.
        return Collections.emptyList()
    }

}
