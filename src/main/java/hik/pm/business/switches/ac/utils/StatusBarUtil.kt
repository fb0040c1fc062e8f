/*
 * Adjusts a window's status bar by API level. From M on, both methods overwrite the decor view's
 * system UI flags, keeping LAYOUT_FULLSCREEN only if it was already set and adding one flag. From
 * Lollipop to before M they set a status bar colour instead, and older versions are left
 * unchanged.
 */
package hik.pm.business.switches.ac.utils

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window

object StatusBarUtil {
    /**
     * Black with alpha 0x33, used by setStatusBarLightMode before M.
     */
    private val translucentColor= Color.parseColor("#33000000")

    fun setTransparentStatusBar(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (((window.decorView.systemUiVisibility)
                and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)==View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN){
                //设置 Flag 标识位 为此（View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, View.SYSTEM_UI_FLAG_LAYOUT_STABLE 更改状态栏和导航栏）
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }else{
                // Without prior fullscreen only LAYOUT_STABLE remains, clearing any other flags
                // the view had.
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor=Color.TRANSPARENT
        }
    }

    /**
     * 状态栏黑色字体
     * @param window
     */
    fun setStatusBarLightMode(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (((window.decorView.systemUiVisibility) and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)==View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN){
                // 设置 Flag 标示位 为此（View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 更改状态栏和导航栏）
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }else{
                // Likewise, this keeps only the light status bar flag.
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor=translucentColor
        }
    }
}
