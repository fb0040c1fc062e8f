/*
 * Declares the zone operations over ISAPI as RxJava Observables: reads emit parsed Zone,
 * ZoneStatus or ZonesCap objects, and writes emit the device reply as a raw Map.
 */
package hik.pm.service.corerequest.detector;

import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneStatus;
import hik.pm.service.coredata.detector.ZonesCap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IAreaISAPIRequest {

    /**
     * 获取防区信息capability [有线和无线的]
     */
    Observable<ZonesCap> getZonesCap();

    /**
     * 获取防区的信息，根据id
     */
    Observable<Zone> getZone(int id);

    /**
     * 设置防区信息
     */
    Observable<Map> setZone(int id,Zone zone);

    /**
     * 重命名防区
     * 修改防区名称
     */
    Observable<Map> updateZoneName(int id, String zoneName);

    /**
     * 获取防区列表
     * 获取配置的防区信息
     */
    Observable<List<Zone>> getZoneList(boolean isRefresh);

    /**
     * 获取防区状态列表
     * 获取防区的状态
     */
    Observable<List<ZoneStatus>> getZoneStatusList();


    /**
     * removeZone takes only the zone id, while the add, set and edit calls also need a full Zone
     * object.
     */
    Observable<Map> removeZone(int id);

    /**
     * 编辑防区信息
     */
    Observable<Map> editZone(int id, Zone zone);
    /**
     * 复故单个防区
     */
    Observable<Map> resetZone(int zoneNO);


    /**
     * 添加防区
     */
    Observable<Map> addZone(int id,Zone zone);


}
