/*
 * Reads and updates a device's alarm zones over ISAPI, turning the zone-list response into Zone
 * objects and Zone settings back into JSON request bodies. Every call goes through the shared
 * IDefenceAreaApi service with the device serial, then through getObservable. Reading maps device
 * strings to DetectorType.ALARM_TYPE values and defence status codes 1 or 2, and setDefenceArea
 * maps them back.
 */
package hik.pm.service.cr.visualintercom.request.defenceArea

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.detector.DetectorType
import hik.pm.service.coredata.detector.Zone
import hik.pm.service.isapi.entity.ResponseStatus
import hik.pm.service.cr.visualintercom.base.VisualIntercomIsapiBaseRequest
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.utils.JacksonUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class DefenceAreaIsapiRequest(entityDevice: EntityDevice) : VisualIntercomIsapiBaseRequest(entityDevice) {
    companion object {
        /**
         * One service instance is created with the companion object and shared by every request
         * object, whatever device it targets.
         */
        private val defenceAreaApi = RetrofitHelper.getInstance().createService(IDefenceAreaApi::class.java)
    }

    /**
     * 获取防区列表
     */
    fun getDefenceAreaList(): Observable<ArrayList<Zone>> {
        // Only this chain is given subscribeOn(Schedulers.io()); the update methods leave the
        // scheduler to the caller.
        return defenceAreaApi.getZones(deviceSerial)
                .getObservable<Map<String, *>>()
                .map { map ->
                    val zoneList = ArrayList<Zone>()
                    // Unchecked casts: if a key is missing or has another type, the exception is
                    // thrown inside map and reaches subscribers as onError.
                    val list = map["List"] as List<Map<String, *>>
                    list.forEach { zoneMap ->
                        val zone = Zone()
                        val subZoneMap = zoneMap["Zone"] as Map<String, *>
                        val id = subZoneMap["id"] as Int
                        val zoneName = subZoneMap["zoneName"] as String
                        val zoneType = subZoneMap["zoneType"] as String
                        val detectorType = subZoneMap["detectorType"] as String
                        val relateDetector = subZoneMap["relateDetector"] as Boolean
                        val detectorSeq = subZoneMap["detectorSeq"] as String
                        var wired = false
                        // zoneAttrib is optional; when it is absent the zone counts as not wired,
                        // and only the exact value "wired" sets it true.
                        if (subZoneMap.containsKey("zoneAttrib")) {
                            val zoneAttrib = subZoneMap["zoneAttrib"] as String
                            wired = "wired" == zoneAttrib
                        }
                        val inDelay = subZoneMap["inDelay"] as Int
                        val outDelay = subZoneMap["outDelay"] as Int
                        val alarmType = subZoneMap["alarmType"] as String
                        zone.id = id
                        zone.detectorSeq = detectorSeq // 联动的探测器
                        zone.zoneName = zoneName // 防区名称
                        zone.isWired = wired
                        zone.detectorType = detectorType
                        zone.isSupportCfgDetectorType = relateDetector
                        // Any zoneType other than the two listed, such as "Delay", becomes
                        // DELAY_ALARM.
                        zone.alarmType = when (zoneType) {
                            "Instant" -> DetectorType.ALARM_TYPE.INSTANT_ALARM //即时
                            "24hNoSound" -> DetectorType.ALARM_TYPE.ALL_DAY_ALARM  //24小时
                            else -> DetectorType.ALARM_TYPE.DELAY_ALARM // 默认延时报警
                        }

                        // A delay of 0 becomes 30, while 15 stays 15. setDefenceArea sends 0 for
                        // non-delay zones, so such a zone reads back with 30.
                        zone.inDelay = if (inDelay == 0) 30 else inDelay
                        zone.outDelay = if (outDelay == 0) 30 else outDelay
                        // "alwaysOpen" gives 1 and any other value gives 2. setDefenceArea
                        // reverses this, sending "alwaysOpen" only for 1.
                        zone.defenceStatus = if ("alwaysOpen" == alarmType) 1 else 2//布防状态
                        zone.isSupportCfgDetectorType = wired
                        zoneList.add(zone)
                    }
                    zoneList
                }.subscribeOn(Schedulers.io())
    }

    /**
     * 添加联动探测器
     */
    fun addDetector(id: Int, detectorSerial: String): Observable<Boolean> {
        // The body carries only id, relateDetector and detectorSeq, so other zone settings are not
        // part of the update.
        val reqJson = "{\"Zone\":{\"id\":$id,\"relateDetector\":true,\"detectorSeq\":\"$detectorSerial\"}}"
        return defenceAreaApi.updateZone(deviceSerial, id, reqJson)
                .getObservable<ResponseStatus>()
                .map { true }
    }

    /**
     * 删除联动探测器
     */

    fun deleteDetector(id: Int): Observable<Boolean> {
        // Unlinking sends relateDetector false with no detectorSeq.
        val reqJson = "{\"Zone\":{\"id\":$id,\"relateDetector\":false}}"
        return defenceAreaApi.updateZone(deviceSerial, id, reqJson)
                .getObservable<ResponseStatus>()
                .map { true }
    }

    /**
     * 设置防区
     */
    fun setDefenceArea(zone: Zone): Observable<Boolean> {
        val zoneMap: MutableMap<String, Any> = HashMap()
        zoneMap["id"] = zone.id
        // A null zone name is sent as an empty string.
        zoneMap["zoneName"] = zone.zoneName ?: ""
        zoneMap["detectorType"] = zone.detectorType
        val zoneType = when (zone.alarmType) {
            DetectorType.ALARM_TYPE.INSTANT_ALARM -> {
                "Instant"
            }
            DetectorType.ALARM_TYPE.ALL_DAY_ALARM -> {
                "24hNoSound"
            }
            else -> {
                "Delay"
            }
        }
        zoneMap["zoneType"] = zoneType
        // Delays are sent only for DELAY_ALARM zones; instant and 24-hour zones send 0 for both.
        val inDelay = if (zone.alarmType == DetectorType.ALARM_TYPE.DELAY_ALARM) zone.inDelay else 0
        zoneMap["inDelay"] = inDelay
        val outDelay = if (zone.alarmType == DetectorType.ALARM_TYPE.DELAY_ALARM) zone.outDelay else 0
        zoneMap["outDelay"] = outDelay
        val alarmType = if (zone.defenceStatus == 1) "alwaysOpen" else "alwaysClose"
        zoneMap["alarmType"] = alarmType
        val jsonString = JacksonUtils.toJson(zoneMap, false)
        // The map is wrapped under a "Zone" key, the same shape as the hand-built bodies above.
        val reqJson = "{\"Zone\":$jsonString}"
        return defenceAreaApi.updateZone(deviceSerial, zone.id, reqJson)
                .getObservable<ResponseStatus>()
                .map { true }
    }
}
