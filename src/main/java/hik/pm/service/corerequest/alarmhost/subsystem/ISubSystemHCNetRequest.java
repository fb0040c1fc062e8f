/*
 * Declares native-SDK operations on alarm-host subsystems: status and parameter reads, delay and
 * single-zone writes, arming, and closing or clearing alarms, each answered with an SCRResponse.
 */
package hik.pm.service.corerequest.alarmhost.subsystem;

import com.hikvision.netsdk.NET_DVR_ALARMHOST_MAIN_STATUS_V40;
import com.hikvision.netsdk.NET_DVR_ALARMSUBSYSTEMPARAM;

import hik.pm.service.corerequest.base.SCRResponse;

public interface ISubSystemHCNetRequest {
    /**
     * SubSystemHCNetRequest.arm sends control value 1 for ARM_OUT and 3 for ARM_HOME.
     */
    enum ArmType {
        ARM_HOME, ARM_OUT
    }

    SCRResponse<NET_DVR_ALARMHOST_MAIN_STATUS_V40> getSignalMap();

    SCRResponse<NET_DVR_ALARMSUBSYSTEMPARAM> getSubSystemInfo(int subSystemNo);

    SCRResponse setDelays(int subSystemNo, int enterDelay, int exitDelay, int delayTime);

    SCRResponse arm(int subSystemNo, ArmType armType);

    SCRResponse setSingleZoneEnable(int subSystemNo, boolean isEnabled);

    SCRResponse<Boolean> isSingleZoneEnabled(int subSystemNo);

    SCRResponse<NET_DVR_ALARMSUBSYSTEMPARAM> getSubSystemParam(int subSystemNo);

    SCRResponse closeSubSystemAlarmChan(int subSystemNo);

    SCRResponse clearSubSystemAlarm(int subSystemNo);
}
