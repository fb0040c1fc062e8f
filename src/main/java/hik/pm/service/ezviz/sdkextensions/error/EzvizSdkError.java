/*
 * Lazily created singleton that maps Ezviz SDK error codes to localized message strings for
 * BaseGaiaError. The table is filled once, in the private constructor, with strings fetched
 * through getResourceString, and getMessages hands out that same SparseArray. The request classes
 * pass a caught BaseException's error code to newErrorPair on this instance to build the ErrorPair
 * of an EzvizMessageException. Many codes share one string, and a code put twice keeps the value
 * from its last put.
 */
package hik.pm.service.ezviz.sdkextensions.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.ezviz.sdkextensions.R;

/**
 * Supplies the code table through getMessages and the fixed name EzvizSdkError through
 * getErrorType.
 */
public class EzvizSdkError extends BaseGaiaError {
    /**
     * Because the field is volatile, a thread that reads a non-null reference also sees the fully
     * built object, filled table included.
     */
    private static volatile EzvizSdkError instance = null;
    /**
     * Keys are int error codes. SparseArray keeps its keys sorted and finds them by binary search,
     * so the order of the put calls below does not matter.
     */
    private final SparseArray<String> codeMessages = new SparseArray<>();

    public static EzvizSdkError getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // under the class lock stops two racing threads from both building the table.
        if (instance == null) {
            synchronized (EzvizSdkError.class) {
                if (instance == null) {
                    instance = new EzvizSdkError();
                }
            }
        }
        // Every call after the first returns the same instance, so the table is built only once.
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private EzvizSdkError() {
        // The table is filled inside the constructor, before getInstance stores the instance, so
        // callers never get a half-filled table.
        initMessages();
    }

    @Override
    public SparseArray<String> getMessages() {
        // Returns the field itself, not a copy, so a put by any caller changes the table for every
        // user of the singleton.
        return codeMessages;
    }

    @Override
    public String getErrorType() {
        // Fixed type name, different from the one EzvizServiceError returns.
        return "EzvizSdkError";
    }

    // 萤石SDK服务层错误码的初始化
    private void initMessages() {
        // Codes 110001, 110004, 110005 and 110006 map to the kErrorParam, kErrorUserNotExist,
        // kErrorAppkey and kErrorIp strings. Each getResourceString call runs once, when the
        // singleton is built.
        codeMessages.put(110001, getResourceString(R.string.service_ezviz_kErrorParam));
        codeMessages.put(110004, getResourceString(R.string.service_ezviz_kErrorUserNotExist));
        // 110005 and, further down, 110014 and 110017 map to three separate strings: kErrorAppkey,
        // kErrorAppkeyNotBind and kErrorAppkeyNotExist.
        codeMessages.put(110005, getResourceString(R.string.service_ezviz_kErrorAppkey));
        codeMessages.put(110006, getResourceString(R.string.service_ezviz_kErrorIp));

        //超过调用上限
        codeMessages.put(110007, getResourceString(R.string.service_ezviz_kErrorAPIMax));

        //验证码错误
        codeMessages.put(110008, getResourceString(R.string.service_ezviz_kErrorCodeSign));

        //验证码参数错误
        codeMessages.put(110009, getResourceString(R.string.service_ezviz_kErrorCodeSignParam));

        //验证码已经过期
        codeMessages.put(110010, getResourceString(R.string.service_ezviz_kErrorCodeSignTimeOut));

        //萤石云服务出错
        codeMessages.put(110011, getResourceString(R.string.service_ezviz_kErrorCloudServe));

        //账号已和第三方绑定
        codeMessages.put(110012, getResourceString(R.string.service_ezviz_kErrorBindByThirdPart));

        //账号没有权限调用此接口
        codeMessages.put(110013, getResourceString(R.string.service_ezviz_kErrorNoPermission));

        //无此公有云 AppKey 对应记录
        codeMessages.put(110014, getResourceString(R.string.service_ezviz_kErrorAppkeyNotBind));

        //Appkey 记录不存在，未在平台申请,或者已被删除
        codeMessages.put(110017, getResourceString(R.string.service_ezviz_kErrorAppkeyNotExist));

        //疑似accessToken 与 appkey 不匹配,
        codeMessages.put(110018, getResourceString(R.string.service_ezviz_kErrorTokenErrorWithAppKey));

        //登录密码错误
        codeMessages.put(110019, getResourceString(R.string.service_ezviz_kErrorPassword));

        //请求无对应接口
        codeMessages.put(110020, getResourceString(R.string.service_ezviz_kErrorEmptyMehtod));

        //传入的 ticket 非法
        codeMessages.put(110021, getResourceString(R.string.service_ezviz_kErrorTicket));

        //用户没有得到第三方的授权
        codeMessages.put(110022, getResourceString(R.string.service_ezviz_kErrorPassAim));


        //第三方client_id 无效
        codeMessages.put(110024, getResourceString(R.string.service_ezviz_kErrorPassPermission));

        //第三方client_id 被停用
        codeMessages.put(110025, getResourceString(R.string.service_ezviz_kErrorPassStopAppkey));

        //第三方client_id 被暂停
        codeMessages.put(110026, getResourceString(R.string.service_ezviz_kErrorPassPauseAppkey));

        //第三方获取access_token 失败
        codeMessages.put(110027, getResourceString(R.string.service_ezviz_kErrorPassFail));

        //第三方注册回调接口时, 回调地址和返回值不匹配
        codeMessages.put(110028, getResourceString(R.string.service_ezviz_kErrorParseCallback));

        //通道处于未启用状态
        codeMessages.put(120001, getResourceString(R.string.service_ezviz_kErrorNoChannel));

        //设备不存在
        codeMessages.put(120002, getResourceString(R.string.service_ezviz_kErrorDeviceNotExist));

        // 120003 and 120004 share the kErrorLowSDK string, so the two codes give the same text.
        codeMessages.put(120003, getResourceString(R.string.service_ezviz_kErrorLowSDK));
        codeMessages.put(120004, getResourceString(R.string.service_ezviz_kErrorLowSDK));
        // 120005 maps to the kErrorSDKSecurity string.
        codeMessages.put(120005, getResourceString(R.string.service_ezviz_kErrorSDKSecurity));

        //设备不能访问
        codeMessages.put(120006, getResourceString(R.string.service_ezviz_kErrorNet));

        //设备不在线
        codeMessages.put(120007, getResourceString(R.string.service_ezviz_kErrorDeviceOffline));
        // 102003 reuses the kErrorDeviceOffline string of 120007 just above. 400901 later maps to
        // it as well, so three codes give the same message.
        codeMessages.put(102003, getResourceString(R.string.service_ezviz_kErrorDeviceOffline));

        //设备回复异常(相应设备的业务平台指令得不到回应)
        codeMessages.put(120008, getResourceString(R.string.service_ezviz_kErrorDeviceTimeout));

        //设备添加失败（创建子账户失败）
        codeMessages.put(120009, getResourceString(R.string.service_ezviz_kErrorSubAccountAdd));

        //设备验证码错误
        codeMessages.put(120010, getResourceString(R.string.service_ezviz_kErrorDeviceCode));

        //设备添加失败（中央索引添加设备失败）
        codeMessages.put(120012, getResourceString(R.string.service_ezviz_kErrorDeviceAdd));

        //设备序列号错误（当deviceserial格式不对）
        codeMessages.put(120014, getResourceString(R.string.service_ezviz_kErrorSerialNo));

        //设备不支持该接口
        codeMessages.put(120015, getResourceString(R.string.service_ezviz_kErrorNoSupport));

        //设备正在格式化
        codeMessages.put(120016, getResourceString(R.string.service_ezviz_kErrorFormating));

        //设备不归属于你
        codeMessages.put(120018, getResourceString(R.string.service_ezviz_kErrorUnOwned));

        //无云存储
        codeMessages.put(120019, getResourceString(R.string.service_ezviz_kErrorNoClound));

        //在线设备，不能由自己添加
        codeMessages.put(120020, getResourceString(R.string.service_ezviz_kErrorOnlineAddBySelf));

        //在线未添加设备
        codeMessages.put(120021, getResourceString(R.string.service_ezviz_kErrorOnlineUnAdded));

        //在线设备已经添加
        codeMessages.put(120022, getResourceString(R.string.service_ezviz_kErrorOnlineAdded));

        //离线未添加设备
        codeMessages.put(120023, getResourceString(R.string.service_ezviz_kErrorOfflineUnAdded));

        //离线设备已经添加
        codeMessages.put(120024, getResourceString(R.string.service_ezviz_kErrorOfflineAdded));

        //无分享
        codeMessages.put(120025, getResourceString(R.string.service_ezviz_kErrorShare));

        //无视频
        codeMessages.put(120026, getResourceString(R.string.service_ezviz_kErrorNoVideo));

        //不支持自己添加
        codeMessages.put(120029, getResourceString(R.string.service_ezviz_kErrorOfflineAddBySelf));

        //用户不拥有该视频（用于视频回看相关的业务）
        codeMessages.put(120030, getResourceString(R.string.service_ezviz_kErrorUserNotOwnVideo));

        //featurecode不匹配
        codeMessages.put(120031, getResourceString(R.string.service_ezviz_kErrorFeatureCode));

        //通道不存在
        codeMessages.put(120032, getResourceString(R.string.service_ezviz_kErrorChannelNoExist));

        //不能分享视频给自己
        codeMessages.put(120101, getResourceString(R.string.service_ezviz_kErrorShareToSelf));

        //没有被邀请
        codeMessages.put(120102, getResourceString(R.string.service_ezviz_kErrorNoInvited));

        // 120201 maps to the kErrorAlarmMsg string.
        codeMessages.put(120201, getResourceString(R.string.service_ezviz_kErrorAlarmMsg));

        // 120202 maps to kErrorLeaveMsg, next to 120201 above.
        codeMessages.put(120202, getResourceString(R.string.service_ezviz_kErrorLeaveMsg));

        //设备未上报数据,设备不支持
        codeMessages.put(149999, getResourceString(R.string.service_ezviz_kErrorData));

        // 150000 maps to kErrorServer. The puts after this one, like some earlier ones, follow no
        // numeric order, which is harmless because SparseArray.put inserts each key at its sorted
        // position. Shared strings among them include kStreamErrorGetStreamTimeout for 395405,
        // 320023 and 390037, kErrorAccessTokenError for 110002 and 400902,
        // kErrorCloseTerminalToRetry for 106002 and 400903, and kDeviceRespondFail for 380355 and
        // 380356.
        codeMessages.put(150000, getResourceString(R.string.service_ezviz_kErrorServer));

        // 实时监控超过同时播放最大路数
        codeMessages.put(400077, getResourceString(R.string.service_ezviz_kErrorMultipleTalkAtSameTime));

        // 380121 设备离线
        codeMessages.put(380121, getResourceString(R.string.service_ezviz_kErrorCameraOffline));

        // 设备已经添加
        codeMessages.put(120013, getResourceString(R.string.service_ezviz_kErrorDeviceAlreadyAdded));

        // accessToken非法
        codeMessages.put(110002, getResourceString(R.string.service_ezviz_kErrorAccessTokenError));

        // accessToken过期
        codeMessages.put(110003, getResourceString(R.string.service_ezviz_kErrorTokenTimeout));

        // 请求过于频繁
        codeMessages.put(110029, getResourceString(R.string.service_ezviz_kErrorFrequentRequest));

        // 设备已经存在
        codeMessages.put(120017, getResourceString(R.string.service_ezviz_kErrorDeviceExist));

        // 网络请求异常
        codeMessages.put(400031, getResourceString(R.string.service_ezviz_kErrorNet));

        // accessToken无效
        codeMessages.put(400902, getResourceString(R.string.service_ezviz_kErrorAccessTokenError));

        // 不支持云台控制
        codeMessages.put(160000, getResourceString(R.string.service_ezviz_kErrorUnsupportPtz));

        // 云台控制无权限
        codeMessages.put(160001, getResourceString(R.string.service_ezviz_kErrorPtzNoPermission));

        // 云台控制失败
        codeMessages.put(160006, getResourceString(R.string.service_ezviz_kErrorPtzFail));

        // 正在复位
        codeMessages.put(160009, getResourceString(R.string.service_ezviz_kErrorPtzResetting));

        // 支持的指令类型错误
        codeMessages.put(160020, getResourceString(R.string.service_ezviz_kErrorPtzCommodNotSupport));

        // 已处于左限位
        codeMessages.put(160004, getResourceString(R.string.service_ezviz_kErrorLeftLimit));

        // 已处于右限位
        codeMessages.put(160005, getResourceString(R.string.service_ezviz_kErrorRightLimit));

        // 已处于上限位
        codeMessages.put(160002, getResourceString(R.string.service_ezviz_kErrorUpperLimit));

        // 已处于下限位
        codeMessages.put(160003, getResourceString(R.string.service_ezviz_kErrorFloorLimit));

        // 该用户加载此视频的token验证失败
        codeMessages.put(106002, getResourceString(R.string.service_ezviz_kErrorCloseTerminalToRetry));

        // 重新走登录流程
        codeMessages.put(400903, getResourceString(R.string.service_ezviz_kErrorCloseTerminalToRetry));

        // 400901	设备不在线
        codeMessages.put(400901, getResourceString(R.string.service_ezviz_kErrorDeviceOffline));

        // 395405	请求设备超时
        codeMessages.put(395405, getResourceString(R.string.service_ezviz_kStreamErrorGetStreamTimeout));

        // 320023	设备端请求转发超时
        codeMessages.put(320023, getResourceString(R.string.service_ezviz_kStreamErrorGetStreamTimeout));

        // 390037	请求转发异常
        codeMessages.put(390037, getResourceString(R.string.service_ezviz_kStreamErrorGetStreamTimeout));

        // 395416	超过最大链接数
        codeMessages.put(395416, getResourceString(R.string.service_ezviz_kStreamErrorOverMaxLink));

        // 1153445	回放未查找到录像片段
        codeMessages.put(1153445, getResourceString(R.string.service_ezviz_kStreamErrorNoRecordFile));

        // 100004	设备丢失
        codeMessages.put(100004, getResourceString(R.string.service_ezviz_kErrorDeviceError));

        // 390001	请求异常，重试
        codeMessages.put(390001, getResourceString(R.string.service_ezviz_kErrorNet));

        // 395451	不支持的码流类型
        codeMessages.put(395451, getResourceString(R.string.service_ezviz_kStreamTypeNotSupport));

        // 380355	云端请求协议设备超时
        codeMessages.put(380355, getResourceString(R.string.service_ezviz_kDeviceRespondFail));

        // 380356	云端请求设备html5无响应
        codeMessages.put(380356, getResourceString(R.string.service_ezviz_kDeviceRespondFail));

        // 396106	循环录像结束
        codeMessages.put(396106, getResourceString(R.string.service_ezviz_kRefreshRetry));

        // 360010	通道已打开
        codeMessages.put(360010, getResourceString(R.string.service_ezviz_kVoiceTalkOpened));

        // 322016 maps to kDeviceNotSupport, a different string from the kDeviceNotSupportTalk used
        // for 400025. Shared strings nearby and below: kErrorNet for 120006, 400031, 390001 and
        // 360006; kErrorDeviceError for 100001, 100004 and 396107; kVoiceTalkOpened for 360010 and
        // 400904; kGetStreamTimeoutAndRefresh for 400034 and 395557; kDeviceNetUnstable for 396519
        // and 396520; kStreamErrorOverMaxLink for 395416 and 395547. 100004 is put twice with the
        // same string, and SparseArray.put replaces the first value, so the entry ends unchanged.
        codeMessages.put(322016, getResourceString(R.string.service_ezviz_kDeviceNotSupport));

        // 321022	视频信号丢失
        codeMessages.put(321022, getResourceString(R.string.service_ezviz_kDisplayError));

        // 321016	不支持的用户描述字段长度
        codeMessages.put(321016, getResourceString(R.string.service_ezviz_kNotSupport));

        // 400034	Invalid operation
        codeMessages.put(400034, getResourceString(R.string.service_ezviz_kGetStreamTimeoutAndRefresh));

        // 360006	键盘用户与对讲设备不对应
        codeMessages.put(360006, getResourceString(R.string.service_ezviz_kErrorNet));

        // 400904	开启对讲失败(用于对讲功能)
        codeMessages.put(400904, getResourceString(R.string.service_ezviz_kVoiceTalkOpened));

        // 395557	未知错误
        codeMessages.put(395557, getResourceString(R.string.service_ezviz_kGetStreamTimeoutAndRefresh));

        // 396519	Network is poor
        codeMessages.put(396519, getResourceString(R.string.service_ezviz_kDeviceNetUnstable));

        // 396520	Internal server error
        codeMessages.put(396520, getResourceString(R.string.service_ezviz_kDeviceNetUnstable));

        // 395547	Too many stream sessions
        codeMessages.put(395547, getResourceString(R.string.service_ezviz_kStreamErrorOverMaxLink));

        // 400030	请求参数不合法; javabean 数据解析失败导致数据字段为null
        codeMessages.put(400030, getResourceString(R.string.service_ezviz_kDataParseError));

        // 设备不在线
        codeMessages.put(100001, getResourceString(R.string.service_ezviz_kErrorDeviceError));

        // 设备丢失
        codeMessages.put(100004, getResourceString(R.string.service_ezviz_kErrorDeviceError));

        // 请求异常，重试
        codeMessages.put(396107, getResourceString(R.string.service_ezviz_kErrorDeviceError));

        // 请求的设备视频文件不存在,请核对时间参数
        codeMessages.put(395558, getResourceString(R.string.service_ezviz_kPlaybackStartTimeError));

        // 云平台非法请求-》token验证码不对
        codeMessages.put(110031, getResourceString(R.string.service_ezviz_kBTokenError110031));

        // 设备不支持对讲
        codeMessages.put(400025, getResourceString(R.string.service_ezviz_kDeviceNotSupportTalk));

        // 设备已打开加密功能
        codeMessages.put(160019, getResourceString(R.string.service_ezviz_kEncryptAlreadyOpened));

        // 设备已经关闭加密功能
        codeMessages.put(160016, getResourceString(R.string.service_ezviz_kEncryptAlreadyClosed));
    }
}
