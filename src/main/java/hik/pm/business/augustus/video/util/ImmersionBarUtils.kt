/*
 * Applies three preset system-bar styles to an activity through ImmersionBar's fluent builder.
 * Each call starts a fresh configuration with with(activity), and it only takes effect when init()
 * runs.
 */
package hik.pm.business.augustus.video.util

import android.app.Activity
import android.util.Log

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import hik.pm.business.augustus.video.R

object ImmersionBarUtils {
    /**
     * 显示状态栏
     */
    fun showStatusBar(activity: Activity) {
        Log.i("ImmersionBarUtils1", "showStatusBar")
        // Needs a view with id vStatusBar in the activity layout to stand in for the status bar,
        // since fitsSystemWindows is off; shows both bars in white with dark status-bar text.
        ImmersionBar.with(activity)
                // 在父布局中添加这个view作为状态栏
                .statusBarView(R.id.vStatusBar)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarColor(R.color.service_im_white).navigationBarColor(R.color.service_im_white).flymeOSStatusBarFontColor(R.color.service_im_black).init()
    }

    /**
     * 隐藏状态栏沉浸
     */
    fun hideStatusBarOnImmersion(activity: Activity) {
        Log.i("ImmersionBarUtils2", "hideStatusBarOnImmersion")
        // Hides only the status bar and leaves the navigation bar visible with dark icons.
        ImmersionBar
                .with(activity)
                .statusBarColor(R.color.service_im_white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                // 隐藏状态栏
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
    }

    /**
     * 隐藏状态栏隐藏底部控制栏
     */
    fun hideBarOnImmersion(activity: Activity) {
        Log.i("ImmersionBarUtils2", "hideStatusBarOnImmersion")
        // Unlike the method above, FLAG_HIDE_BAR hides both the status bar and the navigation bar.
        ImmersionBar
                .with(activity)
                .statusBarColor(R.color.service_im_white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()
    }

}
