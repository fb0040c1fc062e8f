/*
 * React Native host for the alarm configuration bundle. It registers the core, smart-assets,
 * gesture-handler, safe-area and alarm-config packages, and loads the JS bundle from the app's
 * assets with developer support off.
 */
package hik.pm.service.reactnative.alarm;

import androidx.annotation.Nullable;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.smallnew.smartassets.RNSmartassetsPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import java.util.ArrayList;
import java.util.List;

public class IpcAlarmReactNativeHost extends ReactNativeHost {

    /**
     * Passes null to the base host as the Application.
     */
    protected IpcAlarmReactNativeHost(){
        super(null);
    }

    @Override
    protected List<ReactPackage> getPackages() {
        final List<ReactPackage> packages=new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new RNSmartassetsPackage());
        packages.add(new RNGestureHandlerPackage());
        packages.add(new SafeAreaContextPackage());
        packages.add(new IpcAlarmConfigReactPackage());
        return packages;
    }

    @Nullable
    @Override
    protected String getBundleAssetName() {
        // Asset file the bundle is read from; it must match the file packaged into the app's
        // assets.
        return "index_android.jsbundle";
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }
}
