/*
 * PlaybackController calls onStartPlayback before starting all windows and onStopPlayback before
 * stopping them.
 */
package hik.pm.business.augustus.video.controller;

public interface OnViewHandlerCallback {
    void onStartPlayback();

    void onStopPlayback();
}
