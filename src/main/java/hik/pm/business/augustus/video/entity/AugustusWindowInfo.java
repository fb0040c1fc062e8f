/*
 * Holds the state of one video window: the window proxy it drives, the camera bound to it, and
 * separate flags for selection, recording, previewing, playback and talk.
 */
package hik.pm.business.augustus.video.entity;

import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

public class AugustusWindowInfo {
    /**
     * No constructor sets this, so it stays null until setWindowProxy is called.
     */
    private IAugustusWindowProxy windowProxy;
    private CameraInfo cameraInfo;
    /**
     * Each flag starts false and changes only through its own setter. The flags are independent,
     * so several can be true at once.
     */
    private boolean selected;
    private boolean recording;
    private boolean previewing;
    private boolean playing;
    private boolean talking;

    public IAugustusWindowProxy getWindowProxy() {
        return windowProxy;
    }

    public void setWindowProxy(IAugustusWindowProxy windowProxy) {
        this.windowProxy = windowProxy;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

    public boolean isTalking() {
        return talking;
    }
}
