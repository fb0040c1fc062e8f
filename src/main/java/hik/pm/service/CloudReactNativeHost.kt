/*
 * Sets up a React Native host whose packages, developer-support flag and JS bundle location all
 * come from constructor arguments. getPackages builds a new list on each call. getJSBundleFile
 * reads a path from the optional provider.
 */
package hik.pm.service

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import hik.pm.service.reactnative.BundlePathInterface

/**
 *@ClassName CloudReactNativeHost
 **/
class CloudReactNativeHost(
    application: Application,
    private val bundlePathProvider: BundlePathInterface?,  // bundle文件路径地址
    private val extraPackages: List<ReactPackage>?,        // 在 RN 初始化的时候加入的 ReactPackage
    private val useDeveloperSupport: Boolean
) :
    ReactNativeHost(application) {
    /**
     * The three built-in packages always come first, and any extra packages follow in their given
     * order. A null extraPackages leaves just the three.
     */
    override fun getPackages(): List<ReactPackage?>? {
        val packages = ArrayList<ReactPackage>()
        packages.add(MainReactPackage())
        packages.add(RNGestureHandlerPackage()) //库中模块的Java代码
        packages.add(SafeAreaContextPackage())
        if (extraPackages != null) {
            packages.addAll(extraPackages)
        }
        return packages
    }

    override fun getUseDeveloperSupport(): Boolean {
        return useDeveloperSupport;
    }

    /**
     * Returns null when there is no provider or its path is empty, so the packaged asset bundle is used.
     */
    override fun getJSBundleFile(): String? {
        val bundleFilePath = bundlePathProvider?.getBundlePath() ?: ""
        return if (bundleFilePath.isEmpty()) {
            return null;
        } else {
            bundleFilePath
        }
    }

    /**
     * The entry module name is fixed as "index" and does not depend on the bundle path provider.
     */
    override fun getJSMainModuleName(): String? {
        return "index";
    }

    companion object
}
