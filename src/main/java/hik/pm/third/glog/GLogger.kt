/*
 * Implements ILogger on top of GLog. The init block sets up the instance returned by
 * GLog.getInstance(). Each level method then forwards a message to the xlog implementation. With
 * the message it sends the file, method and line of the code that called it, plus process and
 * thread ids. The caller is found by a fixed index into the current thread's stack trace, so the
 * number of frames between the caller and this class matters.
 */
package hik.pm.third.glog

import android.content.Context
import android.os.Looper
import android.os.Process
import com.gxlog.GLog
import com.gxlog.xlog.Log
import hik.pm.frame.gaia.interfaces.external.ILogger

/**
 * maxFileSize defaults to 10L * 1024 * 1024 = 10,485,760 bytes and level to DEBUG, the lowest
 * LogLevel value.
 */
class GLogger @JvmOverloads constructor(context: Context, private val filePath: String,
                                        enableLogging: Boolean, enableCrashMonitoring: Boolean = true,
                                        level: LogLevel = LogLevel.DEBUG, maxFileSize: Long = 10L * 1024 * 1024,
                                        private val tagPrefix: String? = null) : ILogger {
    /**
     * GLog is given the context and directory first, and only then are crash monitoring, level,
     * size cap and writers applied to it; a second GLogger repeats this setup on the same
     * getInstance() result.
     */
    init {
        GLog.getInstance().apply {
            init(context, filePath)
            if (enableCrashMonitoring) {
                startCrashMonitoring()
            }
            setSecretKey("YOUR_GLOG_SECRET_KEY")
            setLogLevel(level.value)
            setMaxFileSize(maxFileSize)
            // enableLogging switches the file writer and console output together, while crash
            // monitoring has its own flag and can run with logging off.
            initWriteLogger("Gaia", enableLogging)
            enableConsoleLogger(enableLogging)
        }
    }

    override fun debug(tag: String, msg: String) {
        // skip the stack-trace frames, this method and its direct caller
        val caller = Thread.currentThread().stackTrace[4]
        // The current thread id and the main thread id are both passed, which lets a log line show
        // whether it was written on the main thread.
        Log.getImpl().logD(tag, caller.fileName, caller.methodName, caller.lineNumber,
                Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, msg)
    }

    override fun info(tag: String, msg: String) {
        // skip the stack-trace frames, this method and its direct caller
        val caller = Thread.currentThread().stackTrace[4]
        Log.getImpl().logI(tag, caller.fileName, caller.methodName, caller.lineNumber,
                Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, msg)
    }

    override fun warn(tag: String, msg: String) {
        // skip the stack-trace frames, this method and its direct caller
        val caller = Thread.currentThread().stackTrace[4]
        Log.getImpl().logW(tag, caller.fileName, caller.methodName, caller.lineNumber,
                Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, msg)
    }

    override fun error(tag: String, msg: String) {
        // skip the stack-trace frames, this method and its direct caller
        val caller = Thread.currentThread().stackTrace[4]
        Log.getImpl().logE(tag, caller.fileName, caller.methodName, caller.lineNumber,
                Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, msg)
    }

    companion object

}
