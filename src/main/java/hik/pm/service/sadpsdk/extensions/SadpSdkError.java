/*
 * Holds this module's single error table, which maps numeric error codes to string resource ids
 * under the error type "SadpSdkError". The one instance is built when the class loads, and its
 * private constructor fills the table first, so getInstance and getErrorCodes always see it
 * complete.
 */
package hik.pm.service.sadpsdk.extensions;

import android.util.SparseIntArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

import org.jetbrains.annotations.NotNull;

public class SadpSdkError extends BaseGaiaError {
    /**
     * Creation at class load means getInstance never returns null.
     */
    private static SadpSdkError instance = new SadpSdkError();
    /**
     * Keyed by error code, with the string resource id as the value; reading an unlisted code with
     * get(key) yields 0.
     */
    private final SparseIntArray errorCodes2 = new SparseIntArray();

    public static SadpSdkError getInstance(){
        return instance;
    }

    private SadpSdkError(){
        initErrorCodes();
    }

    @NotNull
    @Override
    public SparseIntArray getErrorCodes() {
        // Returns the live table rather than a copy, so every user of the singleton shares one
        // map.
        return errorCodes2;
    }

    /**
     * Each put adds one code-to-message pair. A repeated code would overwrite the earlier entry,
     * and the ten codes here are all distinct.
     */
    private void initErrorCodes(){
        errorCodes2.put(2005, R.string.service_sse_kErrorParam);/* 参数错误               */
        errorCodes2.put(2011, R.string.service_sse_kErrorDeviceTimeout);/* 设备通信超时           */
        errorCodes2.put(2015, R.string.service_sse_kSendError);/* 发送失败              */
        errorCodes2.put(2021, R.string.service_sse_kErrorAlreadyActivate);/* 设备已激活 */
        errorCodes2.put(2024, R.string.service_sse_kErrorPasswordError);/* 用户名密码错误     */
        errorCodes2.put(2033, R.string.service_sse_kErrorIllegalVerificationCode);/* 非法验证码 */
        errorCodes2.put(2019, R.string.service_sse_kErrorNotActivate);/* 设备未激活             */
        errorCodes2.put(2020, R.string.service_sse_kErrorPasswordDanger);/* 密码过于简单           */
        errorCodes2.put(2002, R.string.kservice_sse_kErrorNotStated);/* 设备未初始化          */
        errorCodes2.put(2018, R.string.service_sse_kErrorDeviceLock);/* 设备被锁定*/
    }

    @NotNull
    @Override
    public String getErrorType() {
        // A fixed name for this error source, returned unchanged whatever the code.
        return "SadpSdkError";
    }
}
