/*
 * Callback contract through which the video play controllers report window operations after they
 * happen: play-time and audio changes, windows played, stopped, cleared or removed, captures,
 * recording starts and sound switches. One member, getWindowPlayTime, is a query rather than a
 * notification and returns a long play time for a given window.
 */
package hik.pm.business.augustus.video.controller.inter;

import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.util.Calendar;
import java.util.List;

/**
 * 针对所有的PlayController接口进行统一的管理, 并且在窗口操作之后进行回调.
 */
public interface IBasePlayControllerListener {

    /**
     * 当播放时间改变时触发
     *
     * @param window 被绑定的窗口
     * @param playTime 换过之后的播放时间
     */
    void onPlayTimeChanged(IAugustusWindowProxy window,Calendar playTime);

    /**
     * 当音频切换时触发.
     * @param window 被绑定的窗口
     * @param isAudioOn 是否播放音频
     */
    void onAudioToggled(IAugustusWindowProxy window,boolean isAudioOn);

    void onWindowsPlayed(List<IAugustusWindowProxy> list);

    void onWindowStopped(IAugustusWindowProxy stoppedWindow);

    void onWindowsStopped(List<IAugustusWindowProxy> stoppedWindows);

    /**
     * Unlike the on-methods, the implementer supplies a value here instead of reacting to an
     * event.
     */
    long getWindowPlayTime(IAugustusWindowProxy window);

    void onWindowsCleared(List<IAugustusWindowProxy> shouldStopWindows);

    void onWindowRemoved(IAugustusWindowProxy removingWindow);

    void onWindowsRemoved(List<IAugustusWindowProxy> removingWindows);

    void onWindowCaptured(IAugustusWindowProxy window);

    void onWindowRecordStarted(IAugustusWindowProxy window);

    void onWindowSoundOn(IAugustusWindowProxy window);

    void onWindowSoundOff(IAugustusWindowProxy window);
}
