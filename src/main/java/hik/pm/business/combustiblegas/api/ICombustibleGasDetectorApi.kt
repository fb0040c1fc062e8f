/*
 * Contract for the combustible-gas detector module: Realm setup with a schema version, device-list
 * refresh, opening a detector's detail page, and Observable-based status queries and alarm/valve
 * commands addressed by serial.
 */
package hik.pm.business.combustiblegas.api

import android.content.Context

import hik.pm.service.coredata.gasdetector.entity.DetectorStatus

import io.reactivex.Observable

interface ICombustibleGasDetectorApi {
    fun initRealm(context: Context, CURRENT_VERSION: Int)

    fun updateDeviceList()

    fun startDetectorDetailPage(context: Context, detectorSerial: String)

    fun getDetectorStatus(detectorSerial: String): Observable<DetectorStatus>

    fun stopAlarmSound(deviceSerial: String): Observable<Boolean>

    fun closeGasValve(deviceSerial: String): Observable<Boolean>

}
