package hik.pm.widget.augustus.window.display.play.inter;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;

/**
 * Playback callbacks: record search, OSD time, seek, pause and resume, speed.
 */
public interface OnPlayBackListener extends OnBaseControllerListener {

    void onSearchPlaybackFile(AugustusBaseParam param, SearchFileParam fileParam);

    /**
     * onSeekFinish and onOSDTime repeat OnFilePlayListener's signatures, so a class implementing
     * both interfaces supplies one method for each.
     */
    void onSeekFinish(boolean success);

    void onOSDTime(long startTime);

    void onPauseSuccess();

    void onPauseFail(ErrorPair errorPair);

    void onResumeSuccess();

    void onResumeFail(ErrorPair errorPair);

    /**
     * SpeedFastCmd posts these: success after the speed status is stored, failure with code 2,
     * code 4 or the receiver's default error.
     */
    void onFastPlaySuccess();

    void onFastPlayFail(ErrorPair errorPair);

    /**
     * SpeedSlowCmd posts these under the same rules as the fast pair.
     */
    void onSlowPlaySuccess();

    void onSlowPlayFail(ErrorPair errorPair);
}
