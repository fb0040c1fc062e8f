package hik.pm.widget.augustus.window.display.inter;

/**
 * What every window play controller (live, playback, file) answers.
 */
public interface IBasePlayController {
    boolean isPlaying();

    boolean isSoundOpen();

    void closeSound();
}
