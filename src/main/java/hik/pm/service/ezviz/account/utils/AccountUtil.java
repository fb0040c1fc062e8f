/*
 * Decides whether an error pair is one of a fixed set of codes that should end the current login.
 * The error type must match the Ezviz SDK type with codes 400902, 110002 or 110003, or the
 * HCNetSDK type with codes 6002 or 6003. A null pair, or any other type or code, gives false.
 */
package hik.pm.service.ezviz.account.utils;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;

public class AccountUtil {
    // Whether the error is one of the Ezviz or HCNetSDK codes that end the current login
    public static boolean isAccountError(ErrorPair errorPair) {
        if(errorPair == null) {
            return false;
        }

        if ((EzvizSdkError.getInstance().getErrorType().equals(errorPair.getErrorType())
                && (errorPair.getErrorCode() == 400902 ||
                errorPair.getErrorCode() == 110002 ||
                errorPair.getErrorCode() == 110003))
                ||
                (HCNetSdkError.getInstance().getErrorType().equals(errorPair.getErrorType())
                        && ( errorPair.getErrorCode() == 6002 ||
                        errorPair.getErrorCode() == 6003))) {
            return true;
        }

        return false;
    }
}
