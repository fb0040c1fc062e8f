/*
 * Wraps the fisheye correction calls of the PlayM4 Player singleton. Each method forwards to the
 * native player. On a false or -1 result it reads the native error code for the main port, maps it
 * through PlayerSdkError and keeps it in lastError for getError. enableFishEye turns correction on
 * and opens a correction sub-port. updateFishEyeParam reads that sub-port's current parameters,
 * overlays new values and writes them back. removePortFEC deletes the sub-port and turns
 * correction off.
 */
package hik.pm.service.player.fisheye;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.playersdk.extensions.PlayerSdkError;
import hik.pm.service.player.param.p.PCFishEyeParam;
import hik.pm.service.player.param.p.PCFishEyeParamV3;

import org.MediaPlayer.PlayM4.Player;

public class FishEyeComponent implements IFishEyeComponent, IFishEyeComponentV3 {
    /**
     * Holds the most recent failure. It starts as an unknown-error pair and is not reset on
     * success, so getError can report an older failure.
     */
    private ErrorPair lastError = new ErrorPair("UnknownError", -1);

    public boolean setDisplayParam(int port, int subPort, PCFishEyeParam param) {
        Player.MPVR_FISH_PARAM nativeParam = toNativeParam(param);
        if (!Player.getInstance().setFECDisplayParam(port, subPort, nativeParam)) {
            // The error code is read for the main port even though the call targeted a sub-port.
            int errorCode = Player.getInstance().getLastError(port);
            lastError = PlayerSdkError.getInstance().getErrorPair(errorCode);
            return false;
        }
        return true;
    }

    public boolean setDisplayEffect(int port, int subPort, int mode) {
        if (!Player.getInstance().setFECDisplayEffect(port, subPort, mode)) {
            int lastError = Player.getInstance().getLastError(port);
            this.lastError = PlayerSdkError.getInstance().getErrorPair(lastError);
            return false;
        }
        return true;
    }

    public ErrorPair getError() {
        return lastError;
    }

    /**
     * Copies field by field: phi becomes angle, focus becomes zoom, and theta and rho become the X
     * and Y pan positions. The four borders map to xLeft, xRight, yBottom and yTop.
     */
    private Player.MPVR_FISH_PARAM toNativeParam(PCFishEyeParam param) {
        Player.MPVR_FISH_PARAM mpvr_fish_param = new Player.MPVR_FISH_PARAM();
        mpvr_fish_param.xLeft = param.getLeft();
        mpvr_fish_param.xRight = param.getRight();
        mpvr_fish_param.yBottom = param.getBottom();
        mpvr_fish_param.yTop = param.getTop();
        mpvr_fish_param.angle = param.getPhi();
        mpvr_fish_param.zoom = param.getFocus();
        mpvr_fish_param.PTZX = param.getTheta();
        mpvr_fish_param.PTZY = param.getRho();
        return mpvr_fish_param;
    }

    public int enableFishEye(int port, int placeType, int correctType, PCFishEyeParamV3 param) {
        int portID = -1;
        if (!Player.getInstance().enableFEC(port)) {
            int errorCode = Player.getInstance().getLastError(port);
            lastError = PlayerSdkError.getInstance().getErrorPair(errorCode);
            // When enabling fails, correction is still disabled for the port before -1 is
            // returned. The same rollback runs when no sub-port can be opened.
            Player.getInstance().disableFEC(port);
            return portID;
        } else {
            portID = Player.getInstance().getPortFEC(port, placeType, correctType);
            if (portID == -1) {
                int lastErrorCode = Player.getInstance().getLastError(port);
                lastError = PlayerSdkError.getInstance().getErrorPair(lastErrorCode);
                Player.getInstance().disableFEC(port);
                return portID;
            } else {
                Player.FISHEYE_PARAM fishEyeParam = new Player.FISHEYE_PARAM();
                fishEyeParam.ptzParam = new Player.PTZ_PARAM();
                fishEyeParam.cycleParam = new Player.CYCLE_PARAM();
                // setAnimation gets fixed arguments, and the sub-port id is returned whatever that
                // call yields.
                Player.getInstance().setAnimation(port, portID, 1, 100, 100);
                return portID;
            }
        }
    }

    public boolean updateFishEyeParam(int port, int subPort, PCFishEyeParamV3 param) {
        Player.FISHEYE_PARAM fishEyeParam = new Player.FISHEYE_PARAM();
        fishEyeParam.ptzParam = new Player.PTZ_PARAM();
        fishEyeParam.cycleParam = new Player.CYCLE_PARAM();

        // Reading the current parameters first keeps the native fields not overwritten below. It
        // also supplies the stored wideScanOffset that the extra value is added to.
        if (!Player.getInstance().getParamFEC(port, subPort, fishEyeParam)) {
            int errorCode = Player.getInstance().getLastError(port);
            lastError = PlayerSdkError.getInstance().getErrorPair(errorCode);
            return false;
        }
        fishEyeParam.cycleParam.radiusTop = param.getTop();
        fishEyeParam.cycleParam.radiusBottom = param.getBottom();
        fishEyeParam.cycleParam.radiusLeft = param.getLeft();
        fishEyeParam.cycleParam.radiusRight = param.getRight();

        fishEyeParam.zoom = param.getFocus();
        fishEyeParam.ptzParam.ptzPositionX = param.getTheta();
        fishEyeParam.ptzParam.ptzPositionY = param.getRho();
        // 将广角扫描偏移角归一到 [0, 360] 范围内
        float offset = fishEyeParam.wideScanOffset + param.getExtra();
        while (offset > 360 | offset < 0) {
            if (offset > 360) offset -= 360;
            if (offset < 0) offset += 360;
        }
        fishEyeParam.wideScanOffset = offset;

        if (!Player.getInstance().setParamFEC(port, subPort, fishEyeParam)) {
            int errorCode = Player.getInstance().getLastError(port);
            lastError = PlayerSdkError.getInstance().getErrorPair(errorCode);
            return false;
        }

        return true;
    }

    /**
     * Undoes enableFishEye in reverse order. It reports true whatever the native calls do and
     * leaves lastError untouched.
     */
    public boolean removePortFEC(int port, int subPort) {
        Player.getInstance().delPortFEC(port, subPort);
        Player.getInstance().disableFEC(port);
        return true;
    }
}
