/*
 * Registers a single new SIReactNativeBridge as the only native module for the Project screen,
 * with no view managers. This package gives the JS side its exit path back to native code.
 */
package hik.pm.service.reactnative.project

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class ProjectReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val siReactNativeBridge = SIReactNativeBridge(reactContext)

        val modules = ArrayList<com.facebook.react.bridge.NativeModule>()
        modules.add(siReactNativeBridge)
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return Collections.emptyList()
    }

}
