/*
 * Lets Dart code store and read string key-value pairs through SharePreferenceUtils over the
 * "flutter_storage_lib" method channel. onAttachedToEngine must run first: it creates the channel,
 * registers this handler and keeps the application context used by every call. onMethodCall
 * dispatches on the method name and passes the optional fileName along. A missing required
 * argument is answered with false, and an IOException is turned into an error reply.
 * onDetachedFromEngine unregisters the handler.
 */
package com.hikvision.flutter_storage_lib

import android.content.Context
import androidx.annotation.NonNull
import com.hikvision.flutter_storage_lib.sp.SharePreferenceUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import java.io.IOException

/** FlutterStorageLibPlugin */
class FlutterStorageLibPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * It is lateinit, so a method call arriving before onAttachedToEngine would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "flutter_storage_lib")
        channel.setMethodCallHandler(this)

        this.mContext = flutterPluginBinding.applicationContext
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        try {
            // Each branch except getValue and the unknown-method branch yields a value here, which
            // is sent once at the end of the try.
            val argSuccess = when(call.method) {
                "setValue" -> {
                    val key = call.argument<String>("key")
                    val value = call.argument<String>("value")
                    val fileName = call.argument<String>("fileName")
                    // Both key and value must be present; otherwise nothing is written and the
                    // reply is false.
                    if (key != null && value != null) {
                        SharePreferenceUtils.getInstance().setValue(mContext, key, value, fileName)
                    } else {
                        false
                    }
                }
                "getValue" -> {
                    val key = call.argument<String>("key")
                    val fileName = call.argument<String>("fileName")
                    // getValue replies directly and returns, so it never reaches the second
                    // result.success below; a missing key replies false.
                    return if (key != null) {
                        result.success(SharePreferenceUtils.getInstance().getValue(mContext, key, fileName))
                    } else {
                        result.success(false)
                    }
                }
                "contains" -> {
                    val key = call.argument<String>("key")
                    val fileName = call.argument<String>("fileName")
                    if (key != null) {
                        SharePreferenceUtils.getInstance().contains(mContext, key, fileName)
                    } else {
                        false
                    }
                }
                "remove" -> {
                    val key = call.argument<String>("key")
                    val fileName = call.argument<String>("fileName")
                    if (key != null) {
                        SharePreferenceUtils.getInstance().remove(mContext, key, fileName)
                    } else {
                        false
                    }
                }
                "clear" -> {
                    val key = call.argument<String>("key")
                    val fileName = call.argument<String>("fileName")
                    // A call without "key" replies false and clears nothing; only fileName is
                    // passed to clear.
                    if (key != null) {
                        SharePreferenceUtils.getInstance().clear(mContext, fileName)
                    } else {
                        false
                    }
                }
                else -> {
                    // A result may only be replied to once
                    result.notImplemented()
                    return
                }
            }
            result.success(argSuccess)
        } catch (e: IOException) {
            // The error reply uses the method name as its message and the exception as its
            // details.
            result.error("IOException encountered", call.method, e)
        }
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        // Detaching stops further calls from reaching this handler.
        channel.setMethodCallHandler(null)
    }

    companion object
}
