// Stand-in for React Native's ReactInstanceManager (a host: no JavaScript bundle runs on the JVM).
// It makes the ReactApplicationContext with the native modules of its packages when a root view
// starts, tracks the activity in front, and, having no JavaScript to take the back press, hands
// it to the activity's default back.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final String bundleAssetName;
    private final String jsBundleFile;
    private final String jsMainModulePath;
    private final boolean useDeveloperSupport;
    private LifecycleState lifecycleState;
    private ReactApplicationContext reactContext;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String bundleAssetName,
                         String jsBundleFile, String jsMainModulePath, boolean useDeveloperSupport,
                         LifecycleState initialLifecycleState) {
        this.application = application;
        this.packages = new ArrayList<>(packages);
        this.bundleAssetName = bundleAssetName;
        this.jsBundleFile = jsBundleFile;
        this.jsMainModulePath = jsMainModulePath;
        this.useDeveloperSupport = useDeveloperSupport;
        this.lifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Makes the context and the packages' native modules, once. */
    synchronized ReactApplicationContext createReactContext(Context fallback) {
        if (reactContext == null) {
            Context base = application != null ? application : fallback.getApplicationContext();
            reactContext = new ReactApplicationContext(base);
            for (ReactPackage reactPackage : packages) {
                reactContext.initializeWithInstance(reactPackage.createNativeModules(reactContext));
            }
        }
        return reactContext;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(packages);
    }

    /** The bundle this instance would run: the bundle file when set, else the asset. */
    public String getJSBundleName() {
        return jsBundleFile != null && !jsBundleFile.isEmpty() ? jsBundleFile : bundleAssetName;
    }

    public String getJSMainModulePath() {
        return jsMainModulePath;
    }

    public boolean getDevSupportEnabled() {
        return useDeveloperSupport;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backBtnHandler = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
        if (reactContext != null) {
            reactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        backBtnHandler = null;
        lifecycleState = LifecycleState.BEFORE_CREATE;
        if (reactContext != null) {
            reactContext.onHostDestroy();
        }
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    /** The developer menu belongs to the JavaScript tooling, which is absent: nothing opens. */
    public void showDevOptionsDialog() {
    }
}
