/*
 * React Native host for the project bundle, built with the app's Application. It registers the
 * core, gesture-handler, safe-area and project packages, and loads the bundle from assets with
 * developer support off.
 */
package hik.pm.service.reactnative.project;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目需要使用的RN包管理
 */
public class ProjectReactNativeHost extends ReactNativeHost {
    protected ProjectReactNativeHost(Application application) {
        super(application);
    }

    @Override
    protected List<ReactPackage> getPackages() {
        final List<ReactPackage> packages=new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new RNGestureHandlerPackage());
        packages.add(new SafeAreaContextPackage());
        packages.add(new ProjectReactPackage());
        return packages;
    }

    @Nullable
    @Override
    protected String getBundleAssetName() {
        // Asset name of the project bundle, distinct from the bundle name the alarm host uses.
        return "index.jsbundle";
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Off, so the bundle is read from assets rather than a dev server.
        return false;
    }
}
