/*
 * Switches the status bar to dark icons by trying a MIUI window flag, then a Meizu layout flag,
 * then the platform light-status-bar flag, and stops at the first that works. The two vendor
 * helpers use reflection on hidden members and report success as a boolean instead of throwing.
 */
package hik.pm.business.visualintercom.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Returns which path worked: 1 for MIUI, 2 for Meizu, 3 for the platform flag, and 0 for none
     * or below KitKat; both helpers get true, so this only turns dark icons on.
     */
    public static int setStatusBarLightMode(Activity activity){
        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiStatusBarIcon(activity.getWindow(), true)){
                flag = 1;
            }else {
                if (setMeizuStatusBarIcon(activity.getWindow(), true)){
                    flag = 2;
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Also sets LAYOUT_FULLSCREEN, so content is laid out under the status
                        // bar, and this call replaces any other system UI visibility flags on the
                        // decor view.
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        flag = 3;
                    }else{
                        flag = 0;
                    }
                }
            }
        }
        return flag;
    }

    public static boolean setMeizuStatusBarIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is static, so getInt(null) reads the bit, while meizuFlags is an
                // instance field read from this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(layoutParams);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // The change takes effect only after setAttributes, and an exception anywhere,
                // such as the hidden fields being absent, leaves result false.
                meizuFlags.setInt(layoutParams, value);
                window.setAttributes(layoutParams);
                result = true;
            } catch (Exception e) {

            }
        }

        return result;

    }

    public static boolean setMiuiStatusBarIcon(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The field is static, so the object passed to getInt is ignored.
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // getMethod searches the window's runtime class for a public method, and if none
                // exists the exception leaves result false.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }
}
