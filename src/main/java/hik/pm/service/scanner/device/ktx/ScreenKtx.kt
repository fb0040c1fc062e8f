/*
 * Converts screen, navigation-bar and view heights from pixels to dp and combines them into a
 * vertical anchor offset for a view. Each height comes from DensityUtil.px2dp and is truncated to
 * Int.
 */
package hik.pm.service.scanner.device.ktx

import android.app.Activity
import android.content.Context
import android.view.View
import hik.pm.tool.utils.DensityUtil

/**
 *  获取当前屏幕高
 */
fun getScreenHeight(activity: Activity) = DensityUtil.px2dp(activity, activity.windowManager.defaultDisplay.height.toFloat()).toInt()

fun getNavigationBarHeight(context: Context): Int {
    context.apply {
        // The bar height is looked up by name from the system "android" resources; if that dimen
        // is absent, getIdentifier gives 0 and getDimensionPixelSize throws.
        return DensityUtil.px2dp(context,
            this.resources.getDimensionPixelSize(this.resources.getIdentifier("navigation_bar_height", "dimen", "android")).toFloat()).toInt()
    }
}

fun getNavigationBarHeightDp(context: Context) =
    DensityUtil.px2dp(context,
        context.resources.getDimensionPixelSize(context.resources.getIdentifier("navigation_bar_height", "dimen", "android")).toFloat()).toInt()

fun getViewHeightDp(context: Context, view: View): Int {
    // Measuring with UNSPECIFIED in both directions gives the view's natural height, unbounded by
    // any parent.
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val viewHeightPx = view.measuredHeight
    return DensityUtil.px2dp(context,viewHeightPx.toFloat()).toInt()
}

fun calculateAnchorOffset(activity: Activity, view: View): Int {
    val screenHeight = getScreenHeight(activity)
    getNavigationBarHeight(activity.applicationContext)
    getNavigationBarHeightDp(activity.applicationContext)
    // Screen height less half the view height less 10 dp: a 780 dp screen and a 100 dp view give
    // 780 - 50 - 10 = 720.
    return screenHeight - getViewHeightDp(activity.applicationContext, view)/2 -10
}
