/*
 * Base for smart-lock HCNet requests that turns a failed String response into a smart-lock error.
 * transformResponse keeps the success flag and, on failure, passes the body to getRemoteControls.
 * That method reads the status as JSON, or as XML through ResponseStatusXmlParseByPull, then hands
 * statusCode and subStatusCode to handleStatusCode. handleStatusCode maps each known combination
 * to a SmartLockError or HCNetSdkError code. The remote-door password cases instead build an
 * ErrorPair whose message is formatted from the app's string resources.
 */
package hik.pm.service.corerequest.smartlock.base;

import android.app.Application;
import android.text.TextUtils;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corerequest.base.SCRHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.corerequest.smartlock.R;
import hik.pm.service.corerequest.smartlock.error.SmartLockError;
import hik.pm.service.corerequest.smartlock.param.ResponseStatusParam;
import hik.pm.service.corerequest.smartlock.util.AppLifeCycle;
import hik.pm.service.corerequest.smartlock.util.JacksonUtil;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.isapi.entity.ResponseStatus;

public abstract class SCRSmartLockHCNetBaseRequest extends SCRHCNetRequest {

    /**
     * Holds the message-bearing ErrorPair built for status 104 or subStatusCode
     * remoteDoorPasswordError; it is written only through setError.
     */
    private ErrorPair error;

    public SCRSmartLockHCNetBaseRequest(EntityDevice device) {
        super(device);
    }

    /**
     * 复制请求是否成功的状态；请求失败时解析返回的数据并设置对应的错误。
     *
     * @param response String类型的响应
     * @return 标准响应格式
     */
    public <T> SCRResponse<T> transformResponse(SCRResponse<String> response) {
        // Only the success flag is carried over. The returned response never gets data, even on
        // success, so T is left to the caller.
        SCRResponse<T> scrResponse = new SCRResponse<>();
        scrResponse.setSuccess(response.isSuccess());
        if (!response.isSuccess()) {
            getRemoteControls(response.getData());
        }

        return scrResponse;
    }

    /**
     * An empty or null body sets no error. A null result from JacksonUtil, for example for an XML
     * body, triggers the pull-parser fallback. If that also returns null, nothing is set.
     */
    public void getRemoteControls(String data) {
        //数据为空时不处理
        if (TextUtils.isEmpty(data)) {
            return;
        }

        //解析data中的statusCode并设置对应的错误，json解析失败时按xml解析
        ResponseStatus responseStatus = JacksonUtil.fromJson(data, ResponseStatus.class);
        if (responseStatus != null) {
            int statusCode = responseStatus.getStatusCode();
            String subStatusCode = responseStatus.getSubStatusCode();
            handleStatusCode(statusCode, subStatusCode);
        } else {
            ResponseStatusParam responseStatusParam = ResponseStatusXmlParseByPull.parseResponseStatus(data);
            if (responseStatusParam != null) {
                int statusCode = responseStatusParam.getStatusCode();
                String subStatusCode = responseStatusParam.getSubStatusCode();
                handleStatusCode(statusCode, subStatusCode);
            }
        }
    }

    /**
     * @param statusCode    状态码
     * @param subStatusCode 子状态码
     */
    private void handleStatusCode(int statusCode, String subStatusCode) {
        // The first chain covers only statusCodes 2, 3 and 4, which the second chain does not
        // list, so it does nothing for them. Numeric codes and subStatusCode names can share a
        // result: 102 and "deviceCardFull" both give 35, and 100 and "deviceUserNotExist" both
        // give 33.
        if (statusCode == 2) {
            SmartLockError.getInstance().getErrorPair(41);
        } else if (statusCode == 3) {
            SmartLockError.getInstance().getErrorPair(42);
        } else if (statusCode == 4) {
            SmartLockError.getInstance().getErrorPair(43);
        }
        if (statusCode == 100) {
            showErrorCode(33);
        } else if (statusCode == 101) {
            showErrorCode(34);
        } else if (statusCode == 102) { //deviceCardFull 卡片已满
            showErrorCode(35);
        } else if (statusCode == 103) { //notSupportCharacter 设备不支持该字符
            showErrorCode(38);
        } else if (statusCode == 104) { //remoteDoorPasswordError 远程开门密码错误 可以返回可再试次数及锁住后剩余锁住时常
            // Expects a subStatusCode such as "RetryTimes-3": the text after the first '-' is
            // parsed to 3, which fills the remaining-tries message. A "SurplusLockTime-…" value
            // fills the locked-time message instead. The ErrorPair keeps the raw statusCode rather
            // than a SmartLockError code.
            int extractedNumber = Integer.parseInt(subStatusCode.substring(subStatusCode.indexOf("-") + 1, subStatusCode.length()));
            String string;
            if (subStatusCode.contains("RetryTimes")) {
                string = String.format(getSignalMap().getString(R.string.business_sl_kPasswordWrongRemainingTryTip), extractedNumber);
            } else if (subStatusCode.contains("SurplusLockTime")) {
                string = String.format(getSignalMap().getString(R.string.business_sl_kLockedReminderTip), extractedNumber);
            } else {
                string = "";
            }
            setError(new ErrorPair(SmartLockError.getInstance().getErrorType(), statusCode, string));
        } else if (statusCode == 105) { //smartLockReturnError 智能门锁返回错误
            showErrorCode(6);
        } else if (statusCode == 106) { //smartLockNoResponse 智能门锁无响应
            showErrorCode(7);
        } else if (statusCode == 107) { //smartLockNotExist 智能门锁不存在
            showErrorCode(8);
        } else if (statusCode == 108) { //smartLockRegisterFull 智能门锁注册满
            showErrorCode(9);
        } else if (statusCode == 109) {
            // 不处理
        } else if (statusCode == 110) {
            // 不处理
        } else if (statusCode == 111) { //needFormatNetParams 需要格式化网络参数
            showErrorCode(11);
        } else if (statusCode == 112) { //smartLockAlreadyResgistered 智能门锁已经注册过
            showErrorCode(10);
        } else if (statusCode == 113) {
            showErrorCode(18);
        } else if (statusCode == 114) {
            showErrorCode(17);
        } else if (statusCode == 115) {
            showErrorCode(19);
        } else if (statusCode == 6) {
            // For statusCode 6 the reason is carried in subStatusCode and matched as an exact
            // string; a name not listed sets no error.
            if (subStatusCode != null) {
                if (subStatusCode.equals("temporaryPasswordError")) { //临时密码错误
                    showErrorCode(23);
                } else if (subStatusCode.equals("notSupportCharacter")) { //设备不支持该字符
                    showErrorCode(38);
                } else if (subStatusCode.equals("remoteDoorPasswordError")) { //远程开门密码错误 可以返回可再试次数及锁住后剩余锁住时常
                    int extractNumber = subStatusCode.contains("-") ? Integer.parseInt(subStatusCode.substring(subStatusCode.indexOf("-") + 1, subStatusCode.length())) : 0;
                    String string;
                    if (subStatusCode.contains("RetryTimes")) {
                        string = String.format(getSignalMap().getString(R.string.business_sl_kPasswordWrongRemainingTryTip), extractNumber);
                    } else if (subStatusCode.contains("SurplusLockTime")) {
                        string = String.format(getSignalMap().getString(R.string.business_sl_kLockedReminderTip), extractNumber);
                    } else {
                        string = "";
                    }
                    setError(new ErrorPair(SmartLockError.getInstance().getErrorType(), statusCode, string));
                } else if (subStatusCode.equals("smartLockReturnError")) { //智能门锁返回错误
                    showErrorCode(6);
                } else if (subStatusCode.equals("smartLockNoResponse")) { //智能门锁无响应
                    showErrorCode(7);
                } else if (subStatusCode.equals("smartLockNotExist")) { //智能门锁不存在
                    showErrorCode(8);
                } else if (subStatusCode.equals("smartLockRegisterFull")) { //智能门锁注册已满
                    showErrorCode(9);
                } else if (subStatusCode.equals("remoteDoorFunctionDisable")) { //远程开门功能关闭
                    showErrorCode(38);
                } else if (subStatusCode.equals("remoteDoorTimeStampError")) { //远程开门时间戳错误
                    showErrorCode(40);
                } else if (subStatusCode.equals("needFormatNetParams")) { //需要格式化网络参数
                    showErrorCode(11);
                } else if (subStatusCode.equals("smartLockAlreadyResgistered")) {//智能门锁已注册
                    showErrorCode(10);
                } else if (subStatusCode.equals("deviceUserAlreadyExist")) { //用户名已存在
                    showErrorCode(34);
                } else if (subStatusCode.equals("deviceUserNotExist")) { //用户名不存在
                    showErrorCode(33);
                } else if (subStatusCode.equals("deviceCardFull")) { //卡片已满
                    showErrorCode(35);
                } else if (subStatusCode.equals("lateWarningError")) { //延迟警告错误
                    showErrorCode(37);
                } else if (subStatusCode.equals("deleteLastSmartLock")) { //删除最后一个智能门锁设备
                    showErrorCode(21);
                } else if (subStatusCode.equals("deleteLastSmartLockError")) { //删除最后一个智能门锁设备出现错误
                    showErrorCode(22);
                } else if (subStatusCode.equals("detectorAlreadyRegistered")) { //探测器已注册
                    showErrorCode(28);
                } else if (subStatusCode.equals("detectorRelateFull")) { //探测器关联已满
                    showErrorCode(29);
                } else if (subStatusCode.equals("detectorOffline")) {//探测器不在线
                    showErrorCode(30);
                } else if (subStatusCode.equals("detectorRegisterFull")) { //探测器注册满
                    showErrorCode(31);
                } else if (subStatusCode.equals("passwordError")) { //密码错误
                    SmartLockError.getInstance().getErrorPair(13);
                } else if (subStatusCode.equals("deviceInfoError")) { //设备信息错误
                    SmartLockError.getInstance().getErrorPair(14);
                }
            } else {
                // With no subStatusCode, the HCNetSDK last-error code is mapped through
                // HCNetSdkError instead of SmartLockError.
                int errorCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
            }

        }
    }

    /**
     * Passes a SmartLockError code to the shared SmartLockError instance; most mappings above go
     * through here.
     */
    private void showErrorCode(int smartLockCode) {
        SmartLockError.getInstance().getErrorPair(smartLockCode);
    }

    /**
     * Supplies the Application whose resources hold the remaining-tries and locked-time message
     * formats.
     */
    private Application getSignalMap() {
        return AppLifeCycle.Companion.getApplication();
    }

    private void setError(ErrorPair error) {
        this.error = error;
    }
}
