/*
 * Drives recorded playback on one window, on top of the base play controller. It takes a
 * PlayBackParam, a time range and a stream password, and offers slow, fast, pause and resume.
 * Callers can also ask whether play, recording, seeking or pause are under way.
 */
package hik.pm.widget.augustus.window.display.inter;

import hik.pm.widget.augustus.window.display.control.OnPlayBackCallback;
import hik.pm.widget.augustus.window.display.param.entity.PlayBackParam;

import java.util.Calendar;

public interface IPlayBackController extends IBasePlayController{
    void startPlayBack(PlayBackParam playViewParam);

    void setPlayBackCallback(OnPlayBackCallback callback);

    void setStreamPassword(String password);

    void setStartTime(Calendar startTime);

    void setEndTime(Calendar endTime);

    void slowPlayBack();

    void fastPlayBack();

    void pausePlayBack();

    void resumePlayBack();

    boolean isPlaying();

    boolean isRecording();

    /**
     * A seek of the playback is under way.
     */
    boolean isSeeking();

    boolean isPaused();
}
