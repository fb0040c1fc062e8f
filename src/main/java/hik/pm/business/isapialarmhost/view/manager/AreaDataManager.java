/*
 * Holds a lazily created singleton of area-related lookup data built from an Application's string
 * resources. init must run first; before that, getReportName returns null. init clears and refills
 * three maps and reloads two name arrays, so calling it again replaces the old texts instead of
 * adding to them. The detector and region maps turn localized display names into byte codes. The
 * report map turns report type keys into localized names, which getReportName exposes.
 */
package hik.pm.business.isapialarmhost.view.manager;

import android.app.Application;

import hik.pm.business.isapialarmhost.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description 防区相关数据管理</p>
 */
public class AreaDataManager {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AreaDataManager instance;

    /**
     * Maps each localized zone-type name to a byte code from 0 to 13, with the shield zone name
     * mapped to -1.
     */
    private Map<String, Byte> regionTypes = new HashMap<>();
    /**
     * Maps each localized detector name to a byte code from 0 to 20, with the other-detector name
     * mapped to -1.
     */
    private Map<String, Byte> detectorTypes = new HashMap<>();
    /**
     * Maps a report type key, such as "Instant" or "24hr", to the localized name shown for it.
     */
    private Map<String, String> reportNames = new HashMap<>();
    /**
     * Both arrays stay null until init loads them from resources.
     */
    private String[] detectorTypeNames = null;
    private String[] zoneTypeNames = null;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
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
     * The resources must define every string and array used below, or loading throws.
     */
    public void init(Application application) {
        loadData(application);
    }

    private void loadData(Application application) {
        // Keys are display texts. If two resources resolve to the same text in the current
        // language, the later put keeps its code and the earlier entry is lost.
        detectorTypes.clear();
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kPanicContactor),(byte)0);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kDoorMagneticContactor),(byte)1);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kSmokeDetector),(byte)2);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kActiveInfraredDetector),(byte)3);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kPassiveInfraredDetector),(byte)4);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kGlassBrokenDetector),(byte)5);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kVibrationDetector),(byte)6);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kDualTechnologyPIRDetector),(byte)7);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kTripleTechnologyPIRDetector),(byte)8);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kHumidityDetector),(byte)9);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kTemperatureDetector),(byte)10);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kCombustibleGasDetector),(byte)11);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kDynamicSwitch),(byte)12);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kControlSwitch),(byte)13);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kSmartLockDetector),(byte)14);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kWaterDetector),(byte)15);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kDisplacementDetector),(byte)16);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kSingleInfraredDetector),(byte)17);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kSingleZoneModule),(byte)18);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kCurtainInfraredDetector),(byte)19);
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kWirelessOutdoorDetector),(byte)20);
        // The catch-all name takes -1, outside the 0 to 20 range of the specific detectors.
        detectorTypes.put(application.getResources().getString(R.string.business_isah_kOtherDetector), (byte) -1);

        // Cleared before refilling, so a repeated init leaves exactly the entries below.
        regionTypes.clear();
        regionTypes.put(application.getResources().getString(R.string.business_isah_kInstantRegion),(byte)0);
        regionTypes.put(application.getResources().getString(R.string.business_isah_k24HourVoicedRegion),(byte)1);
        regionTypes.put(application.getResources().getString(R.string.business_isah_kDelayRegion),(byte)2);
        regionTypes.put(application.getResources().getString(R.string.business_isah_kInternalRegion),(byte)3);
        regionTypes.put(application.getResources().getString(R.string.business_isah_kKeyArmingDisarmingRegion),(byte)4);
        regionTypes.put(application.getResources().getString(R.string.business_isah_kFireAlarmArmingRegion),(byte)5);
        regionTypes.put(application.getResources().getString(R.string.business_isah_kStayRegion),(byte)6);
        regionTypes.put(application.getResources().getString(R.string.business_isah_k24HourNonVoicedRegion),(byte)7);
        regionTypes.put(application.getResources().getString(R.string.business_isah_k24HourAssistZone),(byte)8);
        regionTypes.put(application.getResources().getString(R.string.business_isah_k24HourShakeZone),(byte)9);
        regionTypes.put(application.getResources().getString(R.string.business_isah_kAccessEmergencyOpenDoorZone),(byte)10);
        regionTypes.put(application.getResources().getString(R.string.business_isah_kAccessEmergencyCloseDoorZone),(byte)11);
        regionTypes.put(application.getResources().getString(R.string.business_isah_kTimeOutZone),(byte)12);
        regionTypes.put(application.getResources().getString(R.string.business_isah_kEmergencyZone),(byte)13);
        // The shield zone takes -1, outside the 0 to 13 range of the other zone types.
        regionTypes.put(application.getResources().getString(R.string.business_isah_kShieldRegion),(byte)-1);

        // Loaded as whole arrays, so their order is the order defined in the resources.
        detectorTypeNames = application.getResources().getStringArray(R.array.business_isah_detector_types);
        zoneTypeNames = application.getResources().getStringArray(R.array.business_isah_zone_types);

        // Some keys reuse region texts, such as "Perimeter" taking the stay-zone text. "Follow",
        // "24hr", "Gas", "Medical" and "Key" use texts that appear only in this map.
        reportNames.clear();
        reportNames.put("Instant",application.getResources().getString(R.string.business_isah_kInstantRegion));
        reportNames.put("Delay",application.getResources().getString(R.string.business_isah_kDelayRegion));
        reportNames.put("Follow",application.getResources().getString(R.string.business_isah_kFollowZone));
        reportNames.put("Perimeter",application.getResources().getString(R.string.business_isah_kStayRegion));
        reportNames.put("24hr",application.getResources().getString(R.string.business_isah_k24HourRegion));
        reportNames.put("24hNoSound",application.getResources().getString(R.string.business_isah_k24HourNonVoicedRegion));
        reportNames.put("Emergency",application.getResources().getString(R.string.business_isah_kEmergencyZone));
        reportNames.put("Fire",application.getResources().getString(R.string.business_isah_kFireAlarmArmingRegion));
        reportNames.put("Gas",application.getResources().getString(R.string.business_isah_kGasZone));
        reportNames.put("Medical",application.getResources().getString(R.string.business_isah_kMedicalZone));
        reportNames.put("Timeout",application.getResources().getString(R.string.business_isah_kTimeOutZone));
        reportNames.put("Non-Alarm",application.getResources().getString(R.string.business_isah_kShieldRegion));
        reportNames.put("Key",application.getResources().getString(R.string.business_isah_kKeyZone));

    }

    /**
     * Exact, case-sensitive lookup: getReportName("Perimeter") gives the stay-zone text, while
     * "perimeter", an unknown key, or any key before init gives null.
     */
    public String getReportName(String type) {
        return reportNames.get(type);
    }
}
