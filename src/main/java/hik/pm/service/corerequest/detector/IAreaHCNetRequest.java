/*
 * Declares the zone operations offered over HCNet, each answering with an SCRResponse whose
 * success flag and optional data carry the result.
 */
package hik.pm.service.corerequest.detector;

import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;
import java.util.Map;

public interface IAreaHCNetRequest {
    /**
     * Methods that return a raw SCRResponse do not state the data type, so callers must know what
     * an implementation puts in it.
     */
    SCRResponse removeArea(int zoneNo);
    /**
     * 获取防区信息
     */
    SCRResponse<List<Zone>> getZoneList(int updaterightNow, int saveInMem);

    /**
     *
     * @param zoneAddTypeNo 添加方式
     * @param requestType   设备类型
     * @param chanIndex     通道索引
     * @param zoneType      防区类型
     */
    SCRResponse setZoneParams(int zoneAddTypeNo, int requestType, String chanIndex, int zoneIndex, int detectorType, int zoneType, int delayTime, int timeout, int limitTimeout) ;

    /**
     * setZoneSwitch, setZoneBypass and setZoneEnabled share the same shape: two int indexes
     * followed by a boolean flag.
     */
    SCRResponse setZoneSwitch(int fZoneIndex, int index, boolean isSettingEnabled) ;

    /**
     * Takes a list of Output objects to link to the zone given by zoneAddTypeNo and zoneNo.
     */
    SCRResponse setZoneOutputs(int zoneAddTypeNo, int zoneNo, List<Output> outputNames) ;

    SCRResponse setZoneBypass(int fZoneIndex, int index, boolean isSettingEnabled) ;

    SCRResponse renameZone(int zoneNo, String name) ;

    SCRResponse setAreaProperty(String property, int zoneNo, int groupNo);
    SCRResponse bypassZone(int zoneNo) ;

    /**
     * The result maps Integer keys to Channel objects, chosen by chanSite and chanIndex.
     */
    SCRResponse<Map<Integer,Channel>> getChannelMap(int chanSite, int chanIndex);

    SCRResponse setZoneEnabled(int fnZoneIndex, int indexNum, boolean b);

    SCRResponse getZoneInfo(int fnZoneIndex);

    SCRResponse getZoneStatus(int zoneNo);

    SCRResponse setZoneName(int zoneIndex, String zoneName);
}
