package hik.pm.service.corerequest.alarmhost.host;

import hik.pm.service.corerequest.base.SCRResponse;

/**
 * The alarm box's motion, video-hide and wireless settings over the device SDK, as
 * AlarmBoxHCNetRequest carries them out and AlarmHostBusiness calls them.
 */
public interface IAlarmBoxHCNetRequest {
    /*
    获取报警联动
     */
    SCRResponse<AlarmLinkageConfig> getSignalMap();

    SCRResponse setMotionEnabled(boolean enabled);

    SCRResponse setMotionCenterHandle(boolean enabled);

    SCRResponse setMotionTriggerAlarmOutput(boolean enabled);

    SCRResponse setHideAlarmEnabled(boolean enabled);

    SCRResponse setHideAlarmCenterHandle(boolean enabled);

    SCRResponse setHideAlarmTriggerAlarmOutput(boolean enabled);

    SCRResponse setWirelessSignalMode(boolean mode);

    SCRResponse getRemoteControls(String path);
}
