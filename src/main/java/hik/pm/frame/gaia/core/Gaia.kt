/*
 * Process-wide entry point that holds the application context, loads the Mediator mapping and
 * hands out API implementations. init must run first: it stores the context, loads the mapping and
 * registers lifecycles, calls onAppCreate on each added lifecycle listener, then marks Gaia
 * initialized. Before that, getAppContext, getApi and getService throw
 * GaiaNotInitializedException. Logging goes through activeLogger, which is either logger or a
 * no-op EmptyLogger, depending on setLogEnabled.
 */
package hik.pm.frame.gaia.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.annotation.RestrictTo
import hik.pm.frame.gaia.exception.GaiaNotInitializedException
import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle
import hik.pm.frame.gaia.interfaces.external.ILogger
import hik.pm.frame.gaia.log.DefaultLogger
import hik.pm.frame.gaia.log.EmptyLogger
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.frame.gaia.thread.DefaultPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import kotlin.jvm.JvmStatic

@SuppressLint("StaticFieldLeak")
object Gaia {
    // 内存泄露需要注意
    private var context: Context? = null

    @Volatile
    private var initialized = false

    @Volatile
    @JvmStatic
    @get:JvmName("isEnabled")
    var enabled = false

    /**
     * Insertion-ordered, so listeners get onAppCreate in the order they were added; adding the
     * same listener twice keeps one entry.
     */
    private val lifecycleListeners: MutableSet<IGaiaLifecycle> = LinkedHashSet()

    private var mappingLoaded = false

    private var lifecyclesRegistered = false

    private val emptyLogger = EmptyLogger()

    private val executor: ThreadPoolExecutor = DefaultPoolExecutor.getInstance()

    @JvmStatic
    var logger: ILogger = DefaultLogger()
        set(value) {
            field = value
            // While logging is off, the new logger is only stored and becomes active when
            // setLogEnabled(true) runs.
            if (logEnabled) activeLogger = value
        }

    private var activeLogger = logger

    private var logEnabled = true

    @JvmStatic
    fun setLogEnabled(value: Boolean) {
        // Repeating the current setting returns early, so no message is logged.
        if (value == logEnabled) return
        if (value) {
            activeLogger = logger
            GaiaLog.info(TAG, "Gaia 日志开启")
        } else {
            GaiaLog.info(TAG, "Gaia 日志关闭")
            activeLogger = emptyLogger
        }
        logEnabled = value
    }

    @JvmStatic
    fun getAppContext(): Context {
        checkInitialized()
        // The !! cannot fail here because init stores the context before it sets initialized.
        return context!!
    }

    /** The same context as [getAppContext], under the names its callers use. */
    val appContext: Context
        @JvmName("appContext") get() = getAppContext()

    val applicationContext: Context
        @JvmStatic get() = getAppContext()

    @JvmStatic
    fun getContext(): Context = getAppContext()

    /** Throws until [init] has run, as every lookup does. */
    @JvmStatic
    fun prepare() = checkInitialized()

    @JvmStatic
    fun <T> getService(apiInterface: Class<out T>): T = getApi(apiInterface)

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun addLifecycleListener(listener: IGaiaLifecycle) {
        lifecycleListeners.add(listener)
    }

    @JvmStatic
    fun <T> getApi(apiInterface: Class<out T>): T {
        checkInitialized()
        return Mediator.getApi(apiInterface)
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getActiveLogger(): ILogger {
        return activeLogger
    }

    @JvmStatic
    fun init(application: Application) {
        // A completed init makes later calls return at once. If a listener throws, initialized
        // stays false, and a later init skips the mapping and registration steps already done
        // because their own flags are set.
        if (initialized) return

        this.context = application
        GaiaLog.info(TAG, "Gaia 初始化开始...")
        if (!mappingLoaded) {
            Mediator.loadMapping(application)
            mappingLoaded = true
        }
        GaiaLog.info(TAG, "Gaia 初始化完成，处理onGaiaLoaded回调...")
        if (!lifecyclesRegistered) {
            Mediator.registerLifecycles()
            lifecyclesRegistered = true
        }
        lifecycleListeners.forEach { it.onAppCreate(application) }
        // This is set last, so lookups made by listeners during onAppCreate still throw.
        initialized = true
    }

    @JvmStatic
    private fun checkInitialized() {
        if (!initialized) {
            throw GaiaNotInitializedException("此方法必须在调用init方法后使用")
        }
    }

    @JvmStatic
    @Deprecated("")
    fun getInstance(): Gaia {
        return this
    }
}
