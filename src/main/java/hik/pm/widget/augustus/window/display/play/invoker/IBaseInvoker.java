package hik.pm.widget.augustus.window.display.play.invoker;

/**
 * The commands that every window invoker runs for its play parameter.
 */
public interface IBaseInvoker<Param> {
    Param getParam();

    boolean start();

    boolean stop();

    boolean restart();

    boolean capture();

    boolean openAudio();

    boolean closeAudio();

    boolean openRecord();

    boolean closeRecord();

    boolean openEnlarge();

    boolean enlarge();

    boolean closeEnlarge();

    boolean isZoomed();

    boolean isSoundOn();

    boolean isRecording();

    boolean isPlayingBack();

    boolean isPtzRunning();

    boolean isFishEyeEnabled();

    void pauseStream();

    void resumeStream();

    long getCurrentTime();
}
