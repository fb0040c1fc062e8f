/*
 * Playback screen built on VideoFragment. It inflates the playback layout, gets a PlaybackHandler
 * from the base class's onViewCreated, and routes camera switches, the pause flag and
 * verify-dialog dismissal to that handler. Turning to landscape closes the verify-code dialog.
 */
package hik.pm.business.augustus.video.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.channellist.handler.UICameraInfo;
import hik.pm.business.augustus.video.handler.PlaybackHandler;

public class PlaybackFragment extends VideoFragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_av_playback_layout, container, false);
    }

    /**
     * Holds the value last passed to setPlaybackPaused; the handler is given the same value.
     */
    public boolean playbackPaused = false;
    @Override
    protected void initHandler() {
        // Runs from VideoFragment.onViewCreated. Every cast to PlaybackHandler in this class
        // relies on this assignment, so those methods need the view to have been created first.
        lifeListener = new PlaybackHandler(this, 1, cameraId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled the same way as in the live fragment: non-OK results are dropped, and request 1
        // switches to the camera in the "selected_camera" extra.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1:
                UICameraInfo selectedUICamera = data.getParcelableExtra("selected_camera");
                ((PlaybackHandler)lifeListener).switchCamera(selectedUICamera.deviceSerial, selectedUICamera.cameraId);
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Super runs first, so the handler learns of the new orientation before the dialog is
        // dismissed.
        super.onConfigurationChanged(newConfig);
        if (isLandscapeConfig(newConfig)) {
            dismissVerifyCodeDialog();
        }
    }

    /**
     * 隐藏加密提示对话框
     * */
    public void dismissVerifyCodeDialog() {
        ((PlaybackHandler)lifeListener).dismissVerifyCodeDialog();
    }
    /**
     * 是否为横屏
     * */
    private boolean isLandscapeConfig(Configuration config) {
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    /**
     * 设置回放是否发生了暂停
     * */
    public void setPlaybackPaused(Boolean playbackPaused) {
        // A null Boolean throws here when it is unboxed into the field.
        this.playbackPaused = playbackPaused;
        ((PlaybackHandler)lifeListener).setPlaybackPaused(playbackPaused);
    }

    @Override
    public boolean isRecording() {
        return false;
    }
}
