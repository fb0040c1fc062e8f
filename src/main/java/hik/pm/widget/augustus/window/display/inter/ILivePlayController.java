/*
 * Drives live view on one window, on top of the base play controller. It starts and stops the live
 * stream from a LivePlayParam and reports through a registered OnLivePlayCallback. It also exposes
 * the window's stream and voice talk settings.
 */
package hik.pm.widget.augustus.window.display.inter;

import hik.pm.widget.augustus.window.display.control.OnLivePlayCallback;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.VoiceTalkParam;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;

/**
 * 功能：播放控制器接口
 */

public interface ILivePlayController extends IBasePlayController {
    StreamParam getStreamParam();

    VoiceTalkParam getVoiceTalkParam();

    void controlPtz(PTZ_STATUS_TYPE status, int speed);

    /**
     * Takes the same status and speed pair as controlPtz.
     */
    void stopPtzControl(PTZ_STATUS_TYPE status, int speed);

    /**
     * 设置流类型
     *
     * @param type 流类型
     */
    void setStreamType(STREAM_CONFIG_TYPE type);

    void startLivePlay(LivePlayParam playViewParam);

    void stopLivePlay();

    boolean isRecording();

    void clearLivePlay();

    void setLivePlayCallback(OnLivePlayCallback livePlayCallback);

    void setStreamPassword(String password);

}
