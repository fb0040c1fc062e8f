/*
 * Activates one device, identified by serial, over SADP. startActivation first looks in the
 * repository's cached device list for an exact serial match and activates that device at once.
 * Otherwise it starts a SADP search whose listener reacts to added or updated devices. Once the
 * search has started, a 30-second countdown activates anyway if no match arrives first. The
 * activating flag, set by whichever path launches activation, makes later listener events and the
 * post-search countdown start step no-ops. Results reach subclasses through onActivationResult and
 * onError, and each async step subscribes on the io scheduler and delivers on the main thread.
 */
package hik.pm.service.cb.network.business.sadp

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.frame.mvp.base.IMvpBaseDataSourceCallback
import hik.pm.service.cd.network.entity.SADPDevice
import hik.pm.service.corebusiness.base.error.SentinelsException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class ActiveDeviceBusiness {

    companion object

    private val disposables: CompositeDisposable = CompositeDisposable()
    private var countDownDisposable: Disposable? = null

    /**
     * Reset to false by startActivation, then set true once an activation is launched or a matched
     * device turns out to be already active.
     */
    private var activating: Boolean = false
    private var password: String = ""
    private var deviceSerial: String = ""

    private var errorMessage: String = ""

    /**
     * Removals and clears are ignored, so a device that disappears does not cancel a pending
     * countdown.
     */
    private val sadpListener = object : OnSADPDeviceListener {
        override fun onDeviceAdded(device: SADPDevice) {
            onDeviceFound(device)
        }

        override fun onDeviceRemoved(device: SADPDevice) {
        }

        override fun onDeviceUpdated(device: SADPDevice) {
            onDeviceFound(device)
        }

        override fun onDevicesCleared() {
        }
    }

    private fun onDeviceFound(retentionDevice: SADPDevice?) {
        // Events are dropped once activation is under way, and before startActivation has stored a
        // serial.
        if (activating || retentionDevice == null || deviceSerial.isEmpty()) {
            return
        }
        // Matching here is by substring, unlike the exact equality in startActivation. For
        // example, a scanned serial "AB123CD" matches a requested "123".
        if (retentionDevice.serialNo.contains(deviceSerial)) {
            onDeviceMatched(retentionDevice)
        }
    }

    private fun onDeviceMatched(retentionDevice: SADPDevice) {
        activating = true
        // The device is found, so the 30-second countdown must not start a second activation.
        countDownDisposable?.dispose()
        // An already-activated device reports success without calling the repository's activation.
        if (retentionDevice.isActivated) {
            onActivationResult(true)
        } else {
            activateDevice()
        }
    }

    private fun getSadpDevices(): List<SADPDevice> {
        val deviceRepository = SADPDeviceRepository.getInstance()
        return deviceRepository.devices
    }

    fun startActivation(password: String, deviceSerial: String) {
        activating = false
        this.password = password
        this.deviceSerial = deviceSerial

        val sadpDevices = getSadpDevices()
        val device = if (sadpDevices.isNotEmpty()) {
            sadpDevices.find { deviceSerial == it.serialNo }
        } else {
            null
        }
        if (device != null) {
            // The flag is set before activating so that later listener events for the same device
            // are ignored.
            activating = true
            countDownDisposable?.dispose()
            activateDevice()
        } else {
            startSadpSearch()
        }
    }

    private fun startSadpSearch() {
        val searchSadp = Observable.create<Boolean> {
            val deviceRepository = SADPDeviceRepository.getInstance()
            val started = deviceRepository.startSadp(sadpListener)
            if (started) {
                it.onNext(true)
                it.onComplete()
            } else {
                // A failed search start reports an unsuccessful result only, without calling
                // onError.
                it.onError(SentinelsException(GaiaError.getCurrentError()))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                countDownDisposable?.dispose()
                // A device found while the search started is already being activated.
                if (!activating) startCountDown()
            }, {
                onActivationResult(false)
            })
        disposables.add(searchSadp)
    }

    private fun startCountDown() {
        // After 30 seconds without a matching device, try to activate anyway
        countDownDisposable = Observable.create<Boolean> {
            it.onNext(false)
        }.delay(30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                countDownDisposable?.dispose()
                activating = true
                activateDevice()
            }
        disposables.add(countDownDisposable!!)
    }

    private fun activateDevice() {
        val activation = Observable.create<Boolean> {
            val deviceRepository = SADPDeviceRepository.getInstance()
            deviceRepository.activateDevice(password, deviceSerial, object : IMvpBaseDataSourceCallback<Boolean, ErrorPair> {
                override fun onSuccess(result: Boolean) {
                    it.onNext(true)
                    it.onComplete()
                }

                override fun onFailure(errorPair: ErrorPair) {
                    it.onError(SentinelsException(errorPair))
                }
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onActivationResult(true)
            }, { e ->
                if (e is SentinelsException) {
                    // An error with code 252 is reported as a successful activation. Other errors
                    // of this type first report failure, then pass their description to onError,
                    // in that order.
                    if (252 == e.getError().errorCode) {
                        onActivationResult(true)
                    } else {
                        errorMessage = e.getError().description
                        onActivationResult(false)
                        onError(errorMessage)
                    }
                } else {
                    // Errors of any other type report failure without calling onError.
                    onActivationResult(false)
                }
            })
        disposables.add(activation)
    }

    /**
     * 激活错误
     */
    abstract fun onError(errorMessage: String)

    /**
     * 激活结果
     * @param activated 是否激活成功
     */
    abstract fun onActivationResult(activated: Boolean)
}
