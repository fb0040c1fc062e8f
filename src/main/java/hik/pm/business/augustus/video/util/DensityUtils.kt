package hik.pm.business.augustus.video.util

import android.content.Context

/**
 * dp 转 px
 */
fun dpToPx(dp: Int, context: Context): Int = (context.resources.displayMetrics.density * dp + 0.5f).toInt()
