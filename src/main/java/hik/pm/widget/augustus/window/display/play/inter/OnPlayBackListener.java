package hik.pm.widget.augustus.window.display.play.inter;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;

/**
 * Playback callbacks. SpeedFastCmd reports success through onPlaybackStarted, and SpeedSlowCmd
 * through onPlaybackResumed.
 */
public interface OnPlayBackListener extends OnBaseControllerListener {

    void onPlayTimeChanged(long millisecond);

    void onSearchResult(AugustusBaseParam searchParam, SearchFileParam searchFileParam);

    void onFileLoopChanged(boolean isFileLoop);

    void onPlaybackStarted();

    void onPlaybackResumed();

    void onPlaybackResumeError(ErrorPair error);

    void onFileEnd();

    /**
     * Both speed commands report the refused not-playing state here.
     */
    void onPlaybackPauseError(ErrorPair error);

    void onFilePlayed();

    void onFilePlayError(ErrorPair error);

    void onFilePauseError(ErrorPair error);

}
