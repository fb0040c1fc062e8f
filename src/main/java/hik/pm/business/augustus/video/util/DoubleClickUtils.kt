/*
 * Process-wide click throttle shared by every caller, because it keeps one lastClickTime.
 */
package hik.pm.business.augustus.video.util

import kotlin.jvm.JvmStatic

object DoubleClickUtils {

    /**
     * 最近一次点击的时间
     */
    private var lastClickTime: Long = 0

    /**
     * 判断两次点击的间隔，如果小于此，则认为是双击操作
     * 500毫秒,
     */
    private var intervalMillis: Int = 500

    /**
     * 是否不是快速点击
     *
     * @return true:距上次点击已达到间隔
     */
    @JvmStatic
    fun isSingleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isClick2: Boolean = currentTime - lastClickTime >= intervalMillis

        // Updated even when rejected, so clicks at 1000, 1300 and 1700 ms all after the first
        // return false, since each gap is under 500.
        lastClickTime = currentTime
        return isClick2
    }

}
