/*
 * Reads and writes an access controller's BSS Wi-Fi parameter list as JSON through IAcInfoApi.
 * Both methods run on Schedulers.io() and pass errors to SwitchErrorHandler.
 */
package hik.pm.service.corerequest.switches.ac

import com.google.gson.Gson
import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.switches.ac.BssParaCfg
import hik.pm.service.coredata.switches.ac.WifiParaCfg
import hik.pm.service.corerequest.switches.SwitchErrorHandler
import hik.pm.service.corerequest.switches.SwitchBaseRequest
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.entity.ResponseStatus
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AcInfoRequest(entityDevice: EntityDevice) : SwitchBaseRequest(entityDevice),
    IAcInfoRequest {

    fun setWifiInfo(data: ArrayList<BssParaCfg>): Observable<Boolean> {
        val gson = Gson()
        val json = gson.toJson(data)
        // The list is wrapped under a BssParaCfg key, and every WPA_PSK in the serialized text
        // becomes WPA-PSK, whichever field it appears in.
        val body = "{\"BssParaCfg\":${json.replace("WPA_PSK", "WPA-PSK")}}"
        return ObservableHelper.parseJson(
            acInfoApi.setBssParaCfg(
                serialNo = deviceSerial,
                body = body
            ), ResponseStatus::class.java
        )
            .onErrorResumeNext(SwitchErrorHandler.instance)
            .map {
                // The ResponseStatus content is discarded, so any reply that parses emits true;
                // failures arrive as errors, never as false.
                true
            }.subscribeOn(Schedulers.io())
    }

    fun getWifiInfo(): Observable<ArrayList<BssParaCfg>> {
        return ObservableHelper.parseJson(
            acInfoApi.getBssParaCfg(
                serialNo = deviceSerial
            ), WifiParaCfg::class.java
        )
            .onErrorResumeNext(SwitchErrorHandler.instance)
            .map {
                // Only the BssParaCfg list inside WifiParaCfg is emitted.
                it.BssParaCfg
            }.subscribeOn(Schedulers.io())
    }

    companion object {
        private val acInfoApi = RetrofitHelper
            .getInstance()
            .createService(IAcInfoApi::class.java)
    }

}
