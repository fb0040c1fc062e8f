/*
 * Implements the gas detector requests for one device. Status, control and capabilities go out as
 * JSON and reboot as XML, each passing through the base-class error mapping. Status and control
 * address detector id 0. Each result is mapped to a GasDetector or a Boolean and subscribed on the
 * IO scheduler. Top-level private helpers read the parsed generic maps.
 */
package hik.pm.service.corerequest.gasdetector

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.gasdetector.entity.DetectorStatus
import hik.pm.service.coredata.gasdetector.entity.GasDetector
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.entity.XmlResponseStatus
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class GasDetectorRequest(device: EntityDevice) : GasDetectorBaseRequest(device), IGasDetectorRequest {

    /**
     * Both services are built from one interface; reboot uses the XML service and the other calls
     * use the JSON one.
     */
    private val jsonApi = RetrofitHelper.getInstance().createService(GasDetectorApi::class.java)
    private val xmlApi = RetrofitXmlHelper.getInstance().createService(GasDetectorApi::class.java)

    /**
     * 获取燃气探测器状态
     */
    override fun getDetectorStatus(): Observable<GasDetector> {
        // The reply is parsed into a raw map. If DetectorStatus is absent or is not a map,
        // parseDetectorStatus throws, and because that happens after the error mapping, the error
        // is not a RequestException.
        return getObservableT2(jsonApi.getDetectorStatus(deviceSerial, 0), MutableMap::class.java).map {
            GaiaLog.debug(GasDetectorRequest.TAG, it.toString())
            parseDetectorStatus(it)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 控制可燃气体探测器
     */
    override fun controlDetector(cmd: CMD_CONTROL): Observable<Boolean> {
        // For example, CMD_CLOSE_FAN puts "cmd": "closeFan" in the body.
        val body = """{
    "DetectorAlarm": {
        "cmd": "${cmd.command}"
    }
}"""
        // Any successful reply maps to true, and failures arrive as errors, so false is never
        // emitted.
        return getObservableT2(jsonApi.controlDetector(deviceSerial, 0, body), MutableMap::class.java).map {
            true
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 燃气探测器是否支持关风机
     */
    override fun isSupportCloseFan(): Observable<Boolean> {
        return getObservableT2(jsonApi.getCapabilities(deviceSerial), MutableMap::class.java).map {
            it.isSupportCloseFan()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 设备重启
     */
    override fun rebootDevice(): Observable<Boolean> {
        // The XmlResponseStatus is parsed only so that errors surface, and its content is
        // discarded.
        return getObservableXML2(xmlApi.reboot(deviceSerial), XmlResponseStatus::class.java).map {
            true
        }.subscribeOn(Schedulers.io())
    }

    companion object {
        private const val TAG = "GasDetectorRequest"
    }

    enum class CMD_CONTROL(val command: String) {
        CMD_STOP_SOUND("stop"),
        CMD_CLOSE_GAS("closeGasValve"),
        CMD_CLOSE_FAN("closeFan")
    }
}

/**
 * Reads the detector status reply:
 * {"DetectorStatus":{"detectorType":"...","status":"normal","alarm":false,"gasConcentration":0.0}}.
 */
private fun parseDetectorStatus(map: MutableMap<*, *>): GasDetector {
    val status = map["DetectorStatus"] as Map<*, *>
    return GasDetector(
        detectorType = status["detectorType"] as? String ?: "",
        status = DetectorStatus.getStatus(status["status"] as? String ?: ""),
        isAlarm = status["alarm"] as? Boolean ?: false,
        gasConcentration = (status["gasConcentration"] as? Number)?.toFloat() ?: 0f
    )
}

/**
 * True when the alarm control capabilities offer the command closeFan:
 * {"DetectorAlarm":{"cmd":{"@opt":"stop,closeGasValve,closeFan"}}}.
 */
private fun MutableMap<*, *>.isSupportCloseFan(): Boolean {
    // A missing or wrongly typed level gives false. "stop,closeFan" matches, but "stop, closeFan"
    // does not, because the split keeps the leading space.
    val cmd = (this["DetectorAlarm"] as? Map<*, *>)?.get("cmd") as? Map<*, *>
    return cmd?.get("@opt")?.toString()?.split(",")?.contains("closeFan") == true
}
