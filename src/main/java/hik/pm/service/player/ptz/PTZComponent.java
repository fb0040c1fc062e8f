/*
 * Sends pan-tilt-zoom commands to cameras along two paths: a device logged in through HCNetSDK,
 * addressed by user id, or an EZVIZ device, addressed by serial and channel number. Each method
 * returns a boolean and, on failure, stores an ErrorPair translated from that SDK's error code
 * into the shared error field that getError returns. The field is written only on failure, so
 * after a success it still holds the last failure. EZVIZ requests go through sendEzvizControl,
 * which first maps the integer command code to an EZVIZ command.
 */
package hik.pm.service.player.ptz;

import com.hikvision.netsdk.HCNetSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.player.param.p.EZVIZPCChannel;
import hik.pm.service.player.param.p.EZVIZPCDevice;

public class PTZComponent implements IPTZComponent {
    /**
     * Holds UnknownError with code -1 until some call fails.
     */
    private ErrorPair error = new ErrorPair("UnknownError",-1);

    @Override
    public boolean ptzControlWithSpeed(int userId, boolean isStop, int command, int speed) {
        // HCNetSDK takes the stop flag as an int, so isStop becomes 1 to stop and 0 to start the
        // motion.
        if (!HCNetSDK.getInstance().NET_DVR_PTZControlWithSpeed(userId,command,isStop?1:0, speed)){
            // The reason for the failure is read right after the failed call and mapped through
            // HCNetSdkError.
            int errorId = HCNetSDK.getInstance().NET_DVR_GetLastError();
            error = HCNetSdkError.getInstance().getErrorPair(errorId);
            return false;
        }
        return true;
    }

    @Override
    public boolean ptzPreset(int userId, int command, int presetIndex) {
        if (!HCNetSDK.getInstance().NET_DVR_PTZPreset(userId,command,presetIndex)){
            int errorId = HCNetSDK.getInstance().NET_DVR_GetLastError();
            error = HCNetSdkError.getInstance().getErrorPair(errorId);
            return false;
        }
        return true;
    }

    @Override
    public boolean ptzControlEzviz(EZVIZPCDevice ezvizpcDevice, EZVIZPCChannel pc, boolean isStop, int command, int speed) {
        return sendEzvizControl(false, ezvizpcDevice,pc,isStop,command,speed,-1);
    }

    @Override
    public boolean ptzPresetEzviz(EZVIZPCDevice ezvizpcDevice,
                                  EZVIZPCChannel pc, int presetIndex, int speed) {

        return false;
    }

    @Override
    public ErrorPair getError() {
        return error;
    }

    private boolean sendEzvizControl(boolean isPreset,EZVIZPCDevice device, EZVIZPCChannel channel, boolean isStop, int command,
                                     int speed, int presetIndex) {

        String serial = device.getDeviceSerial();
        int channelNo = channel.getChannelNo();
        // isStop picks the STOP action, otherwise START; speed is passed through unchanged.
        EZConstants.EZPTZAction action = isStop? EZConstants.EZPTZAction.EZPTZActionSTOP: EZConstants.EZPTZAction.EZPTZActionSTART;
        EZConstants.EZPTZCommand ezvizCommand = toEzvizCommand(command);
        // Codes with no EZVIZ equivalent, such as 5, fail here with PlayComponentError 2 before
        // EZSDK is called.
        if (ezvizCommand == null) {
            error = PlayComponentError.getInstance().getErrorPair(2);
            return false;
        }
        try {
            boolean result;
            result = EZSDK.getInstance().controlPTZ2(serial,channelNo,ezvizCommand, action, speed);
            return result;
        } catch (BaseException e) {
            // EZSDK signals failure by throwing BaseException; its error code is mapped through
            // EzvizSdkError.
            int errorCode = e.getErrorCode();
            error = EzvizSdkError.getInstance().getErrorPair(errorCode);
            return false;
        }
    }

    // 1-4 are the directions, 9 and 10 zoom in and out
    private EZConstants.EZPTZCommand toEzvizCommand(int command) {
        // Any other value returns null, which sendEzvizControl reports as an error.
        switch (command) {
            case 1:
                return EZConstants.EZPTZCommand.EZPTZCommandUp;
            case 2:
                return EZConstants.EZPTZCommand.EZPTZCommandDown;
            case 3:
                return EZConstants.EZPTZCommand.EZPTZCommandLeft;
            case 4:
                return EZConstants.EZPTZCommand.EZPTZCommandRight;
            case 9:
                return EZConstants.EZPTZCommand.EZPTZCommandZoomIn;
            case 10:
                return EZConstants.EZPTZCommand.EZPTZCommandZoomOut;
            default:
                return null;
        }
    }
}
