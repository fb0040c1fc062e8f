package hik.pm.service.corerequest.alarmhost.host;

import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;

/**
 * The alarm host's own settings over the device SDK, as AlarmHostHCNetRequest carries them out and
 * the host, zone and expansion businesses call them.
 */
public interface IAlarmHostHCNetRequest {
    /*
    查询系统状态（信号、防拆）
     */
    SCRResponse<HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51> getSignalMap();

    /*
    获取系统音量
     */
    SCRResponse<Integer> getSoundVolume();

    SCRResponse<Boolean> isSoundEnabled();

    /*
    音量设置
     */
    SCRResponse setSoundVolume(int volume);

    /*
    获取定时参数
     */
    SCRResponse<List<TimeSchedule>> getTimeSchedules();

    /*
    保存定时参数
     */
    SCRResponse setTimeSchedules(List<TimeSchedule> timeSchedules);

    SCRResponse<List<PhoneParam>> getPhoneParams();

    SCRResponse setPhoneParams(List<PhoneParam> phoneParams);

    SCRResponse deletePhoneParam(int id);

    /*
    白名单相关
     */
    SCRResponse<List<WhitePhone>> getWhitePhones();

    SCRResponse setWhitePhones(List<WhitePhone> whitePhones);

    SCRResponse deleteWhitePhone(int id);

    SCRResponse enableAutoDetectorRegister();

    SCRResponse<Boolean> isFunctionKeyEnabled();

    SCRResponse setFunctionKeyEnabled(boolean enable);
}
