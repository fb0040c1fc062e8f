/*
 * Builds RxJava Observables that read one switch's state over ISAPI. Each method calls a Retrofit
 * service from the companion object, parses the reply into an entity with ObservableHelper, and
 * sends errors from the request and parse stages to SwitchErrorHandler. XML endpoints go through
 * xmlStateApi and the JSON searches through stateApi, both from the same ISwitchDeviceStateApi
 * interface. @Synchronized holds the lock only while a chain is built and returned, not while it
 * runs after subscription. Some chains pin themselves to Schedulers.io(); the rest leave the
 * scheduler to the caller.
 */
package hik.pm.service.corerequest.switches

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.switches.ac.ACDownAPDeviceInfo
import hik.pm.service.coredata.switches.ac.ACDownAPInfo
import hik.pm.service.coredata.switches.ac.ApInfoSearchRes
import hik.pm.service.coredata.switches.entity.DeviceStatus
import hik.pm.service.coredata.switches.entity.NetworkInterface
import hik.pm.service.coredata.switches.entity.NetworkInterfaceList
import hik.pm.service.coredata.switches.entity.SwitchesBasicInfo
import hik.pm.service.coredata.switches.entity.SwitchesWorkState
import hik.pm.service.coredata.switches.entity.Transmission
import hik.pm.service.coredata.switches.entity.TransmissionList
import hik.pm.service.coredata.switches.entity.Wireless
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.api.RetrofitXmlHelper
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * Read-only status queries for one device; every request carries deviceSerial, and failures pass
 * through SwitchErrorHandler.
 */
class SwitchDeviceStateRequest(entityDevice: EntityDevice) : SwitchBaseRequest(entityDevice), ISAPIBaseRequest {

    // 交换机状态信息
    @Synchronized
    fun getDeviceStatus(): Observable<DeviceStatus> {
        return ObservableHelper
                .parseXml(xmlStateApi.getStatus(deviceSerial), DeviceStatus::class.java)
                .onErrorResumeNext(SwitchErrorHandler.instance);
    }

    @Synchronized
    fun getBasicInfo(): Observable<SwitchesBasicInfo> {
        return ObservableHelper
                .parseXml(xmlStateApi.getSwitchBasicInfo(deviceSerial), SwitchesBasicInfo::class.java)
                .onErrorResumeNext(SwitchErrorHandler.instance)
    }

    fun getWorkState(): Observable<SwitchesWorkState> {
        return ObservableHelper
                .parseXml(xmlStateApi.getWorkState(deviceSerial), SwitchesWorkState::class.java)
                .onErrorResumeNext(SwitchErrorHandler.instance)
    }

    @Synchronized
    fun getNetworkInterface(): Observable<NetworkInterface> {
        // Only the first interface is emitted. An empty list makes map throw, and since that
        // happens after onErrorResumeNext, the error reaches the subscriber without passing
        // through SwitchErrorHandler.
        return ObservableHelper
                .parseXml(xmlStateApi.getNetworkInterfaces(deviceSerial), NetworkInterfaceList::class.java)
                .onErrorResumeNext(SwitchErrorHandler.instance)
                .map { it.list[0] }
                .subscribeOn(Schedulers.io())
    }

    /**
     * timeSec is passed straight into the request; map unwraps TransmissionList so subscribers get
     * the bare list.
     */
    @Synchronized
    fun getTransmissions(timeSec: Int): Observable<List<Transmission>> {
        return ObservableHelper
                .parseXml(xmlStateApi.getTransmissionList(deviceSerial, timeSec), TransmissionList::class.java)
                .onErrorResumeNext(SwitchErrorHandler.instance)
                .map { it.list }
                .subscribeOn(Schedulers.io())
    }

    @Synchronized
    fun getWireless(timeSec: Int): Observable<Wireless> {
        return ObservableHelper
                .parseXml(xmlStateApi.getWireless(deviceSerial, timeSec), Wireless::class.java)
                .onErrorResumeNext(SwitchErrorHandler.instance)
    }

    @Synchronized
    fun getACInfo(): Observable<ACDownAPInfo> {
        // A fresh random searchID is made on each call, and the search asks for at most 1000
        // entries starting at position 0, so entries beyond the first 1000 are not returned by
        // this call; trimIndent strips the shared leading whitespace.
        val json = """{
                     "ApInfoSearchCond":{
                     "searchID":"${UUID.randomUUID()}",
                     "maxMatchResults":1000,
                     "searchResultsPosition":0
                    }
                 }""".trimIndent()
        // The JSON search body is sent through stateApi, not the XML service, and parsed with
        // parseJsonAlt; only the ApInfoList field of the result is emitted.
        return ObservableHelper.parseJsonAlt(stateApi.postApBasicInfo(deviceSerial, json), ApInfoSearchRes::class.java)
                .onErrorResumeNext(SwitchErrorHandler.instance)
                .map { it.ApInfoList }
                .subscribeOn(Schedulers.io())
    }

    @Synchronized
    fun getACDeviceInfo(): Observable<ACDownAPDeviceInfo> {
        val json = """{
                     "TerminalInfoSearchCond":{
                     "searchID":"${UUID.randomUUID()}",
                     "maxMatchResults":1000,
                     "searchResultsPosition":0
                    }
                 }""".trimIndent()
        return ObservableHelper.parseJsonAlt(stateApi.postApTerminalInfo(deviceSerial, json), ACDownAPDeviceInfo::class.java)
                .onErrorResumeNext(SwitchErrorHandler.instance)
                .map { it }
                .subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * This service comes from RetrofitXmlHelper and serves every XML-parsed query here.
         */
        private val xmlStateApi = RetrofitXmlHelper.getInstance().createService(ISwitchDeviceStateApi::class.java)
        /**
         * This service comes from RetrofitHelper and is used only by the two JSON search posts.
         */
        private val stateApi = RetrofitHelper.getInstance().createService(ISwitchDeviceStateApi::class.java)
    }
}
