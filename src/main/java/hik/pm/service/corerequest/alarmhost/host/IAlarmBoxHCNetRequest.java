package hik.pm.service.corerequest.alarmhost.host;

import hik.pm.service.corerequest.base.SCRResponse;

/**
 * Alarm box and linkage requests that return SCRResponse directly instead of an Observable, so
 * callers choose the thread.
 */
public interface IAlarmBoxHCNetRequest {
    /*
    获取报警联动
     */
    SCRResponse<AlarmLinkageConfig> getAlarmLinkageConfig();

    SCRResponse saveAlarmLinkageConfig(String config);

    SCRResponse setTamperRestoreArmed(boolean isSupportTamperRestoreArmed);

    SCRResponse setTamperRestoreDisarmed(boolean isSupportTamperRestoreDisarmed);

    SCRResponse switchArmMode(boolean fromAutoToManual);

    SCRResponse switchDisarmMode(boolean fromAutoToManual);


    SCRResponse setLinkageEnabled(boolean enabled);

    SCRResponse requestAlarmBoxConfig(boolean isCongreveDevice);

    SCRResponse setAlarmBoxEnabled(boolean enabled);
}
