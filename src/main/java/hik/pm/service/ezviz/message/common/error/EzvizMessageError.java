/*
 * Lazily built singleton error catalogue that maps this module's numeric error codes to localized
 * strings and reports its error type as a fixed name.
 */
package hik.pm.service.ezviz.message.common.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.ezviz.message.R;

public class EzvizMessageError extends BaseGaiaError {
    private final SparseArray<String> errorMessages = new SparseArray<>();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EzvizMessageError sInstance = null;

    private EzvizMessageError() {
        initErrorMessages();
    }

    public static EzvizMessageError getInstance() {
        if (sInstance == null) {
            synchronized (EzvizMessageError.class) {
                if (sInstance == null) {
                    sInstance = new EzvizMessageError();
                }
            }
        }
        return sInstance;
    }

    @Override
    public SparseArray<String> getMessages() {
        return errorMessages;//返回该模块错误码的错误信息集合
    }

    /**
     * Only codes 1, 2, 4 and 5 get strings, and any other code has no entry; 2 is the same number
     * LeaveMsgDownloadBusiness posts as what on failure.
     */
    private void initErrorMessages() {
        errorMessages.put(2, getResourceString(R.string.service_em_kErrorLeaveAudioDownloadFail));
        errorMessages.put(1, getResourceString(R.string.service_em_kErrorNetwork));
        errorMessages.put(4, getResourceString(R.string.service_em_kErrorSetMessageReadStatusFail));
        errorMessages.put(5, getResourceString(R.string.service_em_kErrorDeleteMessageFail));
    }

    @Override
    public String getErrorType() {
        return "EzvizMessageError";
    }
}
