package hik.pm.widget.augustus.window.display.control;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;

public interface OnPlayBackCallback<PROXY extends IAugustusWindowDisplayProxy>
        extends OnBasePlayCallback<PROXY> {

    /**
     * 设备录像文件查询成功
     */
    void onSearchResult(PROXY windowProxy, AugustusBaseParam searchParam, SearchFileParam resultParam);

    /**
     * 开始播放
     */
    @UiThread
    void onPlaybackStarted(PROXY windowProxy);

    /**
     * Reported separately from onPlaybackStarted; its failure arrives through
     * onPlaybackResumeError.
     */
    @UiThread
    void onPlaybackResumed(PROXY windowProxy);

    /**
     * 文件播放成功
     */
    @UiThread
    void onFilePlayed(PROXY windowProxy);

    /**
     * 文件播放失败
     */
    @UiThread
    void onFilePlayError(PROXY windowProxy, ErrorPair errorInfo);

    /**
     * 文件播放终点
     */
    @UiThread
    void onFileEnd(PROXY windowProxy);

    /**
     * 文件循环播放变化
     */
    @UiThread
    void onFileLoopChanged(PROXY windowProxy, boolean loop);

    /**
     * 文件播放进度
     */
    @UiThread
    void onPlayTimeChanged(PROXY windowProxy, long playTime);

    /**
     * General playback failure, separate from the pause and resume errors below.
     */
    @UiThread
    void onPlaybackError(PROXY windowProxy, ErrorPair errorInfo);

    /**
     * 暂停播放失败
     */
    @UiThread
    void onPlaybackPauseError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onPlaybackResumeError(PROXY windowProxy, ErrorPair errorInfo);
}
