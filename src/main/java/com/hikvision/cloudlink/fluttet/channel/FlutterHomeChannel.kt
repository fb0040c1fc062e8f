/*
 * Serves the home screen's native queries on one channel: a fixed host string, the system proxy,
 * the app version, project id and token handoff, and decrypted alarm pictures. Most branches
 * answer synchronously. The picture branch downloads with OkHttp, decrypts with the device's
 * verify code through EZSDK, and answers from an Rx subscriber on the main thread. A code that
 * decrypts successfully is saved through SharedPreferenceUtil under the device serial, so later
 * calls without a code reuse it.
 */
package com.hikvision.cloudlink.fluttet.channel

import android.net.Proxy
import com.hikvision.cloudlink.app.App
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount
import hik.pm.service.sentinelsinstaller.data.cloudlink.AddProjectIdStore
import hik.pm.tool.utils.SharedPreferenceUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * 首页channel
 */
class FlutterHomeChannel : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel

    companion object {
        const val METHOD_DEVICE_IS_HAVE_PWD = "device_is_havePwd"
        const val METHOD_LOAD_DETECT_IMAGE = "load_detect_image"
        const val METHOD_GET_NATIVE_HOST = "get_native_host"
        const val METHOD_GET_DEVICE_PROXY = "app_get_device_proxy"
        const val METHOD_GET_APP_VERSION = "app_get_version"
        const val METHOD_ATTACH_PROJECT = "app_project_id"
        /**
         * FlutterLoginChannel handles the same method name "app_get_token" on its own channel,
         * with the same "getToken" argument.
         */
        const val METHOD_ATTACH_TOKEN = "app_get_token"

    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "link_channel_home_native")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_GET_NATIVE_HOST -> {
                // The host is a fixed string, not read from any configuration.
                val hostUrl = "https://api.shop.example/"
                result.success(hostUrl)
            }
            METHOD_GET_DEVICE_PROXY -> {
                // Reads Android's default system proxy. With none set, the host is null and the
                // port is -1, so Flutter receives null and "-1".
                val host = Proxy.getDefaultHost()
                val port = Proxy.getDefaultPort()
                // The map allows null values because the host may be null.
                val proxy: HashMap<String, String?> = HashMap()
                proxy["hostName"] = host
                proxy["portName"] = port.toString()
                GaiaLog.debug("dev", proxy.toString())
                result.success(proxy)
            }
            METHOD_GET_APP_VERSION -> {
                val packageInfo = App.getInstance()
                    .getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0)
                // versionCode is an int and is sent as a string so both map values share one type;
                // for example, 12 becomes "12".
                val versionCode = packageInfo.versionCode

                val versionName = packageInfo.versionName
                val version: HashMap<String, String> = HashMap()
                version["versionName"] = versionName
                version["versionCode"] = versionCode.toString()
                result.success(version)
            }
            METHOD_DEVICE_IS_HAVE_PWD -> {

            }

            METHOD_LOAD_DETECT_IMAGE -> {
                // deviceSerial must be non-null whenever no verifyCode is passed, since it keys
                // the saved code, and also on success, when the code is saved under it.
                // alarmPicUrl must be non-null once a download starts.
                val deviceSerial = call.argument<String>("deviceSerial")
                var verifyCode = call.argument<String>("verifyCode")
                val alarmPicUrl = call.argument<String>("alarmPicUrl")

                //验证码由调用方传入
                var localVerifyCode = false
                // With no code from the caller, this falls back to the code saved for this serial,
                // defaulting to "", and localVerifyCode stays false.
                if (verifyCode == null) {
                    verifyCode = SharedPreferenceUtil.get(deviceSerial!!, "")!!
                } else {
                    localVerifyCode = true
                }
                // An empty code answers true without any download, for example when nothing is
                // passed and nothing is saved yet.
                if (verifyCode!!.isEmpty()) {
                    result.success(true)
                } else {
                    // The code is captured as a non-null val so the callbacks below can use it.
                    val code = verifyCode
                    // Downloads the picture with OkHttp and decrypts it with the same code. The Rx
                    // chain delivers the outcome on the main thread; it alone answers the call.
                    Observable.create(object : ObservableOnSubscribe<ByteArray?> {
                        @Throws(Exception::class)
                        override fun subscribe(emitter: ObservableEmitter<ByteArray?>) {
                            val request: Request = Request.Builder()
                                .url(alarmPicUrl!!)
                                .build()

                            // enqueue runs the request on OkHttp's own threads, so the callbacks
                            // emit into the chain from there, not from the io scheduler thread.
                            OkHttpClient().newCall(request).enqueue(object : Callback {
                                override fun onFailure(call: Call, e: IOException) {
                                    // Any transport failure becomes a generic error, which the
                                    // error consumer turns into true.
                                    emitter.onError(Throwable("下载失败"))
                                }

                                @Throws(IOException::class)
                                override fun onResponse(call: Call, response: Response) {
                                    var byteArray: ByteArray? = null
                                    val bs = ByteArrayOutputStream()
                                    val buf = ByteArray(4096)
                                    // The whole body is copied into memory in 4096-byte chunks
                                    // before decrypting, and the response is closed once it has
                                    // been read.
                                    val source = response.body()!!.byteStream()
                                    var len: Int
                                    while (-1 != source.read(buf).also { len = it }) {
                                        bs.write(buf, 0, len)
                                    }
                                    bs.flush()
                                    bs.close()
                                    response.close()
                                    byteArray = bs.toByteArray()
                                    // An empty body is reported as a load error, not a code error,
                                    // so it never produces the mismatch message.
                                    if (byteArray == null || byteArray.isEmpty()) {
                                        GaiaLog.debug("ContentValues", "图片加载错误！")
                                        emitter.onError(Throwable("图片加载错误"))
                                    } else {
                                        val decryptData =
                                            EZSDK.getInstance()
                                                .decryptData2(byteArray, code)
                                        // A null or empty result from decryptData2 is treated as a
                                        // wrong code. The return keeps onNext from running after
                                        // onError.
                                        if (decryptData == null || decryptData.isEmpty()) {
                                            GaiaLog.debug("ContentValues", "verifyCodeError！")
                                            emitter.onError(Throwable("verifyCodeError"))
                                            return
                                        }
                                        // Only onNext is emitted, and the success consumer answers
                                        // on this first value.
                                        emitter.onNext(decryptData)
                                    }
                                }
                            })
                        }
                    }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<ByteArray?> {
                            @Throws(Exception::class)
                            override fun accept(bytes: ByteArray?) {
                                // Saves the code that worked, so later calls for the same serial
                                // can omit verifyCode.
                                SharedPreferenceUtil.put(deviceSerial!!, code);
                                result.success(bytes)
                            }
                        }, object : Consumer<Throwable> {
                            @Throws(Exception::class)
                            override fun accept(throwable: Throwable) {
                                //验证码由调用方传入
                                if (localVerifyCode) {
                                    // Only a caller-supplied code that fails to decrypt yields the
                                    // mismatch text. Download failures, and any failure with a
                                    // saved code, answer true as in the no-code case, so Flutter
                                    // tells the outcomes apart by the type of the result.
                                    if (throwable.message?.contains("verifyCodeError") == true) {
                                        result.success("密码不匹配，解密失败")
                                    } else {
                                        result.success(true)
                                    }
                                } else {
                                    result.success(true)
                                }
                            }
                        })
                }

            }

            METHOD_ATTACH_PROJECT -> {
                val projectId: String? = call.argument("projectId")
                // A missing projectId leaves the stored one unchanged, and the call is still
                // answered with null.
                if (projectId != null) {
                    AddProjectIdStore.instance.projectId = projectId
                }
                result.success(null)
            }

            //更新token
            METHOD_ATTACH_TOKEN -> {
                val token: String? = call.argument("getToken")
                // A missing token keeps whatever token the account already holds; the reply is
                // null either way.
                if (token != null) {
                    FlutterTokenAccount.getLazyInstance().setToken(token)
                }
                result.success(null)
            }
        }
    }
}
