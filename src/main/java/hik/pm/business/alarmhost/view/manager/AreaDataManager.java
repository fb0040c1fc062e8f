/*
 * Turns localized detector and zone type names into numeric type codes, and supplies name lists
 * for display. A single lazily created instance holds two name-to-code maps and two name arrays,
 * all filled by init from the app's resources. Until init runs, the maps are empty and the arrays
 * are null. Callers look codes up by the exact display string, so the keys depend on the strings
 * the resources returned at init time.
 */
package hik.pm.business.alarmhost.view.manager;

import android.app.Application;

import hik.pm.business.alarmhost.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 探测器类型与防区类型名称到类型编号的映射
 */

public class AreaDataManager {

    /* 防区类型 */
    private Map<String, Byte> regionTypeMap = new HashMap<>();

    /* 探测器类型 */
    private Map<String, Byte> detectorTypeMap = new HashMap<>();

    /**
     * Filled from array resources separately from the maps, and null until init is called.
     */
    private String[] detectorTypeNames = null;
    private String[] zoneTypeNames = null;

    private static volatile AreaDataManager instance;

    public static AreaDataManager getInstance() {
        if (instance == null) {
            synchronized (AreaDataManager.class) {
                if (instance == null) {
                    instance = new AreaDataManager();
                }
            }
        }
        return instance;
    }

    private AreaDataManager() {

    }

    /**
     * Must run before any lookup. Calling it again rebuilds every map and array from the given
     * application's resources, so a later call picks up whatever strings the resources return
     * then.
     */
    public void init(Application application) {
        loadTypes(application);
    }

    private void loadTypes(Application app) {

        // Clearing first drops keys from an earlier init, so stale names do not linger beside the
        // new ones. If two resources resolve to the same text, the later put wins and the earlier
        // code is lost.
        detectorTypeMap.clear();
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kPanicContactor), (byte) 0);//紧急按钮
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kDoorMagneticContactor), (byte) 1);//门磁
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kSmokeDetector), (byte) 2);//烟感
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kActiveInfraredDetector), (byte) 3);//主动红外
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kPassiveInfraredDetector), (byte) 4);//被动红外
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kGlassBrokenDetector), (byte) 5);//玻璃破碎
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kVibrationDetector), (byte) 6);//震动
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kDualTechnologyPIRDetector), (byte) 7);//双技术
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kTripleTechnologyPIRDetector), (byte) 8);//三技术
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kHumidityDetector), (byte) 9);//湿度
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kTemperatureDetector), (byte) 10);//温度
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kCombustibleGasDetector), (byte) 11);//可燃气体
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kDynamicSwitch), (byte) 12);//动开关
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kControlSwitch), (byte) 13);//控制开关
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kSmartLockDetector), (byte) 14);//智能锁
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kWaterDetector), (byte) 15);//漏水
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kDisplacementDetector), (byte) 16);//移位
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kSingleInfraredDetector), (byte) 17);//单光束红外
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kSingleZoneModule), (byte) 18);//单防区模块
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kCurtainInfraredDetector), (byte) 19);//幕帘红外
        // Codes jump from 19 to 23, so 20 to 22 have no name in this map.
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kWirelessOutdoorDetector), (byte) 23);//无线室外探测器
        // The catch-all type uses -1, which stays -1 when getDetectorType widens the Byte to int.
        detectorTypeMap.put(app.getResources().getString(R.string.business_ah_kOtherDetector), (byte) -1);//其他

        regionTypeMap.clear();
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kInstantRegion), (byte) 0);//即时型
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_k24HourVoicedRegion), (byte) 1);//24小时出声
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kDelayRegion), (byte) 2);//延时
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kInternalRegion), (byte) 3);//内部防区
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kKeyArmingDisarmingRegion), (byte) 4);//钥匙布撤防
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kFireAlarmArmingRegion), (byte) 5);//火警布防
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kStayRegion), (byte) 6);//留守防区
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_k24HourNonVoicedRegion), (byte) 7);//24小时不出声
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_k24HourAssistZone), (byte) 8);//24小时辅助防区
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_k24HourShakeZone), (byte) 9);//24小时震动防区
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kAccessEmergencyOpenDoorZone), (byte) 10);//紧急开门防区
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kAccessEmergencyCloseDoorZone), (byte) 11);//紧急关门防区
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kTimeOutZone), (byte) 12);//超时防区
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kEmergencyZone), (byte) 13);//紧急防区
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kFuelGasZone), (byte) 14);//可燃气体防区
        // Shielded zones take the -1 code instead of continuing the 0 to 14 sequence.
        regionTypeMap.put(app.getResources().getString(R.string.business_ah_kShieldRegion), (byte) -1);//屏蔽防区

        detectorTypeNames = app.getResources().getStringArray(R.array.business_ah_detector_types);
        zoneTypeNames = app.getResources().getStringArray(R.array.business_ah_zone_types);
    }

    /**
     * Returns the live map, not a copy, so a caller that edits it changes what every other user of
     * the singleton sees.
     */
    public Map<String, Byte> getRegionTypeMap() {
        return regionTypeMap;
    }

    public Map<String, Byte> getDetectorTypeMap() {
        return detectorTypeMap;
    }

    public String[] getZoneTypeNames() {
        return zoneTypeNames;
    }

    public String[] getDetectorTypeNames() {
        return detectorTypeNames;
    }

    /**
     * Unboxes the Byte from the map: the delay-zone name gives 2. A name absent from the map
     * yields null, and unboxing then throws NullPointerException. That happens with a typo, a
     * different locale's text, or a call before init.
     */
    public int getRegionType(String name) {
        return regionTypeMap.get(name);
    }

    /**
     * Same lookup over detector names: the smoke detector name gives 2 and the other-detector name
     * gives -1. An unknown name throws NullPointerException on unboxing.
     */
    public int getDetectorType(String name) {
        return detectorTypeMap.get(name);
    }
}
