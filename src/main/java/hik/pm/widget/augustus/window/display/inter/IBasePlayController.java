package hik.pm.widget.augustus.window.display.inter;

import android.graphics.RectF;

import hik.pm.widget.augustus.window.display.enums.FISH_EYE_MOUNT_TYPE;

/**
 * What every window play controller (live, playback, file) answers.
 */
public interface IBasePlayController {
    void startPlay();

    void setSelectedAndEnabled(boolean selected, boolean enabled);

    void stopPlay();

    void restartPlay();

    /**
     * Keeps the window's stream up while its page is away (a stopped stream is started again).
     */
    void keepAlive();

    /**
     * Live or playback is playing (a file window reports false).
     */
    boolean isPlaying2();

    boolean isPlaying();

    long getPlayTime();

    void capturePicture(boolean needJPEGPic);

    boolean isSoundOpen();

    void setSoundEnabled(boolean enabled);

    void openSound();

    void closeSound();

    void startRecord();

    void stopRecord();

    boolean isRecordEnabled();

    void openDigitalZoom();

    void setZoomRect(RectF playWndRect, RectF zoomRect);

    void closeDigitalZoom();

    boolean isPlayBackPaused();

    boolean isPlayBackStopped();

    boolean isPlayBackSlow();

    boolean isPlayBackFast();

    boolean isParamNull();

    void recycleParam();

    void clearLastParam();

    void notifyPlayStatusChanged();

    void setFishEyeMountType(FISH_EYE_MOUNT_TYPE mountType);

    void switchFishEyeMode();

    /**
     * A fish-eye mount type is set on the window's parameter.
     */
    boolean isFishEyeMode();
}
