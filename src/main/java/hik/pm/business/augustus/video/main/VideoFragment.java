/*
 * Base for the live and playback fragments. onViewCreated closes any open verify-code dialog, asks
 * the subclass to build its handler, then tells the handler the views are ready; later lifecycle
 * events (resume, pause, hide, orientation, destroy) are forwarded to it. The fragment also serves
 * as the IVideoFragmentCompact through which the handler pushes status text, alarms and visibility
 * changes out to an optional OnAugustusWindowListener. setCameraId must be called before the view
 * is created, since subclasses read cameraId when they build the handler.
 */
package hik.pm.business.augustus.video.main;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import hik.pm.business.augustus.video.dialog.InputVerifyCodeDialog;
import hik.pm.business.augustus.video.handler.IVideoFragmentCompact;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

/**
 * 回放/实时视频fragment的基类
 *
 */
public abstract class VideoFragment extends Fragment implements IVideoFragmentCompact {

    protected String cameraId;
    /**
     * Set in onViewCreated by initHandler. The lifecycle overrides use it without a null check, so
     * they assume the view was created.
     */
    protected IVideoFragmentLifeListener lifeListener;
    /**
     * Optional; each forwarding method drops its call when this is null.
     */
    private OnAugustusWindowListener windowListener;
    /**标志Fragment的界面是否销毁*/
    private boolean destroyed = false;
    /**
     * Set on pause and cleared again on resume.
     */
    private boolean paused = false;
    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    protected abstract void initHandler();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is a shared singleton, so any instance already showing is closed before the
        // new handler starts.
        dismissVerifyCodeDialog();
        initHandler();
        lifeListener.onViewReady();
    }

    /**
     * 隐藏密码对话框
     * */
    private void dismissVerifyCodeDialog() {
        InputVerifyCodeDialog.getInstance().dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // paused was just cleared, so the handler is always told it is active here.
        lifeListener.setActive(!paused);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The handler is told before super runs.
        lifeListener.onOrientationChanged(isLandscape);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Context getFragmentContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifeListener.onHiddenStateChanged(hidden);
    }

    @Override
    public boolean isPtzEnabled() {
        return isHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        lifeListener.onPaused();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        lifeListener.onDestroyed();
    }

    @Override
    public void setPtzEnabled(boolean enable) {
        if (null != windowListener) {
            windowListener.onFullscreenChanged(enable);
        }
    }

    public void setWindowListener(OnAugustusWindowListener listener) {
        this.windowListener = listener;
    }

    @Override
    public boolean isPlaybackEnabled() {
        // isAdded is checked first because getResources needs an attached fragment. The result is
        // true only when the fragment is attached and in landscape.
        return isAdded() && getResources() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void setPlaybackEnabled(boolean visible) {
        if (null != windowListener) {
            windowListener.onVisibilityChanged(visible);
        }
    }

    @Override
    public void setDeviceName(String name) {
        if (null != windowListener) {
            windowListener.onStatusText(name);
        }
    }

    @Override
    public void showAlarmMessage(AlarmMessage msg) {
        if (null != windowListener) {
            windowListener.onAlarm(msg);
        }
    }

    @Override
    public void setDeviceSerial(String deviceSerial) {
        if (null != windowListener) {
            windowListener.onErrorText(deviceSerial);
        }
    }

    @Override
    public boolean isLoading() {
        return destroyed;
    }
    /**
     * Receives what the handler reports through this fragment; every call comes from the
     * null-checked forwarding methods above.
     */
    public interface OnAugustusWindowListener {
        void onStatusText(String deviceName);

        void onAlarm(AlarmMessage pushInfo);

        void onErrorText(String errorText);

        void onVisibilityChanged(boolean visible);

        void onFullscreenChanged(boolean ptzEnabled);
    }
}
