/*
 * Decides whether an activity's screen has a notch by running several device-specific probes and
 * then the platform cutout query, stopping at the first probe that reports one. The device probes
 * reach hidden classes through the context's class loader and reflection, or ask the package
 * manager for a system feature. Each probe catches its expected failures and answers false, so a
 * device without the probed class or feature falls through to the next check. The cutout query
 * needs API 28 and a window whose decor view already has root insets, so calling hasNotch before
 * the view is attached can miss a cutout that the device probes did not report.
 */
package hik.pm.business.augustus.video.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 刘海屏工具类<br>
 */

public class NotchUtils {

    /**
     * 是否为刘海屏<br>
     */
    public static boolean hasNotch(Activity activity) {
       // A null activity returns false before any probe runs. The order is the device probes first
       // and the cutout query last, and the || operator stops at the first true.
       return activity != null && (isXiaomiNotch(activity) ||isHuaweiNotch(activity) || isOppoNotch(activity)|| isFtFeatureNotch(activity)||hasDisplayCutout(activity));
    }

    /**
     * 正对Android 9.0的刘海屏的检测方案<br>
     */
    private static boolean hasDisplayCutout(Activity activity) {
        return getDisplayCutout(activity) != null;
    }

    /**
     * Returns null below API 28, when the activity or its window is null, or when the decor view
     * has no root insets yet.
     */
    private static DisplayCutout getDisplayCutout(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
                if(windowInsets != null) {
                    return windowInsets.getDisplayCutout();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 通过系统方法判断小米 刘海屏<br>
     */
    private static boolean isXiaomiNotch(Context context) {
        int result = 0;
        // The exact, case-sensitive manufacturer comparison means this probe does nothing on other
        // devices, and result stays 0.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] paramTypes= new Class[2];
                paramTypes[0]= String.class;
                paramTypes[1]= int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params= new Object[2];
                params[0]= "ro.miui.notch";
                params[1]= 0;
                // Calls the static getInt(String, int) with default 0, so an absent property reads
                // as 0. Only the value 1 counts as a notch, and any reflection failure resets
                // result to 0.
                result = (Integer) getInt.invoke(SystemProperties, params);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                result = 0;
            } catch (ClassNotFoundException e) {
                result = 0;
            }
        }
        return result == 1;
    }
    /**
     * 通过系统方法判断华为 刘海屏<br>
     */
    private static boolean isHuaweiNotch(Context context) {
        boolean ret = false;
        // Any exception, including the class being absent on other devices, leaves ret false.
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = classLoader
                    .loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * 通过系统方法 FtFeature 判断刘海屏<br>
     */
    private static boolean isFtFeatureNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = classLoader
                    .loadClass("android.util.FtFeature");
            Method get = HwNotchSizeUtil.getMethod("isFeatureSupport", int.class);
            // Calls the static isFeatureSupport with the fixed argument 0x00000020. If the class
            // or method is missing, or the call throws, ret stays false.
            ret = (Boolean) get.invoke(HwNotchSizeUtil, 0x00000020);
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * 通过系统方法判断 Oppo刘海屏
     */
    private static boolean isOppoNotch(Context context){
      try {
            // An exception from the package manager counts as no notch, the same as the feature
            // being absent.
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
      } catch (Exception e) {
            return false;
      }
    }

}
