/*
 * Reads an access point's radio configuration and its connected-client list as RxJava streams
 * keyed by device serial. Both methods call the shared JSON Retrofit service and parse with
 * parseJson through the base getObservable. Both run on the io scheduler.
 */
package hik.pm.service.corerequest.switches

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.switches.entity.BssClientInfoList
import hik.pm.service.coredata.switches.entity.RfParaCfgList
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.api.RetrofitXmlHelper

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class APDeviceRequest(entityDevice: EntityDevice) : SwitchBaseRequest(entityDevice) {

    fun getRfParaCfg(): Observable<RfParaCfgList> {
        return getObservable<RfParaCfgList>(api.getRfParaCfg(deviceSerial), ObservableHelper::parseJson)
                .subscribeOn(Schedulers.io())
    }

    fun getBssClientInfo(): Observable<BssClientInfoList> {
        return getObservable<BssClientInfoList>(api.getBssClientInfo(deviceSerial), ObservableHelper::parseJson)
                .subscribeOn(Schedulers.io())
    }

    companion object {
        private val xmlApi: IAPDeviceApi = RetrofitXmlHelper.getInstance().createService(IAPDeviceApi::class.java)
        /**
         * Service from the JSON Retrofit helper that both methods call; it is created once for all
         * instances.
         */
        private val api = RetrofitHelper.getInstance().createService(IAPDeviceApi::class.java)
    }
}
