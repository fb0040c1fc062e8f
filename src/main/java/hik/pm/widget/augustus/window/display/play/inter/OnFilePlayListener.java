/*
 * Extends the controller callbacks with file-play events: seek completion as one success flag, OSD
 * time updates, and pause, resume and speed results.
 */
package hik.pm.widget.augustus.window.display.play.inter;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public interface OnFilePlayListener extends OnBaseControllerListener {

    void onSeekFinish(boolean success);

    void onOSDTime(long startTime);

    void onPauseSuccess();

    void onPauseFail(ErrorPair errorPair);

    void onResumeSuccess();

    void onResumeFail(ErrorPair errorPair);

    void onFileSpeedSuccess();

    void onFileSpeedFail(ErrorPair errorPair);
}
