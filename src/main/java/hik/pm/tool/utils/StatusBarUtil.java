/*
 * Colors the status bar and switches its icons to dark, using standard Window flags and vendor
 * hooks reached through reflection. The applyStatusBar overloads narrow from Activity to Window;
 * the one-argument form takes its values from the static statusBarColor and statusBarAlpha fields
 * and blends them with withAlpha. setLightStatusBar tries the MIUI hook, then the Meizu hook, and
 * otherwise sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Each vendor method returns true only if its
 * reflection calls succeed.
 */
package hik.pm.tool.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar util
 *
 */
public class StatusBarUtil {

    /**
     * Shared defaults for applyStatusBar(Activity); any caller may change them. Left at 0 and 0f,
     * they give a fully transparent bar, since withAlpha(0, 0) is 0.
     */
    public static int statusBarColor;
    public static float statusBarAlpha;

    /**
     * 将状态栏颜色改成 statusBarColor 与 statusBarAlpha 指定的颜色
     *
     * @param context Activity context.
     */
    public static void applyStatusBar(Activity context) {
        applyStatusBar(context, statusBarColor, statusBarAlpha);
    }

    public static void applyStatusBar(Activity context, int statusBarColor, @FloatRange(from = 0.0, to = 1.0) float statusBarAlpha) {
        applyStatusBar(context.getWindow(), statusBarColor, statusBarAlpha);
    }

    public static void applyStatusBar(Window window, int statusBarColor, @FloatRange(from = 0.0, to = 1.0) float statusBarAlpha) {
        // 清除半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color and alpha are merged into one ARGB value before the window gets it.
        window.setStatusBarColor(withAlpha(statusBarColor, statusBarAlpha));
        // DecorView布局可与状态栏进行重叠
        int visibility = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The new bits are ORed into the current visibility, so flags set earlier survive;
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the bar.
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * 改变状态栏字体颜色,仅支持 MIUI , Flyme,Android M以上
     *
     * @param activity Activity context.
     */
    public static void setLightStatusBar(Activity activity) {
        //设置小米
        if (StatusBarUtil.setMiuiLightStatusBar(activity.getWindow(), true)) {
            // Returns on the first hook that succeeds, so only one mechanism is applied.
            return;
        }
        //设置魅族
        if (StatusBarUtil.setMeizuLightStatusBar(activity.getWindow(), true)) {
            // When neither vendor hook applies, the fallback sets the visibility outright, which
            // drops other flags such as the LAYOUT_STABLE set by applyStatusBar.
            return;
        }
        //设置 6.0
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static boolean setMeizuLightStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field and the current flags from the window's
                // LayoutParams; dark sets the bit and false clears it. A missing field throws, and
                // result stays false.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params are set back on the window so that it applies the change.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // Not a Flyme system
            }
        }
        return result;
    }

    /**
     * 设置小米手机的状态栏字体颜色
     *
     * @param window     Gets the phone's window object.
     * @param isLightBar Whether to change the color of the status bar fonts.
     * @return true if the MIUI flag was applied
     */
    public static boolean setMiuiLightStatusBar(Window window, boolean isLightBar) {
        //最终反回值
        boolean result = false;
        if (null != window) {
            Class<?> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The MIUI flag is read from a static field; setExtraFlags(value, mask) then
                // either sets the flag (value equals mask) or clears it (value 0).
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                if (isLightBar) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                // Not a MIUI system
            }
        }
        return result;
    }

    /**
     * 将状态栏颜色改成指定的颜色
     *
     * @param context  应用上下文
     * @param colorRes 颜色资源
     */
    public static void setStatusBarColor2(Activity context, @ColorRes int colorRes) {
        // Does nothing below API 21; unlike applyStatusBar, it replaces the visibility flags
        // instead of ORing them in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            context.getWindow().setStatusBarColor(ContextCompat.getColor(context, colorRes));
        }
    }

    /**
     * Set up a color with transparency
     *
     * @param color 正常颜色
     * @param alpha 透明比例
     * @return 透明后的颜色
     */
    public static int withAlpha(int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // A color without alpha bits counts as fully opaque
        int baseAlpha = (color & 0xffffff) == color ? 255 : color >>> 24;
        // The alpha is scaled and truncated: 0xFF336699 at 0.5 gives 255 × 0.5 = 127.5, so
        // 0x7F336699; 0x80336699 at 0.5 gives 0x40336699; 0x336699 counts as opaque and also gives
        // 0x7F336699.
        int maskColor = ((int) (baseAlpha * alpha)) << 24;
        return maskColor | (color & 0xffffff);
    }

}
