/*
 * Wraps the Umeng analytics SDK: init configures it once with the application context, and
 * logEvent and logEventMap forward events to MobclickAgent. When debug mode is on, every event is
 * also written to Logcat and kept in StatisticsLogcat with a timestamp. The context field is set
 * only by init, so events logged before init pass a null context to the SDK.
 */
package hik.pm.service.statistics

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log

import com.umeng.analytics.AnalyticsConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic

@SuppressLint("StaticFieldLeak")
object DataStatistics {
    private var context: Context? = null
    @Volatile
    private var initialized: Boolean = false
    private var debugEnabled = false
    private val eventCounts = hashMapOf<String, Long>()

    @JvmStatic
    fun init(application: Application, appKey: String) {
        // Later calls return at once, keeping the first application and app key.
        if (initialized) return

        context = application

        // The channel is read from the app's analytics configuration and passed on to
        // UMConfigure.init.
        val channel = AnalyticsConfig.getChannel(context)

        // 在调用任何API前，需要初始化SDK
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null)

        // 页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        // 设置进程事件采集开关
        UMConfigure.setProcessEvent(true)

        initialized = true
    }

    // 数据统计是否处于调试模式
    @JvmStatic
    fun setDebugMode(enableDebug: Boolean) {
        debugEnabled = enableDebug
    }

    fun logEvent(eventId: String, value: String) {
        MobclickAgent.onEvent(context, eventId, value)
        if (debugEnabled) {
            val trace = "DataStatistics-$eventId-$value"
            Log.i("DataStatistics", trace)
            // The stored copy adds the current time in brackets ahead of the same trace sent to
            // Logcat.
            StatisticsLogcat.instance.addLog("[${formatCurrentTime()}]-$trace")
        }
    }

    fun logEventMap(eventId: String, map: Map<String, Any?>) {
        MobclickAgent.onEventObject(context, eventId, map)
        if (debugEnabled) {
            val trace = "DataStatistics-$eventId-$map"
            Log.i("DataStatistics", trace)
            StatisticsLogcat.instance.addLog("[${formatCurrentTime()}]-$trace")
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatCurrentTime(): String {
        // The pattern gives Chinese year, month and day markers with a 24-hour clock, and a new
        // formatter is made on each call.
        val sdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
        return sdf.format(Date(System.currentTimeMillis()))
    }
}
