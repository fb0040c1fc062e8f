/*
 * Adds playback events to the base window callback, each on the UI thread. They cover file search,
 * seek completion as a boolean, the OSD time, and success and failure pairs for pause, resume,
 * fast play and slow play.
 */
package hik.pm.widget.augustus.window.display.control;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;

public interface OnPlayBackCallback<PROXY extends IAugustusWindowDisplayProxy> extends OnBasePlayCallback<PROXY> {

    /**
     * Passes an AugustusBaseParam together with a SearchFileParam.
     */
    @UiThread
    void onSearchPlaybackFile(PROXY windowProxy, AugustusBaseParam param, SearchFileParam fileParam);

    @UiThread
    void onSeekFinish(PROXY windowProxy, boolean success);

    /**
     * Playback position (OSD time) in milliseconds.
     */
    @UiThread
    void onOSDTime(PROXY windowProxy, long time);

    @UiThread
    void onPauseSuccess(PROXY windowProxy);

    @UiThread
    void onPauseFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onResumeSuccess(PROXY windowProxy);

    @UiThread
    void onResumeFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onFastPlaySuccess(PROXY windowProxy);

    @UiThread
    void onFastPlayFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onSlowPlaySuccess(PROXY windowProxy);

    @UiThread
    void onSlowPlayFail(PROXY windowProxy, ErrorPair errorPair);
}
