/*
 * Turns an ErrorPair into readable text by comparing its error type with the type string of each
 * known error source's singleton, then asking the matching source to translate the numeric code.
 * The checks run in a fixed order and the first match wins. A type that matches none of them is
 * read against the video module's own error table.
 */
package hik.pm.business.augustus.video.impl;

import hik.pm.business.augustus.video.error.AugustusVideoError;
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

    /**
     * A null pair gives an empty string, but a pair whose getErrorType returns null would throw at
     * the first equals call, so callers must supply a type.
     */
    public static String getErrorMessage(ErrorPair pair) {
        if (pair == null) {
            return "";
        }

        // Only the type string chooses the table; the code is looked up only after a source is
        // picked.
        String errorType = pair.getErrorType();
        int errorCode = pair.getErrorCode();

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
            return AugustusVideoError.getInstance().getMessage(errorCode);
        }
    }
}
