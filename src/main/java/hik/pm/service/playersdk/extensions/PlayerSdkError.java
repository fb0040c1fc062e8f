/*
 * Singleton table of player SDK error messages. The constructor maps error code 16 to a string
 * loaded from resources through getResourceString. getMessages hands back that map, and
 * getErrorType labels it "PlayerSdkError".
 */
package hik.pm.service.playersdk.extensions;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

/**
 * Error messages of the player SDK.
 */
public class PlayerSdkError extends BaseGaiaError {
    private final SparseArray<String> errorMap = new SparseArray<>();
    /**
     * Volatile so that the double-checked lookup in getInstance sees a fully built instance.
     */
    private static volatile PlayerSdkError sInstance;

    private PlayerSdkError() {
        initErrors();
    }

    public static PlayerSdkError getInstance() {
        if (sInstance == null) {
            synchronized (PlayerSdkError.class) {
                if (sInstance == null) {
                    sInstance = new PlayerSdkError();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getErrorType() {
        return "PlayerSdkError";
    }

    @Override
    public SparseArray<String> getMessages() {
        return errorMap;
    }

    private void initErrors() {
        errorMap.put(16, getResourceString(R.string.service_playersdk_kErrorHardDecodeNotSupportOperation));
    }
}
