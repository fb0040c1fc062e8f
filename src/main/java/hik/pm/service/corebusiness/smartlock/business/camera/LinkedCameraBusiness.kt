/*
 * Links a smart lock behind a network box to a camera, unlinks it, and finds a camera's address
 * through SADP device search. startSADP starts the search on an IO thread. startWaitSearch waits
 * for the camera's serial to appear and fills in its IP and port. The helper Function and
 * Consumers chain that wait and toggle enabled. Link state on the cached lock changes only after
 * the box accepts the request.
 */
package hik.pm.service.corebusiness.smartlock.business.camera

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.R
import hik.pm.service.corebusiness.smartlock.error.SmartLockBusinessError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.entity.LinkedCameraInfo
import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.smartlock.request.MonitorDeviceRequest
import hik.pm.service.corerequest.smartlock.util.AppLifeCycle
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class LinkedCameraBusiness {

    companion object {

    }

    /**
     * Starts true. SearchCompleteConsumer sets it to false once a search emits, and
     * SearchErrorConsumer sets it back to true on a search error.
     */
    internal var enabled = true
    /**
     * Listener with no filter. On each device change it builds a LinkedCameraInfo for every
     * keyboard device in the repository.
     */
    private val sadpDeviceListener = object : OnSADPDeviceListener {
        override fun getFilter(): String? {
            return null
        }

        override fun onFilterMatched() {

        }

        override fun onDeviceChanged() {
            val repository = SADPDeviceRepository.getInstance()
            val cameras = repository.keyboardDevices
            val camera2Info = ArrayList<LinkedCameraInfo>()
            for (camera in cameras) {
                val deviceSerial = camera.deviceSerial
                val info = LinkedCameraInfo()
                info.deviceSerial = deviceSerial

                val doorbell = AppLifeCycle.application.getString(R.string.business_sl_kDoorbell)
                // For serial AB123 this gives the localized doorbell text followed by (AB123). The
                // same string becomes both the device name and the camera name, and cameraNo is
                // set to -1.
                val name = "$doorbell($deviceSerial)"
                info.deviceName = name
                info.cameraName = name
                info.cameraNo = -1
                camera2Info.add(info)
            }
        }
    }

    fun cancelLink(boxSerial: String, lockSerial: String): Observable<Boolean> {
        // Both store lookups happen when cancelLink is called, while the request itself runs only
        // when the Observable is subscribed.
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)

        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val addMonitorDeviceResponse = MonitorDeviceRequest(netBoxDevice).addMonitorDevice(lockSerial, 2, MonitorDeviceInfo())
            if (addMonitorDeviceResponse.isSuccess) {
                smartLockDevice.monitorDeviceInfo = null
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                // The failure detail is whatever GaiaError reports as current right after the
                // request, wrapped in a SmartLockException.
                val error = GaiaError.getCurrentError()
                emitter.onError(SmartLockException(error))
            }
        })
    }

    fun linkCamera(boxSerial: String, lockSerial: String, monitorDeviceInfo: MonitorDeviceInfo): Observable<Boolean> {
        val netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial)
        val smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)

        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val addMonitorDeviceResponse = MonitorDeviceRequest(netBoxDevice).addMonitorDevice(lockSerial, 1, monitorDeviceInfo)
            if (addMonitorDeviceResponse.isSuccess) {
                smartLockDevice.monitorDeviceInfo = monitorDeviceInfo
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                val error = GaiaError.getCurrentError()
                emitter.onError(SmartLockException(error))
            }
        })
    }

    fun startSADP(): Observable<Boolean> {
        // subscribeOn(io) moves the repository start() call off the subscribing thread.
        return Observable.create(SADPStartSubscriber)
            .subscribeOn(Schedulers.io())
    }

    internal fun startWaitSearch(monitorDeviceInfo: MonitorDeviceInfo): Observable<Boolean> {
        // This local is captured by both the listener and the subscribe block, so both see one
        // shared variable. It stays null until subscription, and the safe call makes a match
        // before then do nothing.
        var mCountDownLatch: CountDownLatch? = null
        // Installed as soon as startWaitSearch is called, not on subscription. It filters on the
        // camera's serial and wakes the waiting subscriber when that serial is matched.
        SADPDeviceRepository.getInstance().setFilterListener(object : OnSADPDeviceListener {
            override fun getFilter(): String {
                return monitorDeviceInfo.deviceSerial
            }

            override fun onFilterMatched() {
                mCountDownLatch?.countDown()
            }

            override fun onDeviceChanged() {

            }
        })

        return Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            mCountDownLatch = CountDownLatch(1)
            // A device already found by an earlier search is used at once, without waiting.
            val sadpDevice = SADPDeviceRepository.getInstance().findDevice(monitorDeviceInfo.deviceSerial)
            if (sadpDevice != null) {
                monitorDeviceInfo.deviceIP = sadpDevice.deviceIP
                monitorDeviceInfo.devicePort = sadpDevice.devicePort
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                // Wait up to 10 seconds for the device to be found by the search
                // Blocks the subscribing thread. The timeout result is ignored, so the repository
                // is checked again whether or not a match arrived.
                mCountDownLatch!!.await(10, TimeUnit.SECONDS)
                // Reset so that a match arriving after the wait does not count down a latch nobody
                // is waiting on.
                mCountDownLatch = null

                // This second lookup alone decides the outcome: if found, IP and port are copied
                // and true is emitted; if not, error pair 16 from SmartLockBusinessError is
                // emitted.
                val currentDevice = SADPDeviceRepository.getInstance().findDevice(monitorDeviceInfo.deviceSerial)
                if (currentDevice != null) {
                    monitorDeviceInfo.deviceIP = currentDevice.deviceIP
                    monitorDeviceInfo.devicePort = currentDevice.devicePort
                    emitter.onNext(true)
                    emitter.onComplete()
                } else {
                    emitter.onError(SmartLockException(SmartLockBusinessError.getInstance().newErrorPair(16)))
                }
            }
        })
    }
}
