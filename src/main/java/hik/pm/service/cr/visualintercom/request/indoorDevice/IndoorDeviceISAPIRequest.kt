/*
 * Wraps indoor-unit requests for one device. Each method builds a call on a shared Retrofit
 * service keyed by deviceSerial, passes it to the inherited getObservable with a lambda that
 * parses the raw response into the requested type, then maps the result and subscribes on the IO
 * scheduler. Capability, arming, elevator and door calls use the XML service and
 * ObservableHelper.parseXml. Scene capabilities and the watch point list use the JSON service and
 * parseJson. Command methods send hand-built XML bodies and emit true once the reply parses as
 * XmlResponseStatus.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.cd.visualintercom.entity.SceneCap
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability
import hik.pm.service.cr.visualintercom.base.VisualIntercomIsapiBaseRequest
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.entity.XmlResponseStatus

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class IndoorDeviceISAPIRequest(entityDevice: EntityDevice) :
    VisualIntercomIsapiBaseRequest(entityDevice) {
    /**
     * Both services are created once and shared by every instance, so only deviceSerial differs
     * between devices.
     */
    companion object {

        private val xmlApi =
            RetrofitXmlHelper.getInstance().createService(IndoorDeviceApi::class.java)
        private val jsonApi =
            RetrofitHelper.getInstance().createService(IndoorDeviceApi::class.java)
    }

    /**
     * 获取室内机设备能力
     */
    fun getIndoorDeviceCap(): Observable<SmartIndoorCapability> {
        // The parsed VideoIntercomCap is turned into the app-level SmartIndoorCapability by
        // IndoorDeviceParse.convertCapability.
        return getObservable<VideoIntercomCap>(
            xmlApi.getIntercomCapabilities(deviceSerial)
        ) { observable, type -> ObservableHelper.parseXml(observable, type) }
            .map { IndoorDeviceParse.convertCapability(it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 获取智能锁能力
     */
    fun getSmartLockCap(): Observable<Boolean> {
        // Emits only the support flag. If the reply lacks the element, SmartLockCap's default of
        // true is emitted.
        return getObservable<SmartLockCap>(
            xmlApi.getSmartLockCapabilities(deviceSerial)
        ) { observable, type -> ObservableHelper.parseXml(observable, type) }
            .map { it.isSupportAddSmartLock }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 获取布撤防手机告警状态
     */
    fun getArmState(): Observable<Boolean> {
        return getObservable<AlarmControlByPhone>(
            xmlApi.getAlarmControlByPhone(deviceSerial)
        ) { observable, type -> ObservableHelper.parseXml(observable, type) }
            .map {
                // IndoorDeviceParse.isAlarmSetup decides whether the parsed state counts as armed.
                IndoorDeviceParse.isAlarmSetup(it)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends setupAlarm when armed is true and closeAlarm otherwise. For example,
     * setArmState(false) posts commandType closeAlarm.
     */
    fun setArmState(armed: Boolean): Observable<Boolean> {
        var status = "closeAlarm"
        if (armed) {
            status = "setupAlarm"
        }
        val body =
            "<AlarmControlByPhoneCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n" +
                    "<commandType>$status</commandType>\r\n" +
                    "</AlarmControlByPhoneCfg>\r\n"
        // The reply is parsed only to confirm it is an XmlResponseStatus. The stream emits true
        // and never false, so a failed request or parse reaches subscribers as an error, not as a
        // value.
        return getObservable<XmlResponseStatus>(
            xmlApi.setAlarmControlByPhone(deviceSerial, body)
        ) { observable, type -> ObservableHelper.parseXml(observable, type) }
            .map { true }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 呼叫电梯
     */
    fun callElevator(): Observable<Boolean> {
        // The CallElevatorCfg element is sent empty because the command carries no parameters.
        val body =
            "<CallElevatorCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">" +
                    "</CallElevatorCfg>\r\n"
        return getObservable<XmlResponseStatus>(
            xmlApi.callElevator(deviceSerial, body)
        ) { observable, type -> ObservableHelper.parseXml(observable, type) }
            .map { true }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 获取场景设置能力
     */
    fun getSceneCapability(): Observable<SceneCap> {
        // The scene capability is read as a raw JSON map and then built into SceneCap by
        // IndoorDeviceParse.parseSceneCap.
        return getObservable<Map<String, *>>(
            jsonApi.getSmartHomeSceneCapabilities(deviceSerial)
        ) { observable, type -> ObservableHelper.parseJson(observable, type) }
            .map {
                IndoorDeviceParse.parseSceneCap(it)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns the parsed WatchPoint unchanged, with no mapping step.
     */
    fun getOutdoorList(): Observable<WatchPoint> {
        return getObservable<WatchPoint>(
            jsonApi.getWatchPoint(deviceSerial)
        ) { observable, type -> ObservableHelper.parseJson(observable, type) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 远程开门
     * @param doorNo 门锁序号
     * @param channelNo 可视对讲设备通道
     */
    fun remoteUnlock(doorNo: Int, channelNo: Int): Observable<Boolean> {
        // doorNo is passed as a separate call argument, while channelNo goes inside the body,
        // along with cmd open and controlType monitor.
        val body =
            "<RemoteControlDoor version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                    "<cmd>open</cmd>\n" +
                    "<channelNo>${channelNo}</channelNo>\n" +
                    "<controlType>monitor</controlType>\n" +
                    "</RemoteControlDoor>"
        return getObservable<XmlResponseStatus>(
            xmlApi.controlRemoteDoor(
                deviceSerial,
                doorNo,
                body
            )
        ) { observable, type -> ObservableHelper.parseXml(observable, type) }
            .map { true }
            .subscribeOn(Schedulers.io())
    }
}
