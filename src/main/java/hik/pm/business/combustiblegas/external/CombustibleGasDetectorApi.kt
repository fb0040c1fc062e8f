/*
 * Bridges other modules to the gas-detector module. updateDeviceList rebuilds GasDetectorStore
 * from the cached cloud devices of the intelligent-fire-control category, startDetectorDetailPage
 * opens the detector page for a serial, and the remaining calls wrap GasDetectorBusiness requests
 * as Observables. Each of those requests builds a new GasDetectorBusiness for the serial it is
 * given.
 */
package hik.pm.business.combustiblegas.external

import android.content.Context
import android.content.Intent
import hik.pm.business.combustiblegas.api.ICombustibleGasDetectorApi
import hik.pm.business.combustiblegas.view.CombustibleGasActivity
import hik.pm.frame.gaia.annotations.BindApi
import hik.pm.service.coredata.gasdetector.entity.DetectorStatus
import hik.pm.service.coredata.gasdetector.entity.GasDetector
import hik.pm.service.coredata.gasdetector.store.GasDetectorStore
import hik.pm.service.corebusiness.gasdetector.GasDetectorBusiness
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.task.query.GetDevicesFromCacheTask
import io.reactivex.Observable

/**
 * The gas detector module's API, registered by Gaia: keeps GasDetectorStore in step with the
 * cloud's device list and opens the detector's page.
 */
@BindApi
class CombustibleGasDetectorApi : ICombustibleGasDetectorApi {

    override fun initRealm(context: Context, CURRENT_VERSION: Int) {
        // The detectors are kept in GasDetectorStore (memory only); nothing is stored in Realm.
    }

    override fun updateDeviceList() {
        val map = mutableMapOf<String, GasDetector>()
        val categories = arrayOf(DeviceCategory.INTELLIGENT_FIRE_CONTROL)
        for (device in GetDevicesFromCacheTask().getDevicesFromCache(categories)) {
            // A detector the store already holds for this serial is reused, so what it carries
            // stays, and setEzvizDevice hands it the cached device record.
            val detector = GasDetectorStore.instance.getDevice(device.serialNo)
                ?: GasDetector(deviceSerial = device.serialNo)
            detector.setEzvizDevice(device)
            // Keyed by serial, so if the cache lists a serial twice the later entry wins.
            map[device.serialNo] = detector
        }
        // The map is passed in one call after the loop; an empty cache still passes an empty map.
        GasDetectorStore.instance.addDeviceList(map)
    }

    override fun startDetectorDetailPage(context: Context, detectorSerial: String) {
        val intent = Intent(context, CombustibleGasActivity::class.java)
        // The page must read the serial back under this same key.
        intent.putExtra("deviceSerial", detectorSerial)
        if (context !is android.app.Activity) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Only the status field of the response reaches the caller.
     */
    override fun getDetectorStatus(detectorSerial: String): Observable<DetectorStatus> =
        GasDetectorBusiness(detectorSerial).getDetectorStatus().map { it.status }

    override fun stopAlarmSound(deviceSerial: String): Observable<Boolean> =
        GasDetectorBusiness(deviceSerial).stopSound()

    override fun closeGasValve(deviceSerial: String): Observable<Boolean> =
        GasDetectorBusiness(deviceSerial).closeGas()
}
