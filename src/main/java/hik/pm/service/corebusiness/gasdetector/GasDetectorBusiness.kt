/*
 * Wraps one gas detector, looked up in GasDetectorStore by serial, and exposes its status,
 * fan-support, control and reboot requests as Observables. Status and fan-support results are
 * copied onto the cached GasDetector. Stop-sound, close-gas and close-fan all go through
 * controlDetector, each with its own command constant.
 */
package hik.pm.service.corebusiness.gasdetector

import hik.pm.service.coredata.gasdetector.entity.GasDetector
import hik.pm.service.coredata.gasdetector.store.GasDetectorStore
import hik.pm.service.corerequest.gasdetector.GasDetectorRequest
import hik.pm.service.corerequest.gasdetector.IGasDetectorRequest
import hik.pm.tool.utils.CheckUtil
import io.reactivex.Observable

class GasDetectorBusiness(deviceSerial: String) : IGasDetectorBusiness {

    private val request: IGasDetectorRequest
    /**
     * Looked up once at construction. Later status and fan-support results are written into this
     * object, not a new one.
     */
    private val gasDetector: GasDetector?

    init {
        gasDetector = GasDetectorStore.instance.getDevice(deviceSerial)
        CheckUtil.checkNotNull(gasDetector)
        // The non-null assertion relies on the lookup having found a device for this serial.
        request = GasDetectorRequest(gasDetector!!)
    }

    fun getDetectorStatus(): Observable<GasDetector> {
        // Runs for each emitted status before the subscriber sees it, so the cached device's
        // detectorType, status, isAlarm and gasConcentration always match the latest reading
        // passed on.
        return request.getDetectorStatus().doOnNext { constraint ->
            gasDetector!!.detectorType = constraint.detectorType
            gasDetector.status = constraint.status
            gasDetector.isAlarm = constraint.isAlarm
            gasDetector.gasConcentration = constraint.gasConcentration
        }
    }

    fun stopSound(): Observable<Boolean> {
        val control = GasDetectorRequest.CMD_CONTROL.CMD_STOP_SOUND
        return request.controlDetector(control)
    }

    fun closeGas(): Observable<Boolean> {
        val control = GasDetectorRequest.CMD_CONTROL.CMD_CLOSE_GAS
        return request.controlDetector(control)
    }

    fun isSupportCloseFan(): Observable<Boolean> {
        return request.isSupportCloseFan().doOnNext { b -> gasDetector?.isSupportCloseFan = b }
    }

    fun closeFan(): Observable<Boolean> {
        val control = GasDetectorRequest.CMD_CONTROL.CMD_CLOSE_FAN
        return request.controlDetector(control)
    }

    /**
     * Sends the device reboot request and passes its Boolean result through unchanged.
     */
    fun refreshDetector(): Observable<Boolean> {
        return request.rebootDevice()
    }
}
