/*
 * Runs a Wi-Fi provisioning flow for one device. It sends the SSID and password through the EZSDK
 * smart-config call, starts a SADP LAN search five seconds later, and during registration polls
 * the platform every five seconds on a Timer thread. A SADP hit that matches the configured serial
 * chooses one of two paths: activation, which stops the Wi-Fi config, or registration, which goes
 * through startConfigTimeout. Subclasses receive progress through the abstract callbacks. The
 * polling thread and the main-thread timeout race for the final result, and claimResult lets only
 * the first of them report.
 */
package hik.pm.service.cb.network.business.wificonfig

import android.content.Context
import android.os.Handler

import com.hikvision.wifi.configuration.DeviceDiscoveryListener
import com.hikvision.wifi.configuration.DeviceInfo

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cb.network.business.external.CheckNetworkManager
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.sadp.OnSADPDeviceListener
import hik.pm.service.cb.network.business.sadp.SADPDeviceRepository
import hik.pm.service.cd.network.entity.SADPDevice
import hik.pm.service.corebusiness.base.error.SentinelsException
import hik.pm.service.ezviz.device.task.check.CheckDeviceExistOnPlatformTask
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK
import hik.pm.tool.taskscheduler.BaseTask
import hik.pm.tool.taskscheduler.TaskHandler
import hik.pm.tool.utils.LogUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * mode 3 takes the serial from CheckNetworkManager and hands success to its listener instead of
 * adding a device; any other value uses NetworkConfigManager.
 */
abstract class WifiConfigBusiness(var mode: Int = 0) {
    /**
     * Holds the delayed SADP start, the SADP start and the Wi-Fi config subscriptions; only
     * stopAll clears it.
     */
    private val disposables = CompositeDisposable()

    /** 配置是否完成，配置是否成功需要到平台上注册检测  */
    private var configFinished = false

    /** 设备是否在线  */
    private var deviceOnline = false

    /** 设备是否发现及激活部分完成 */
    private var deviceFlowStarted = false

    /** 开启wifi配网任务  */
    private var wifiTaskRunning = false

    /** SADP是否开启  */
    private var sadpRunning = false

    /** 是否在等待网络检测 */
    var checkNetworkPending = false

    /** 配置超时任务  */

    private var timeoutHandler: Handler? = null

    /**
     * Created lazily by startSearchTimer and nulled by stopSearchTimer; a cancelled
     * java.util.Timer cannot schedule again, so a new one is built after every stop.
     */
    private var searchTimer: Timer? = null

    private var searchTask: TimerTask? = null

    /**
     * Set only when a matching SADP device reports that it is not activated, copied from that
     * device's SADP serial.
     */
    var serialNo: String = ""
        private set

    /**
     * Serial read once at construction; while it is empty, handleSadpDevice ignores every SADP
     * device.
     */
    private var deviceSerial = ""


    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so this class must be
     * created on a thread that has one; the same holds for workHandler and resultHandler.
     */
    private val mainHandler = Handler()

    var workHandler = Handler()

    var resultHandler = Handler()

    /**
     * Added and updated devices both go through handleSadpDevice, so a device that changes state
     * after being listed can still start the flow; clears and removals are ignored.
     */
    private val sadpListener = object : OnSADPDeviceListener {
        override fun onDeviceAdded(device: SADPDevice) {
            handleSadpDevice(device)
        }

        override fun onDeviceUpdated(device: SADPDevice) {
            handleSadpDevice(device)
        }

        override fun onDevicesCleared() {}

        override fun onDeviceRemoved(device: SADPDevice) {}
    }


    init {
        if (mode != 3) {
            val manager = NetworkConfigManager.getInstance()
            deviceSerial = manager.configParam.deviceSerial
        } else {
            val manager = CheckNetworkManager.getInstance()
            deviceSerial = manager.deviceSerial
        }
    }

    abstract fun onDeviceDetected(discovered: Boolean)

    abstract fun onActivationStateChanged(activated: Boolean)

    abstract fun onDeviceAddPrepared(mixConfigSuccess: Boolean)

    abstract fun onAddDeviceRequested(success: Boolean)

    abstract fun onConfigResult(configSuccess: Boolean)

    /**
     * 处理发现的设备
     */
    private fun handleSadpDevice(device: SADPDevice?) {
        // deviceFlowStarted lets only the first matching device act during each search;
        // startSadpSearch resets it.
        if (deviceFlowStarted || device == null || deviceSerial.isEmpty()) {
            return
        }
        // 过滤掉不是当前配置设备的SADP
        val sadpSerial = device.serialNo
        // This is a substring match, so a SADP serial such as prefix-ABC123-suffix matches a
        // configured serial ABC123.
        if (!sadpSerial.contains(deviceSerial)) {
            return
        }

        handleDiscoveredDevice(device)
    }

    /**
     * 处理匹配到的设备
     */
    private fun handleDiscoveredDevice(device: SADPDevice) {
        onDeviceDetected(true)
        // In mode 3 without a pending network check, only detection is reported; deviceFlowStarted
        // stays false, so later SADP updates report it again.
        if (mode == 3 && !checkNetworkPending) {
            val manager = CheckNetworkManager.getInstance()
            manager.checkNetworkListener
            return
        }
        val manager = NetworkConfigManager.getInstance()
        val configParam = manager.configParam
        // When SADP devices are to be ignored, onDeviceDetected has already fired, but neither
        // activation nor registration starts.
        if (configParam.isIgnoreSadpDevice()) {
            return
        }
        deviceFlowStarted = true
        // An activated device goes straight to registration polling. An inactive one has its
        // serial recorded, and the Wi-Fi task and pending timeout are stopped, so the 60-second
        // failure cannot fire while the subclass handles activation.
        if (device.isActivated) {
            GaiaLog.debug(TAG, "WiFi配置，设备已激活，进入注册流程")
            onActivationStateChanged(true)
            // 开始注册流程
            startConfigTimeout()
        } else {
            GaiaLog.debug(TAG, "WiFi配置，设备未激活，进入激活流程")
            serialNo = device.serialNo
            onActivationStateChanged(false)
            cancelTimeout()
            stopWifiConfigTask()
            cancelTimeout()
        }
    }

    /**
     * 开始wifi配置和sadp搜索
     */
    fun startWifiConfig(context: Context, ssid: String, password: String) {
        // 重置标志位
        configFinished = false
        // The running flags are set before the tasks start, so the stop helpers know there is
        // something to stop.
        deviceOnline = false
        wifiTaskRunning = true
        sadpRunning = true

        // 拿到ssid和pwd，开始配置设备的wifi
        startWifiConfigTask(context, ssid, password)

        // Overall 60-second deadline for this phase; startConfigTimeout replaces it with its own
        // timeout. When it fires, it stops the Wi-Fi and SADP tasks and reports failure without
        // going through claimResult.
        postTimeout(60 * 1000L) {
            val handleWorkResult = Runnable {
                // 超时停止配置wifi
                stopWifiConfig()
                if (configFinished) {
                    onConfigResult(false)
                } else {
                    onConfigResult(false)
                }
                workHandler.removeMessages(0)
            }
            Thread(Runnable {
                mainHandler.post(handleWorkResult)
            }).start()
        }

        // 延时开启SADP搜索
        startSadpSearch()
    }

    /**
     * 开启Wifi配置
     */
    fun startSmartConfig(context: Context, ssid: String, password: String): Observable<DeviceInfo> {
        // A cold Observable: nothing runs until it is subscribed. It stops any earlier SDK config,
        // emits the first device found and then completes, and maps SDK errors to
        // SentinelsException. It does not touch the flags or the timeout, and the caller owns the
        // subscription.
        return Observable.create<DeviceInfo> { emitter ->
            GaiaLog.debug(TAG, "startConfigWifi startBonjour")
            EZSDK.getInstance().stopConfigWifi()
            EZSDK.getInstance().startConfigWifi2(context, ssid, password, object : DeviceDiscoveryListener {
                override fun onDeviceFound(deviceInfo: DeviceInfo) {
                    emitter.onNext(deviceInfo)
                    emitter.onComplete()
                }

                override fun onDeviceLost(deviceInfo: DeviceInfo) {
                    GaiaLog.debug(TAG, "onDeviceLost deviceInfo: $deviceInfo")
                }

                override fun onError(error: String, errorCode: Int) {
                    GaiaLog.debug(TAG, "onError error: $error : errorCode: $errorCode")
                    emitter.onError(SentinelsException(EzvizSdkError.getInstance().getErrorPair(errorCode)))
                }
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 设置超时
     *
     * @param runnable  操作
     */
    private fun postTimeout(wifiConfigTimeout: Long, runnable: Runnable) {
        // Cancelling first keeps at most one timeout pending. The new Handler binds to the calling
        // thread's Looper, which is why startConfigTimeout posts to mainHandler before calling
        // this.
        cancelTimeout()
        timeoutHandler = Handler()
        timeoutHandler!!.postDelayed(runnable, wifiConfigTimeout)
    }

    /**
     * 取消配置超时
     */
    private fun cancelTimeout() {
        if (null != timeoutHandler) {
            // A null token removes every pending callback and message on this handler.
            timeoutHandler!!.removeCallbacksAndMessages(null)
            timeoutHandler = null
        }
    }

    /**
     * Unlike stopWifiConfig, this also stops the platform polling timer and a SADP search that
     * is still waiting to start.
     */
    fun stopAll() {
        // 关闭超时
        disposables.clear()
        stopSearchTimer()
        stopWifiConfigTask()
        stopSadpTask()
        cancelTimeout()
        workHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Unlike stopAll, this leaves the platform polling timer and the pending Rx subscriptions
     * running.
     */
    fun stopWifiConfig() {
        // 关闭超时
        stopWifiConfigTask()
        stopSadpTask()
        cancelTimeout()
        workHandler.removeCallbacksAndMessages(null)
    }

    private fun stopWifiConfigTask() {
        // The flag guard turns repeated stops into no-ops. The SDK stop runs on an io thread and
        // is not awaited.
        if (wifiTaskRunning) {
            wifiTaskRunning = false
            Observable.create<Boolean> { emitter ->
                EZSDK.getInstance().stopConfigWifi()
                emitter.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            GaiaLog.debug(TAG, "wifi（1）stopWifiConfigTask")
        }
    }

    /**
     * Unguarded counterpart of startSmartConfig; it does not change wifiTaskRunning.
     */
    fun stopSmartConfig() {
        Observable.create<Boolean> { emitter ->
            EZSDK.getInstance().stopConfigWifi()
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    private fun stopSadpTask() {
        if (sadpRunning) {
            sadpRunning = false
            Observable.create<Boolean> { emitter ->
                SADPDeviceRepository.getInstance().stopSadp()
                emitter.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            GaiaLog.debug(TAG, "WiFi配置，关闭SADP")
        }
    }

    fun reset() {
        configFinished = false
        deviceOnline = false
        stopWifiConfigTask()
        stopSadpTask()
        wifiTaskRunning = false
        sadpRunning = false
        // The SDK tasks are stopped and the flags cleared, then registration polling and its
        // timeout start immediately.
        startConfigTimeout()
    }

    /**
     * Stays at 60 seconds unless configParam supplies a value; it is overwritten on each
     * startConfigTimeout.
     */
    private var timeoutSeconds = 60

    /**
     * 开启配置设备注册检查和操作超时
     */
    private fun startConfigTimeout() {
        // Registration runs with SADP and the Wi-Fi config task already stopped, and any earlier
        // timeout (such as the 60-second one) is removed.
        cancelTimeout()
        stopSadpTask()
        stopWifiConfigTask()
        // 设置超时时长，开启超时
        val manager = NetworkConfigManager.getInstance()
        val configParam = manager.configParam
        if (null != configParam) {
            timeoutSeconds = configParam.timeout
        }

        // Runs on the main thread so the timeout Handler binds to the main Looper. For example, a
        // configParam.timeout of 90 gives a 90000 ms timeout. The timer is stopped before being
        // restarted because a cancelled Timer or an already scheduled TimerTask would throw on
        // schedule.
        mainHandler.post {
            postTimeout((timeoutSeconds * 1000).toLong()) { handleTimeout() }
            stopSearchTimer()
            startSearchTimer()
        }
    }

    // 定时检测设备是否已在平台上线
    private fun startSearchTimer() {
        if (searchTimer == null) {
            searchTimer = Timer()
        }
        if (searchTask == null) {
            searchTask = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer thread and blocks it during the synchronous platform
                    // check. A result that was already claimed makes every later tick return
                    // early.
                    var result = checkDeviceExistOnPlatform(deviceSerial)
                    if (deviceOnline) {
                        return
                    }
                    GaiaLog.debug("lzyWifiConfigBusiness", "register（3）,检测设备上线: $result")
                    // Any value other than -1 means the platform found the device; claimResult
                    // keeps this from also reporting after handleTimeout has won.
                    if (result != -1) {
                        GaiaLog.debug("lzyWifiConfigBusiness", "register（3）,设备已上线")
                        if (!claimResult(true)) {
                            return
                        }
                        mainHandler.post {
                            onConfigResult(true)
                            val manager = NetworkConfigManager.getInstance()
                            val config = manager.configParam
                            if (null == config) {
                                stopSearchTimer()
                                cancelTimeout()
                                GaiaLog.debug("lzyWifiConfigBusiness", "停止检查")
                            } else {
                                //注册设备
                                if (mode != 3) {
                                    // isAddDevice chooses between continuing to startAddDevice and
                                    // finishing here, reporting that no add is requested and
                                    // notifying the config listener.
                                    if (config.isAddDevice()) {
                                        startAddDevice()
                                    } else {
                                        stopSearchTimer()
                                        cancelTimeout()
                                        onAddDeviceRequested(false) // 不添加设备回调
                                        val configListener = config.configListener
                                        if (configListener != null) {
                                            configListener.onConfigSuccess()
                                        }
                                    }
                                } else {
                                    // Mode 3 stops polling and hands the config's context to the
                                    // CheckNetworkManager listener.
                                    stopSearchTimer()
                                    cancelTimeout()
                                    val manager = CheckNetworkManager.getInstance()
                                    val listener = manager.checkNetworkListener
                                    listener?.onNetworkChecked(config.context)
                                }
                            }
                        }

                    }
                }
            }
        } // end if timerTask is null

        // A delay of 0 and a period of 5000 ms: the first check runs at once, then one every five
        // seconds until stopSearchTimer.
        if (searchTask != null && searchTimer != null) {
            // 第一次查询立刻开始，之后每5秒查询一次
            searchTimer!!.schedule(searchTask, 0, 5000)
        }
    }


    /**
     * 添加设备
     */
    private fun startAddDevice() {
        GaiaLog.debug("startAddDevice", "添加设备")
        val manager = NetworkConfigManager.getInstance()
        val param = manager.configParam
        if (param != null) {
            // Both branches stop polling and the timeout first. Prepare-before-add reports
            // onDeviceAddPrepared, otherwise the add request fires after one second. With a null
            // param nothing stops and polling continues until the timeout.
            if (param.isPrepareBeforeAdd()) {
                stopSearchTimer()
                cancelTimeout()
                onDeviceAddPrepared(true)
            } else {
                stopSearchTimer()
                cancelTimeout()
                mainHandler.postDelayed({ onAddDeviceRequested(true) }, 1000)
            }
        }
    }

    /**
     * 检测设备是否已存在平台
     */
    private fun checkDeviceExistOnPlatform(serialNo: String): Int {
        // The array lets the callback write the result, which is read right after executeSync
        // returns. It becomes 1 on success or on error code 120021 and stays -1 otherwise.
        val result = intArrayOf(-1)
        val task = CheckDeviceExistOnPlatformTask()
        TaskHandler.getInstance().executeSync(task, serialNo, object : BaseTask.TaskCallback<Void, ErrorPair> {
            override fun onError(error: ErrorPair) {
                GaiaLog.debug("startProbeDeviceInfoTask onError: ", error.description)
                if (error.errorCode == 120021) {
                    result[0] = 1
                }
            }

            override fun onSuccess(void: Void?) {
                result[0] = 1
            }
        })
        return result[0]
    }

    /**
     * 处理timeout
     */
    private fun handleTimeout() {
        // Runs on the main thread from the timeout Handler and does nothing once a poll has
        // already claimed the online result.
        if (!claimResult(false)) {
            return
        }
        stopSearchTimer()
        cancelTimeout()
        workHandler.removeMessages(0)
        onConfigResult(false)
    }

    /**
     * Called from both the Timer thread and the main thread, so it is synchronized. The first
     * caller sets its flag and wins. For example, if the timeout claims first (configFinished =
     * true), a later online poll gets false and returns. Only startWifiConfig and reset clear the
     * flags.
     */
    private fun claimResult(online: Boolean): Boolean = synchronized(this) {
        if (deviceOnline || configFinished) {
            return false
        }
        if (online) deviceOnline = true else configFinished = true
        true
    }

    /**
     * Both references are nulled so the next startSearchTimer builds a fresh Timer and TimerTask.
     */
    private fun stopSearchTimer() {
        if (searchTimer != null) {
            searchTimer!!.cancel()
            searchTimer = null
        }

        if (searchTask != null) {
            searchTask!!.cancel()
            searchTask = null
        }
    }

    /**
     * 开启搜索设备
     */
    private fun startSadpSearch() {
        // Re-enables device matching, then calls startSadp on the main thread after five seconds;
        // the subscription goes into disposables so stopAll can cancel a start that is still
        // waiting.
        deviceFlowStarted = false
        val d = Observable.create<Boolean> { emitter -> emitter.onNext(true) }
                .delay(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> { this.startSadp() })
        disposables.add(d)
    }

    /**
     * 开启SADP搜索设备
     */
    private fun startSadp() {
        // Starts SADP with sadpListener on an io thread; on failure the current GaiaError is
        // wrapped, but the outcome is only logged.
        val dis = Observable.create<Boolean> { emitter ->
            if (SADPDeviceRepository.getInstance().startSadp(sadpListener)) {
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SentinelsException(GaiaError.getCurrentError()))
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> { LogUtil.debug(TAG, "WiFi配置，SADP开启成功") },
                        Consumer<Throwable> { LogUtil.debug(TAG, "WiFi配置，SADP开启失败：") })
        disposables.add(dis)
    }

    /**
     * 开启WiFi配置操作
     */
    private fun startWifiConfigTask(context: Context, wifiId: String, wifiPwd: String) {
        // Same SDK call as startSmartConfig but subscribed here: a found device is ignored and
        // errors are only logged, since progress is tracked through SADP and platform polling
        // instead.
        val d = Observable.create<DeviceInfo> { emitter ->
            GaiaLog.debug(TAG, "startConfigWifi startBonjour")
            EZSDK.getInstance().stopConfigWifi()
            EZSDK.getInstance().startConfigWifi2(context, wifiId, wifiPwd, object : DeviceDiscoveryListener {
                override fun onDeviceFound(deviceInfo: DeviceInfo) {
                    emitter.onNext(deviceInfo)
                    emitter.onComplete()
                }

                override fun onDeviceLost(deviceInfo: DeviceInfo) {
                    LogUtil.debug(TAG, "onDeviceLost deviceInfo: $deviceInfo")
                }

                override fun onError(error: String, errorCode: Int) {
                    LogUtil.debug(TAG, "onError error: $error : errorCode: $errorCode")
                    emitter.onError(SentinelsException(EzvizSdkError.getInstance().getErrorPair(errorCode)))
                }
            })
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<DeviceInfo> {
                }, Consumer<Throwable> { e -> GaiaLog.debugWithThrowable("WifiConfigBusiness", "startWifiConfigTask", e) }
                )
        disposables.add(d)
    }

    companion object {

        private val TAG = "WifiConfigBusiness"
    }

}
