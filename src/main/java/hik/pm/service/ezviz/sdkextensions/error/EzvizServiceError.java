/*
 * Singleton table for this service's own error codes, built the same way as EzvizSdkError:
 * double-checked getInstance, the table filled in the private constructor, and the type name
 * EzvizServiceError. It holds three small codes.
 */
package hik.pm.service.ezviz.sdkextensions.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.ezviz.sdkextensions.R;

public class EzvizServiceError extends BaseGaiaError {
    private static volatile EzvizServiceError instance = null;
    private final SparseArray<String> codeMessages = new SparseArray<>();

    public static EzvizServiceError getInstance() {
        if (instance == null) {
            synchronized (EzvizServiceError.class) {
                if (instance == null) {
                    instance = new EzvizServiceError();
                }
            }
        }
        return instance;
    }

    private EzvizServiceError() {
        initMessages();
    }

    @Override
    public SparseArray<String> getMessages() {
        return codeMessages;
    }

    @Override
    public String getErrorType() {
        return "EzvizServiceError";
    }

    // 萤石服务层错误码的初始化
    private void initMessages() {
        // Code 1 reuses the kStreamErrorGetStreamTimeout string that EzvizSdkError maps to several
        // SDK codes. Codes 2 and 3 map to the kErrorInvalidParams and kErrorOperationFail strings.
        codeMessages.put(1, getResourceString(R.string.service_ezviz_kStreamErrorGetStreamTimeout));
        codeMessages.put(2, getResourceString(R.string.service_ezviz_kErrorInvalidParams));
        codeMessages.put(3, getResourceString(R.string.service_ezviz_kErrorOperationFail));
    }
}
