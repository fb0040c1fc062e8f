/*
 * Builds reboot and port-control requests for the switch named by deviceSerial, using both XML and
 * JSON Retrofit services. Each method takes the raw reply from a service and parses it with
 * ObservableHelper. Any failure is then turned into a RequestException by SwitchErrorHandler, the
 * result is mapped with a shared mapper, and the work is subscribed on the IO scheduler. The error
 * step comes before map, so only request and parse failures are translated; an exception thrown
 * inside a mapper reaches subscribers unchanged.
 */
package hik.pm.service.corerequest.switches

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.switches.entity.SwitchPortControlCap
import hik.pm.service.coredata.switches.entity.SwitchPortControlEnum
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.entity.ResponseStatus
import hik.pm.service.isapi.entity.XmlResponseStatus
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SwitchConfigRequest(entityDevice: EntityDevice) : SwitchBaseRequest(entityDevice) {

    companion object {
        /**
         * Both services are created once per class and shared by every instance: xmlApi serves the
         * XML reboot call, and api serves the JSON port-control calls.
         */
        private val xmlApi = RetrofitXmlHelper.getInstance().createService(ISwitchConfigApi::class.java)
        private val api = RetrofitHelper.getInstance().createService(ISwitchConfigApi::class.java)
    }

    fun rebootDevice(): Observable<Boolean> {
        val requestXmlString = xmlApi.reboot(deviceSerial)
        return ObservableHelper.parseXml(requestXmlString, XmlResponseStatus::class.java)
                .onErrorResumeNext(SwitchErrorHandler.instance)
                .map(RebootDeviceMapper.instance)
                .subscribeOn(Schedulers.io())
    }

    fun getSwitchRebootPortCap() : Observable<ArrayList<SwitchPortControlCap>> {
        val jsonString = api.getPortControlCap(deviceSerial)
        // The reply is parsed only as a raw map, and PortRebootCapMapper then reads the fields.
        return ObservableHelper.parseJson(jsonString, MutableMap::class.java)
            .onErrorResumeNext(SwitchErrorHandler.instance)
            .map(PortRebootCapMapper.instance)
            .subscribeOn(Schedulers.io())
    }

    fun rebootPortOrCancelAlarm(portId: Int, configEnum: SwitchPortControlEnum) : Observable<Boolean> {

        // The request body is written by hand. PORT_REPORT sets portRestartEnabled and
        // CANCEL_ALARM sets cancelAlarm, each for the given port, so portId 5 gives "id":5.
        val requestJsonString : String = when(configEnum) {
            SwitchPortControlEnum.PORT_REPORT -> """{
                     "SwitchPortControlList":[
                    {
                        "SwitchPortControl":{
                        "id":$portId,
                        "portRestartEnabled":true
                        }
                     }
                 ]
                }"""
            SwitchPortControlEnum.CANCEL_ALARM -> """{
                    "SwitchPortControlList":[
                        {
                            "SwitchPortControl":{
                            "id":$portId,
                            "cancelAlarm":true

                         }
                    }
                 ]
            }"""
        }
        val jsonString = api.setPortControl(deviceSerial, requestJsonString)

        return ObservableHelper.parseJson(jsonString, ResponseStatus::class.java)
            .onErrorResumeNext(SwitchErrorHandler.instance)
            .map(RebootPortMapper.instance)
            .subscribeOn(Schedulers.io())
    }

}
