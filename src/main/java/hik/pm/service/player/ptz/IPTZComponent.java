/*
 * Declares the pan-tilt-zoom operations a player can issue, either by HCNetSDK user id or through
 * an EZVIZ device and channel; each returns success as a boolean, and getError gives the failure
 * details.
 */
package hik.pm.service.player.ptz;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.player.param.p.EZVIZPCChannel;
import hik.pm.service.player.param.p.EZVIZPCDevice;

public interface IPTZComponent {
    boolean    ptzPreset(int userId, int command, int presetIndex);

    boolean ptzPresetEzviz(EZVIZPCDevice ezvizpcDevice, EZVIZPCChannel pc, int presetIndex, int speed);

    boolean ptzControlWithSpeed(int userId, boolean isStop, int command, int speed);

    boolean ptzControlEzviz(EZVIZPCDevice ezvizpcDevice, EZVIZPCChannel pc, boolean isStop, int command, int speed);

    ErrorPair getError();

}
