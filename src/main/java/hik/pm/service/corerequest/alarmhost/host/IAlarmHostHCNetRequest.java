package hik.pm.service.corerequest.alarmhost.host;

import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;

/**
 * HCNetSDK alarm host requests that return SCRResponse directly instead of an Observable, so
 * callers choose the thread.
 */
public interface IAlarmHostHCNetRequest {
    /*
    查询系统状态
     */
    SCRResponse<HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51> getSystemStatus();

    /*
    获取定时参数
     */
    SCRResponse<List<TimeSchedule>> getTimeSchedules();

    /*
    获取系统音量
     */
    SCRResponse<Integer> getSystemVolume();

    /*
    音量设置
     */
    SCRResponse setSystemVolume(int systemVolume);

    /*
    是否支持点灯
     */
    SCRResponse<Boolean> isLightSupported();

    SCRResponse setLightState(int lightState);

    SCRResponse setUserEnabled(boolean enabled);

    /*
    保存定时参数
     */
    SCRResponse setTimeSchedules(List<TimeSchedule> list);


    SCRResponse<Boolean> getRepeatVerify();

    /**
     * An int setting is written here, while getRepeatVerify reads the value back as a Boolean.
     */
    SCRResponse setRepeatVerify(int repeatSetting);

    /*
    白名单相关
     */
    SCRResponse<List<WhitePhone>> getWhitePhones();

    SCRResponse setWhitePhones(List<WhitePhone> list);

    SCRResponse<List<PhoneParam>> getPhoneParams();

    SCRResponse setPhoneParams(List<PhoneParam> list);

    SCRResponse executeCommand();
}
