/*
 * Contract for reading alarm host capability sets through the device SDK. Each method fills the
 * given ability object, or a new one when it is null, and yields no ability when the request or
 * parse fails.
 */
package hik.pm.service.corerequest.alarmhost.host;

import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.corerequest.base.SCRResponse;

public interface IHostAbilityHCNetRequest {
    /*
    获取报警主机能力值
     */
    SCRResponse<AlarmHostAbility> getVideoAlarmHostAbility(AlarmHostAbility cache, boolean isCongreveDevice);


    SCRResponse<AlarmHostAbility> getWirelessAlarmHostAbility(AlarmHostAbility cache);

    SCRResponse<AlarmHostAbility> getVideoPicAbility(AlarmHostAbility cache);

    SCRResponse<AlarmHostAbility> getHardwareAbility(AlarmHostAbility cache);

    SCRResponse<AlarmHostAbility> getTimeRemindAbility(AlarmHostAbility cache);

    SCRResponse<AlarmHostAbility> getPhoneCfgAbility(AlarmHostAbility cache);

    SCRResponse<AlarmHostAbility> getWhitePhoneCfgAbility(AlarmHostAbility cache);
}
