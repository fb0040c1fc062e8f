/*
 * Keeps one shared table from numeric window error codes to localized messages. The table is
 * filled once, from string resources, when the single instance is first built. The base error
 * class reads it through getMessages, and getErrorType names the table.
 */
package hik.pm.widget.augustus.window.display.error;

import android.util.SparseArray;

import com.dalsabex.cmp.function.augustus.window.display.R;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

/**
 * 功能：窗口错误封装类
 */

public class AugustusWindowError extends BaseGaiaError {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AugustusWindowError instance = null;
    private final SparseArray<String> errorMap = new SparseArray<>();

    private AugustusWindowError() {
        initErrors();
    }

    public static AugustusWindowError getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (AugustusWindowError.class) {
                if (instance == null) {
                    instance = new AugustusWindowError();
                }
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getMessages() {
        return errorMap;
    }

    /**
     * Codes 8 to 10 are left out, so a lookup of 9 on the map returns null. Each message string is
     * read once here, at construction.
     */
    private void initErrors() {
        errorMap.put(1, getResourceString(R.string.widget_augustus_window_kErrorNoRecordFile));//无回放的录像文件
        errorMap.put(2, getResourceString(R.string.widget_augustus_window_kErrorNotPlayStatus));//未播放
        errorMap.put(3, getResourceString(R.string.widget_augustus_window_kEzvizErrorFrequentRequest));//频繁操作
        errorMap.put(4, getResourceString(R.string.widget_augustus_window_kErrorSpeedLimited));//录像速率受限
        errorMap.put(5, getResourceString(R.string.widget_augustus_window_kErrorEnlargeNotEnable));//不支持电子放大
        errorMap.put(6, getResourceString(R.string.widget_augustus_window_kErrorHardDecodeLimit));//硬解码受限
        errorMap.put(7, getResourceString(R.string.widget_augustus_window_kErrorVerifyCodeError));//校验码错误
        errorMap.put(11, getResourceString(R.string.widget_augustus_window_kErrorRecordFileNotExistInCurrentTime));//当前播放时间内无录像
    }

    @Override
    public String getErrorType() {
        return "AugustusWindowError";
    }
}
