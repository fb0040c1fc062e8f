/*
 * Maps fixed internal keys for the report kinds listed in init onto localized display strings
 * loaded from resources. A lazily created singleton holds the map. The map stays empty until init
 * fills it, and callers read it through getReportNames.
 */
package hik.pm.business.alarmhost.view.manager;

import android.app.Application;

import hik.pm.business.alarmhost.R;

import java.util.HashMap;
import java.util.Map;

public class NonZoneReportManager {

    /**
     * Keys are the literal strings used in init and must match exactly, spelling included.
     * HashMap.get returns null for any other key.
     */
    private Map<String, String> reportNames = new HashMap<>();
    private static volatile NonZoneReportManager instance;

    public static NonZoneReportManager getInstance() {
        if (instance == null) {
            synchronized (NonZoneReportManager.class) {
                if (instance == null) {
                    instance = new NonZoneReportManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        // Clearing first lets a repeated call replace all fourteen entries with strings from the
        // current resources, instead of mixing old and new.
        reportNames.clear();
        reportNames.put("softZoneReport", application.getResources().getString(R.string.business_ah_kSoftZoneReport));
        reportNames.put("systemStateReport", application.getResources().getString(R.string.business_ah_kSystemStateReport));
        reportNames.put("cancelReport", application.getResources().getString(R.string.business_ah_kCancelReport));
        reportNames.put("testReport", application.getResources().getString(R.string.business_ah_kTestReport));
        reportNames.put("armReport", application.getResources().getString(R.string.business_ah_kArmReport));
        reportNames.put("disarmReport", application.getResources().getString(R.string.business_ah_kDisarmReport));
        reportNames.put("hijackReport", application.getResources().getString(R.string.business_ah_kHijackReport));
        reportNames.put("alarmRetoreReport", application.getResources().getString(R.string.business_ah_kAlarmRestoreReport));
        reportNames.put("byPassReport", application.getResources().getString(R.string.business_ah_kBypassReport));
        reportNames.put("byPassRestoreReport", application.getResources().getString(R.string.business_ah_kBypassRestoreReport));
        reportNames.put("detectorConnectReport", application.getResources().getString(R.string.business_ah_kDetectorOnlineReport));
        reportNames.put("detectorPowerReport", application.getResources().getString(R.string.business_ah_kDetectorBatteryReport));
        reportNames.put("videoAlarmReport", application.getResources().getString(R.string.business_ah_kVideoAlarmReport));
        reportNames.put("wirelessTamperReport", application.getResources().getString(R.string.business_ah_kWirelessTamperReport));
    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller are visible to all
     * users of the singleton.
     */
    public Map<String, String> getReportNames() {
        return reportNames;
    }
}
