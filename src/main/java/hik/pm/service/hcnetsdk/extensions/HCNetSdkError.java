package hik.pm.service.hcnetsdk.extensions;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

/**
 * Errors reported by the device network SDK (NET_DVR_GetLastError codes). No code has its own
 * text, so each reads "HCNetSdkError :code".
 */
public class HCNetSdkError extends BaseGaiaError {
    private static volatile HCNetSdkError instance = null;

    public static HCNetSdkError getInstance() {
        if (instance == null) {
            synchronized (HCNetSdkError.class) {
                if (instance == null) {
                    instance = new HCNetSdkError();
                }
            }
        }
        return instance;
    }

    private HCNetSdkError() {
    }

    @Override
    public String getErrorType() {
        return "HCNetSdkError";
    }
}
