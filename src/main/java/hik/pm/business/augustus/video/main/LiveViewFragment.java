/*
 * Live-view screen built on VideoFragment. It inflates its layout, lets the base class create a
 * LiveViewHandler in onViewCreated, and forwards a camera picked on another screen to that
 * handler.
 */
package hik.pm.business.augustus.video.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.channellist.handler.UICameraInfo;
import hik.pm.business.augustus.video.handler.LiveViewHandler;

/**
 * 实时监控Fragment
 *
 */
public class LiveViewFragment extends VideoFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_av_liveview_layout, container, false);
    }

    @Override
    protected void initHandler() {
        // Called by VideoFragment.onViewCreated, so cameraId must already have been set through
        // setCameraId.
        lifeListener = new LiveViewHandler(this,16, cameraId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. For request 1 the result must carry the
        // selected camera under "selected_camera", whose serial and id switch the handler to that
        // camera.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1:
                UICameraInfo selectedUICamera = data.getParcelableExtra("selected_camera");
                ((LiveViewHandler)lifeListener).switchCamera(selectedUICamera.deviceSerial, selectedUICamera.cameraId);
                break;
        }
    }

    @Override
    public boolean isRecording() {
        return true;
    }
}
