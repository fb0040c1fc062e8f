/*
 * Sets the activity window's status bar colour and icon tone through window flags and system UI
 * visibility bits. initStatusBar runs setColor, then setLightMode. Apart from getStatusBarHeight,
 * every other public method only forwards to initStatusBar, setColor, setLightMode or
 * setTransparent, so a change to those four changes every alias. setLightMode and setTransparent
 * OR their bits into the decor view's current ones, so bits set earlier stay on.
 */
package hik.pm.tool.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Status bar looks: the pages' default is a white bar with dark icons ({@link #initStatusBar});
 * full-screen pages draw behind a transparent bar ({@link #setTransparent}). The other names are
 * the ones the pages call for the same looks.
 */
public class StatusBarUtil {
    private StatusBarUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /** White bar, dark icons. */
    public static void initStatusBar(Activity activity) {
        // Colour first, then icon tone; on releases below API 23 the bar turns white without the
        // dark-icon bit.
        setColor(activity, android.R.color.white);
        setLightMode(activity);
    }

    /** Dark icons on a light bar. */
    public static void setLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M); below that this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setColor(Activity activity, @ColorRes int colorRes) {
        Window window = activity.getWindow();
        // The status bar colour only shows while the translucent-status flag is off and the window
        // draws the system bar backgrounds, hence both flag changes before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Transparent bar, the page laid out behind it. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The layout flags let the content extend under the status bar; LAYOUT_STABLE keeps the
        // reported insets the same whether or not the bar shows.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension; an identifier of 0 means the resource
        // wasn't found, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static void setStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        initStatusBar(activity);
    }

    public static void setStatusBarStyle(Activity activity) {
        initStatusBar(activity);
    }

    public static void setStatusBarColor(Activity activity) {
        initStatusBar(activity);
    }

    public static void setStatusBarColor2(Activity activity, @ColorRes int colorRes) {
        setColor(activity, colorRes);
    }

    public static void applyLightMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setLightStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarLightMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBarTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setImmersiveStatusBar(Activity activity) {
        setTransparent(activity);
    }
}
