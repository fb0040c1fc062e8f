// Stand-in for React Native's ReactActivityDelegate: the root view and instance manager of a
// ReactActivity, driven by its lifecycle.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    private ReactRootView reactRootView;
    // The instance the root view started with; the lifecycle goes to it.
    private ReactInstanceManager reactInstanceManager;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getPlainActivity().getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager != null ? reactInstanceManager : getReactNativeHost().getReactInstanceManager();
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        reactRootView = createRootView();
        reactInstanceManager = getReactNativeHost().getReactInstanceManager();
        reactRootView.startReactApplication(reactInstanceManager, appKey, getLaunchOptions());
        getPlainActivity().setContentView(reactRootView);
    }

    /**
     * Resume, pause, destroy and back reach the instance only after loadApp has run. React Native
     * checks the host's hasInstance instead, so here an activity with no main component name
     * forwards none of them.
     */
    protected void onResume() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(getPlainActivity(), (DefaultHardwareBackBtnHandler) getPlainActivity());
        }
    }

    protected void onPause() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(getPlainActivity());
        }
    }

    protected void onDestroy() {
        // The root view is dropped without being unmounted, unlike React Native, which unmounts it
        // first.
        reactRootView = null;
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(getPlainActivity());
        }
    }

    public boolean onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
            return true;
        }
        return false;
    }

    protected Context getContext() {
        return activity;
    }

    protected Activity getPlainActivity() {
        return activity;
    }
}
