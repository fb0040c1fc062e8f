/*
 * A process-wide singleton that keeps one device's live and playback windows alive and builds URLs
 * from a template. bindDevice records the LiveViewHandler and the device number. startKeepAlive or
 * holdPlayback then sends keepAlive to both windows and starts a 60-second CountDownTimer. When
 * the keep-alive timer ends, the page is stopped; when the hold timer ends, the controller gets
 * its window list back and running is cleared. release either keeps the state or tears it all
 * down, and cancelTimers first returns any queued window lists to their controllers.
 */
package hik.pm.business.augustus.video.main

import android.os.CountDownTimer
import android.util.Log

import hik.pm.business.augustus.video.controller.inter.IBasePlayControllerListener
import hik.pm.business.augustus.video.handler.LiveViewHandler
import hik.pm.business.frontback.api.IFrontBackApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy

class SingleViewHandler private constructor() {

    companion object {

        /**
         * The instance is created by the nested holder object the first time the companion is
         * loaded.
         */
        private val instance: SingleViewHandler =
            SingletonHolder.holder

        fun getInstance(): SingleViewHandler {
            return instance
        }

    }

    private var liveViewHandler: LiveViewHandler? = null
    private var deviceNo = ""
    private var active = false
    private var running = false
    /**
     * Set by startKeepAlive and cleared by holdPlayback, stop and the teardown branch of release;
     * isPausedFor reports it.
     */
    private var paused = false
    private var livePlayWindow: IAugustusWindowProxy? = null
    private var playBackWindow: IAugustusWindowProxy? = null
    private var keepAliveTimer: CountDownTimer? = null
    private var listenerTimer: CountDownTimer? = null
    private val listeners = ArrayList<IBasePlayControllerListener>()
    /**
     * Parallel to listeners: entry i is the window list to hand back to controller i.
     */
    private val listenerArgs = ArrayList<List<IAugustusWindowProxy>>()
    private var urlEnabled = false
    private var urlTemplate = ""
    private var iccid = ""

    private object SingletonHolder {
        val holder = SingleViewHandler()
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun isActive() = active

    fun isRunning() = running

    fun setUrlTemplate(url: String) {
        urlTemplate = url
    }

    fun getUrl(): String {
        // Returns empty unless both the template and the stored iccid are set; for example, the
        // template "a?id={#iccid}" with iccid "123" gives "a?id=123".
        return if (urlTemplate.isNotEmpty() && iccid.isNotEmpty()) {
            urlTemplate.replace("{#iccid}", iccid)
        } else {
            ""
        }
    }

    /**
     * Unlike getUrl, this substitutes the given value without checking that the template or the
     * value is non-empty.
     */
    fun buildUrl(iccid: String): String {
        return urlTemplate.replace("{#iccid}", iccid)
    }

    fun setIccid(iccid: String) {
        this.iccid = iccid
    }

    fun setUrlEnabled(enabled: Boolean) {
        this.urlEnabled = enabled
    }

    fun isUrlAvailable() = urlEnabled && urlTemplate.isNotEmpty()

    fun bindDevice(handler: LiveViewHandler, deviceNo: String) {
        this.liveViewHandler = handler
        this.deviceNo = deviceNo
    }

    fun release(deviceNo: String): LiveViewHandler? {
        var handler: LiveViewHandler? = null
        // For the same device, when it is solar-energy and still running, the timers stop but the
        // windows and handler are kept and returned. Every other case resets all state and returns
        // null.
        if (deviceNo == this.deviceNo && (isSolarEnergyDevice() && running)) {
            cancelTimers()
            handler = liveViewHandler
        } else {
            // cancelTimers runs while running may still be true, so queued controllers get their
            // window lists before the flag is cleared.
            cancelTimers()
            running = false
            liveViewHandler?.onPageDestroy()
            paused = false
            iccid = ""
            urlEnabled = false
            liveViewHandler = null
            playBackWindow = null
            livePlayWindow = null
        }
        return handler
    }

    fun isSolarEnergyDevice(): Boolean {
        val api: IFrontBackApi = Gaia.getApi(IFrontBackApi::class.java)
        return FrontBackStore.instance.getDevice(deviceNo)?.let {
            api.isSolarEnergyIpc(it.getDeviceSerial())
        } ?: return false
    }

    private fun cancelTimers() {
        keepAliveTimer?.cancel()
        listenerTimer?.cancel()
        if (running) {
            notifyListeners()
        }
    }

    fun setPlayBackWindow(augustusWindow: IAugustusWindowProxy) {
        playBackWindow = augustusWindow
    }

    fun setLivePlayWindow(augustusWindow: IAugustusWindowProxy) {
        livePlayWindow = augustusWindow
    }

    fun isRunningFor(deviceNo: String) = deviceNo == this.deviceNo && running

    fun isPausedFor(deviceNo: String) = deviceNo == this.deviceNo && paused

    fun stop() {
        if (running) {
            running = false
            paused = false
            keepAliveTimer?.cancel()
            keepAliveTimer = null
            listenerTimer?.cancel()
            listenerTimer = null
        }
    }

    fun startKeepAlive() {
        paused = true
        running = true

        playBackWindow?.getPlayBackController()?.keepAlive()
        livePlayWindow?.getLivePlayController()?.keepAlive()
        liveViewHandler?.onDetach()

        keepAliveTimer?.cancel()
        keepAliveTimer = null
        // 60 seconds with 1-second ticks; only onFinish does work.
        keepAliveTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                Log.d("BaseController", "停止保活")
                liveViewHandler?.onPageStop()
            }

            override fun onTick(p0: Long) {

            }
        }.start()
    }

    fun holdPlayback(mController: IBasePlayControllerListener, list: List<IAugustusWindowProxy>) {
        paused = false
        running = true

        playBackWindow?.getPlayBackController()?.keepAlive()
        livePlayWindow?.getLivePlayController()?.keepAlive()

        // Cancelling the previous hold timer leaves its controller queued; that controller is
        // served only by a later notifyListeners.
        listenerTimer?.cancel()
        listenerTimer = null
        listeners.add(mController)
        listenerArgs.add(list)
        listenerTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                // lastIndexOf removes this call's own entry even if the same controller was queued
                // more than once.
                val index = listeners.lastIndexOf(mController)
                if (index >= 0) {
                    listeners.removeAt(index)
                    if (index < listenerArgs.size) listenerArgs.removeAt(index)
                }
                mController.onWindowsPlayed(list)
                running = false
            }

            override fun onTick(p0: Long) {

            }
        }.start()
    }

    private fun notifyListeners() {
        // Each controller receives the list stored at the same index; both lists are then emptied.
        listeners.forEachIndexed { index, controller ->
            if (index < listenerArgs.size) {
                controller.onWindowsPlayed(listenerArgs[index])
            }
        }
        listeners.clear()
        listenerArgs.clear()
    }

}
