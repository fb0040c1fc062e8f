/*
 * Keeps a lazily created singleton of output-related lookup tables, filled by init from an
 * Application's string resources. Linkage keys map to linkage texts, and time keys map to time
 * names. The time entries keep a fixed order that getTimeKeys, getTimeValues and getTimeIndex all
 * share, so index i of the keys list and of the values list describe the same entry. Until init
 * runs, the getters return null, empty lists or -1.
 */
package hik.pm.business.isapialarmhost.view.manager;

import android.app.Application;

import hik.pm.business.isapialarmhost.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Description输出相关数据管理</p>
 */
public class OutputDataManager {
    private static volatile OutputDataManager instance;
    private Map<String, String> chargeStatus = new HashMap<>();
    private Map<String, String> linkageStatus = new HashMap<>();
    /**
     * LinkedHashMap keeps insertion order, which the list getters and getTimeIndex depend on; a
     * plain HashMap would give an unspecified order.
     */
    private Map<String, String> timeNames = new LinkedHashMap<>();

    public static OutputDataManager getInstance() {
        if (instance == null) {
            synchronized (OutputDataManager.class) {
                if (instance == null) {
                    instance = new OutputDataManager();
                }
            }
        }
        return instance;
    }

    private OutputDataManager() {
    }

    /**
     * Every map is cleared before refilling, so a repeated init keeps the seven time entries in
     * the same order rather than appending to them.
     */
    public void init(Application application) {
        chargeStatus.clear();
        chargeStatus.put("normal", application.getResources().getString(R.string.business_isah_kChargeNormalPower));
        chargeStatus.put("lowPower", application.getResources().getString(R.string.business_isah_kChargeLowPower));
        linkageStatus.clear();
        linkageStatus.put("alarm", application.getResources().getString(R.string.business_isah_kOutputLinkageAlarm));
        linkageStatus.put("arming", application.getResources().getString(R.string.business_isah_kOutputLinkageArming));
        linkageStatus.put("disarming", application.getResources().getString(R.string.business_isah_kOutputLinkageDisarming));
        linkageStatus.put("manualCtrl", application.getResources().getString(R.string.business_isah_kManual));
        linkageStatus.put("zone", application.getResources().getString(R.string.business_isah_kDefenceArea));
        timeNames.clear();
        //报警时间&防拆报警时间
        timeNames.put("zoneAlarmTamper", application.getString(R.string.business_isah_kAreaAlarmTime) + "&" + application.getString(R.string.business_isah_kTamperEvidentTime));
        //扩展设备防拆报警时间
        timeNames.put("exDevTamper", application.getString(R.string.business_isah_kExpandTamperEvidentTime));
        //报警主机防拆时间
        timeNames.put("hostTamper", application.getString(R.string.business_isah_kHostTamperEvidentTime));
        //紧急报警时间
        timeNames.put("emergency", application.getString(R.string.business_isah_kUrgentAlarmTime));
        //医疗报警时间
        timeNames.put("medical", application.getString(R.string.business_isah_kMedicalCareAlarmTime));
        //煤气报警时间
        timeNames.put("gas", application.getString(R.string.business_isah_kGasAlarmTime));
        //消防报警时间
        timeNames.put("fire", application.getString(R.string.business_isah_kFireAlarmTime));
    }

    public String getLinkageName(String type) {
        return linkageStatus.get(type);
    }

    /**
     * getTimeName("zoneAlarmTamper") returns the area alarm time text and the tamper time text
     * joined by "&"; unknown keys give null.
     */
    public String getTimeName(String timeKey) {
        return timeNames.get(timeKey);
    }

    /**
     * Gives the index in insertion order: "zoneAlarmTamper" is 0, "hostTamper" is 2 and "fire" is
     * 6, while an unknown key gives -1. Each call builds a fresh key list.
     */
    public int getTimeIndex(String timeKey) {
        return getTimeKeys().indexOf(timeKey);
    }

    /**
     * Returns a new list on each call, so callers may change it without touching the map.
     */
    public List<String> getTimeValues() {
        Collection<String> values = timeNames.values();
        return new ArrayList<>(values);
    }

    public List<String> getTimeKeys() {
        Set<String> keys = timeNames.keySet();
        return new ArrayList<>(keys);
    }
}
