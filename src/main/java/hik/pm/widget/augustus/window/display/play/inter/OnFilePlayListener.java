package hik.pm.widget.augustus.window.display.play.inter;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

/**
 * Adds file-playback events to the base controller callbacks.
 */
public interface OnFilePlayListener extends OnBaseControllerListener {

    /**
     * Playback position in milliseconds.
     */
    void onPlayTimeChanged(long millisecond);

    void onFileLoopChanged(boolean isFileLoop);

    void onFileEnd();

    void onFilePlayed();

    void onFilePlayError(ErrorPair error);

    void onFilePaused();

    void onFilePauseError(ErrorPair error);

    void onFileSeekError(ErrorPair error);
}
