/*
 * Wraps the AC device's radio-parameter ISAPI endpoints as RxJava streams addressed by device
 * serial. Each method calls the shared IACDeviceApi service and hands the raw response and an
 * ObservableHelper parser to the base getObservable. The stream is then subscribed on the io
 * scheduler. Reads use parseJsonAlt to produce typed capability lists. Writes parse a
 * ResponseStatus and map each emitted value to true.
 */
package hik.pm.service.corerequest.switches

import com.google.gson.Gson

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.switches.ac.RfParaCapList
import hik.pm.service.coredata.switches.entity.ACRfParaCapList
import hik.pm.service.coredata.switches.entity.RfParaCfg
import hik.pm.service.coredata.switches.entity.RfParaInfoList
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.entity.ResponseStatus

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ACDeviceRequest(entityDevice: EntityDevice) : SwitchBaseRequest(entityDevice) {
    fun getAcRfParaCap(): Observable<ACRfParaCapList> {
        return getObservable<ACRfParaCapList>(api.getAcRfParaCap(deviceSerial), ObservableHelper::parseJsonAlt)
                .map({ it })
                .subscribeOn(Schedulers.io())
    }

    fun setAcRfParaCap(acRfInfo: RfParaInfoList): Observable<Boolean> {
        // The Gson output becomes the value of an ACRfParaCfg key, so the body has the form
        // {"ACRfParaCfg": <list JSON>}.
        val acRfInfoJson = "{\"ACRfParaCfg\":${Gson().toJson(acRfInfo)}}"
        return getObservable<ResponseStatus>(api.setAcRfParaCfg(deviceSerial, acRfInfoJson), ObservableHelper::parseJson)
                .map({ true })
                .subscribeOn(Schedulers.io())
    }

    fun setRfParaCfg(rfPara: ArrayList<RfParaCfg>): Observable<Boolean> {
        // Wrapped the same way as above, but under an RfParaCfg key with the serialized list as
        // its value.
        val rfParaJson = "{\"RfParaCfg\":${Gson().toJson(rfPara)}}"
        return getObservable<ResponseStatus>(api.setRfParaCfg(deviceSerial, rfParaJson), ObservableHelper::parseJson)
                .map({ true })
                .subscribeOn(Schedulers.io())
    }

    /*"/ISAPI/System/Network/interfaces/rfParaCfg/capabilities"*/
    fun getRfPower(): Observable<RfParaCapList> {
        // Reads the rfParaCfg capabilities endpoint and parses the result into a RfParaCapList.
        return getObservable<RfParaCapList>(api.getRfParaCap(deviceSerial), ObservableHelper::parseJsonAlt)
                .map({ it })
                .subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * Created once, when the class is initialized, and shared by every instance.
         */
        private val api: IACDeviceApi = RetrofitHelper.getInstance().createService(IACDeviceApi::class.java)
    }
}
