/*
 * Keeps a lazily created singleton of lookup tables that turn status keys into localized texts.
 * init clears and refills all four maps from the Application's string resources; until it runs,
 * every getter returns null. The wired, primary and backup lookups share the normal and break
 * texts, and only the wired table also knows "ipConflict".
 */
package hik.pm.business.isapialarmhost.view.manager;

import android.app.Application;

import hik.pm.business.isapialarmhost.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description 通信状态相关数据管理</p>
 */
public class CommunicationStatusDataManager {
    private static volatile CommunicationStatusDataManager instance;
    /**
     * Maps the charge keys "normal" and "lowPower" to their texts.
     */
    private Map<String, String> chargeStatus = new HashMap<>();
    private Map<String, String> wiredStatus = new HashMap<>();
    private Map<String, String> primaryStatus = new HashMap<>();
    private Map<String, String> backupStatus = new HashMap<>();

    /**
     * Double-checked creation; the volatile field makes the built instance visible to other
     * threads.
     */
    public static CommunicationStatusDataManager getInstance() {
        if (instance == null) {
            synchronized (CommunicationStatusDataManager.class) {
                if (instance == null) {
                    instance = new CommunicationStatusDataManager();
                }
            }
        }
        return instance;
    }

    private CommunicationStatusDataManager() {
    }

    /**
     * Each map is cleared first, so calling init again replaces the entries instead of adding to
     * them.
     */
    public void init(Application application) {
        chargeStatus.clear();
        chargeStatus.put("normal", application.getResources().getString(R.string.business_isah_kChargeNormalPower));
        chargeStatus.put("lowPower", application.getResources().getString(R.string.business_isah_kChargeLowPower));
        wiredStatus.clear();
        wiredStatus.put("normal", application.getResources().getString(R.string.business_isah_kWiredStatusNormal));
        wiredStatus.put("break", application.getResources().getString(R.string.business_isah_kWiredStatusBreak));
        wiredStatus.put("ipConflict", application.getResources().getString(R.string.business_isah_kIPConflict));
        primaryStatus.clear();
        primaryStatus.put("normal", application.getResources().getString(R.string.business_isah_kWiredStatusNormal));
        primaryStatus.put("break", application.getResources().getString(R.string.business_isah_kWiredStatusBreak));
        backupStatus.clear();
        backupStatus.put("normal", application.getResources().getString(R.string.business_isah_kWiredStatusNormal));
        backupStatus.put("break", application.getResources().getString(R.string.business_isah_kWiredStatusBreak));
    }


    public String getWiredStatus(String type) {
        return wiredStatus.get(type);
    }

    /**
     * Knows only "normal" and "break": getPrimaryStatus("ipConflict") returns null, while
     * getWiredStatus("ipConflict") returns the IP conflict text.
     */
    public String getPrimaryStatus(String type) {
        return primaryStatus.get(type);
    }

    public String getBackupStatus(String type) {
        return backupStatus.get(type);
    }
}
