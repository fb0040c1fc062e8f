/*
 * Turns an ErrorPair into a user-facing message. It compares the pair's error type string with
 * each known error source's singleton and asks the matching source for the text of the code. The
 * checks run in a fixed order and the first equal type wins. A type that matches none falls
 * through to VisualIntercomError, which looks the code up without checking the type; a null pair
 * yields an empty string.
 */
package hik.pm.business.visualintercom.error;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizServiceError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizStreamError;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.intercom.error.IntercomComponentError;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.playersdk.extensions.PlayerSdkError;
import hik.pm.widget.augustus.window.display.error.AugustusWindowError;

public class ErrorHelper {

    public static String getErrorMessage(ErrorPair errorPair) {
        if (errorPair == null) return "";
        String errorType = errorPair.getErrorType();
        int errorCode = errorPair.getErrorCode();
        // errorType is used without a null check, so a non-null pair must carry a non-null type.
        if (errorType.equals(EzvizSdkError.getInstance().getErrorType())) {
            return EzvizSdkError.getInstance().getMessage(errorCode);
        } else if (errorType.equals(EzvizStreamError.getInstance().getErrorType())) {
            return EzvizStreamError.getInstance().getMessage(errorCode);
        } else if (errorType.equals(EzvizServiceError.getInstance().getErrorType())) {
            return EzvizServiceError.getInstance().getMessage(errorCode);
        } else if (errorType.equals(HCNetSdkError.getInstance().getErrorType())) {
            return HCNetSdkError.getInstance().getMessage(errorCode);
        } else if (errorType.equals(PlayerSdkError.getInstance().getErrorType())) {
            return PlayerSdkError.getInstance().getMessage(errorCode);
        } else if (errorType.equals(PlayComponentError.getInstance().getErrorType())) {
            return PlayComponentError.getInstance().getMessage(errorCode);
        } else if (errorType.equals(IntercomComponentError.getInstance().getErrorType())) {
            return IntercomComponentError.getInstance().getMessage(errorCode);
        } else if (errorType.equals(AugustusWindowError.getInstance().getErrorType())) {
            return AugustusWindowError.getInstance().getMessage(errorCode);
        } else {
            // The fallback goes by code alone. For example, an unlisted type with code 7 gets this
            // module's device-existed text.
            return VisualIntercomError.getInstance().getMessage(errorCode);
        }
    }
}
