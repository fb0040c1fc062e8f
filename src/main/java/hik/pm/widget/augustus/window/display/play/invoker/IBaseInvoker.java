package hik.pm.widget.augustus.window.display.play.invoker;

import hik.pm.widget.augustus.window.display.param.entity.BaseParam;

/**
 * The commands that every window invoker runs for its play parameter, as WindowController calls
 * them.
 */
public interface IBaseInvoker<Param extends BaseParam> {
    Param getParam();

    boolean start();

    boolean stop();

    boolean restart();

    boolean capture();

    boolean openSound();

    boolean closeSound();

    boolean startRecord();

    boolean stopRecord();

    boolean openDigitalZoom();

    boolean zoomToRect();

    boolean closeDigitalZoom();

    boolean isPlayingOrStarting();

    boolean isPlaying();

    boolean isPlayFailed();

    boolean isSoundEnabled();

    boolean isRecordEnabled();

    boolean isPlayBackPaused();

    boolean isPlayBackStopped();

    boolean isPlayBackSlow();

    boolean isPlayBackFast();

    boolean recoverFishEye();

    boolean adjustFishEyeWideangle();

    boolean isFishEyeMode();

    /**
     * The window's param was recycled: the receiver drops its play-component param.
     */
    void recycle();

    void clear();

    long getPlayTime();
}
