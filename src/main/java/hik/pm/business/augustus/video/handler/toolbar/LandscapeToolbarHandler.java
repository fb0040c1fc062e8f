/*
 * Drives the landscape toolbar over a video window. initView chooses the visible buttons from the
 * controller type and from whether the first camera supports fish-eye, and onClick routes each tap
 * to the controller along with the current window proxy. Capture, record and talk first check
 * runtime permissions; on a missing permission they request it, run the action if it is granted
 * and show an error toast if it is denied. refreshToolbarState pulls recording, sound, fish-eye
 * and talk state back from the proxy's play controllers and the window manager. setWindowProxy
 * must come before that call and before a pause tap, since both dereference the proxy directly.
 */
package hik.pm.business.augustus.video.handler.toolbar;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.controller.LandscapeToolbarController;
import hik.pm.business.augustus.video.controller.LiveViewController;
import hik.pm.business.augustus.video.controller.PlaybackController;
import hik.pm.business.augustus.video.controller.inter.IBasePlayControllerListener;
import hik.pm.business.augustus.video.controller.inter.ILandscapeToolbarController;
import hik.pm.business.augustus.video.handler.IVideoFragmentCompact;
import hik.pm.business.augustus.video.handler.subhandler.SubHandler;
import hik.pm.business.augustus.video.main.message.IMessageViewController;
import hik.pm.business.augustus.video.manager.AugustusWindowManager;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.service.statistics.DeviceMainStatistics;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.permission.Permission;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for all eight wired buttons; the inherited controller is cast to
 * LiveViewController or PlaybackController for the actions only one of them offers.
 */
public class LandscapeToolbarHandler extends SubHandler<IBasePlayControllerListener, IVideoFragmentCompact> implements View.OnClickListener {

    /**
     * Supplied by the constructor and used only to open the calendar.
     */
    private IMessageViewController messageController;

    private RelativeLayout toolbarLayout;
    //日历
    private ImageView calendarIv;
    //云台
    private ImageView ptzIv;
    //声音
    private ImageView soundIv;
    //清晰度
    private ImageView settingIv;
    //暂停
    private ImageView pauseIv;
    //鱼眼
    private ImageView fishEyeIv;
    //截图 对讲 录像
    private LinearLayout rightLayout;
    private ImageButton captureButton;
    private ImageButton talkButton;
    private ImageButton recordButton;

    private ILandscapeToolbarController toolbarController;
    private IAugustusWindowProxy windowProxy;

    /**
     * Optional; when set it is notified before the calendar opens.
     */
    private OnBarHideListener barHideListener;

    /**
     * Lets the owner hide its bars when the calendar button is tapped, before the calendar is
     * shown.
     */
    public interface OnBarHideListener {
        void onBarHide();
    }

    public LandscapeToolbarHandler(IVideoFragmentCompact compact, IBasePlayControllerListener listener, IMessageViewController messageController) {
        super(compact, listener);
        this.messageController = messageController;
    }

    @Override
    public void initView() {
        toolbarLayout = (RelativeLayout) findView(R.id.landscape_toolbar);
        calendarIv = (ImageView) findView(R.id.toolbar_calendar_iv);
        ptzIv = (ImageView) findView(R.id.toolbar_ptz_iv);
        soundIv = (ImageView) findView(R.id.toolbar_sound_iv);
        settingIv = (ImageView) findView(R.id.toolbar_setting_iv);
        pauseIv = (ImageView) findView(R.id.toolbar_pause_iv);
        fishEyeIv = (ImageView) findView(R.id.toolbar_fish_iv);

        rightLayout = (LinearLayout) findView(R.id.landscape_toolbar_right);
        captureButton = (ImageButton) findView(R.id.landscape_toolbar_capture);
        talkButton = (ImageButton) findView(R.id.landscape_toolbar_talk);
        recordButton = (ImageButton) findView(R.id.landscape_toolbar_record);

        // When the controller is a live view controller, PTZ and talk are shown and pause is hidden. Otherwise
        // PTZ, talk and fish-eye are hidden and pause is shown. The fish-eye visibility set in
        // either branch is overridden just below.
        if (controller instanceof LiveViewController) {
            calendarIv.setVisibility(View.VISIBLE);
            ptzIv.setVisibility(View.VISIBLE);
            soundIv.setVisibility(View.VISIBLE);
            settingIv.setVisibility(View.VISIBLE);
            pauseIv.setVisibility(View.GONE);

            captureButton.setVisibility(View.VISIBLE);
            talkButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
        } else {
            calendarIv.setVisibility(View.VISIBLE);
            ptzIv.setVisibility(View.GONE);
            soundIv.setVisibility(View.VISIBLE);
            settingIv.setVisibility(View.VISIBLE);
            pauseIv.setVisibility(View.VISIBLE);
            fishEyeIv.setVisibility(View.GONE);

            captureButton.setVisibility(View.VISIBLE);
            talkButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
        }

        //根据cameraInfo来检测，是否支持鱼眼，判断鱼眼按钮是否显示
        if (PlayCameraManager.getInstance().getCameraAt(0).isFishEyeSupported()) {
            // Only the camera at index 0 decides this, so even in playback, where the branch above
            // hid fish-eye, the button reappears when that camera supports it.
            fishEyeIv.setVisibility(View.VISIBLE);
        } else {
            fishEyeIv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        // The setting icon gets no listener here; VideoLevelHandler binds its own click listener
        // to the same toolbar_setting_iv id.
        captureButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        talkButton.setOnClickListener(this);
        soundIv.setOnClickListener(this);
        ptzIv.setOnClickListener(this);
        calendarIv.setOnClickListener(this);
        pauseIv.setOnClickListener(this);
        fishEyeIv.setOnClickListener(this);
    }

    /**
     * Builds the LandscapeToolbarController on the first call, passing this handler, and returns
     * that same instance afterwards.
     */
    public ILandscapeToolbarController getToolbarController() {
        if (toolbarController == null) {
            synchronized (this) {
                if (toolbarController == null) {
                    toolbarController = new LandscapeToolbarController(this);
                }
            }
        }
        return toolbarController;
    }

    public void setWindowProxy(IAugustusWindowProxy windowProxy) {
        this.windowProxy = windowProxy;
    }

    /**
     * The top bar and the right-hand column of capture, talk and record are always shown and
     * hidden together.
     */
    public void show() {
        toolbarLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        toolbarLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
    }

    public void setTalkEnabled(boolean enabled) {
        talkButton.setEnabled(enabled);
    }

    public void setTalkSelected(boolean selected) {
        talkButton.setSelected(selected);
    }

    /**
     * An item with no case here changes nothing.
     */
    public void setItemSelected(LandscapeToolbarItem item, boolean isSelected) {
        switch (item) {
            case CAPTURE:
                captureButton.setSelected(isSelected);
                break;
            case RECORD:
                recordButton.setSelected(isSelected);
                break;
            case TALK:
                talkButton.setSelected(isSelected);
                break;
            case SOUND:
                soundIv.setSelected(isSelected);
                break;
            case PTZ:
                ptzIv.setSelected(isSelected);
                break;
            case PAUSE:
                pauseIv.setSelected(isSelected);
                break;
            case FISH_EYE:
                fishEyeIv.setSelected(isSelected);
                break;
        }
    }

    /**
     * Record, sound and talk state are read from the live play controller whatever the controller
     * type. Only fish-eye switches source: live or playback. If the controller is neither type,
     * the fish-eye state is left unchanged.
     */
    public void refreshToolbarState() {
        //录像
        if (windowProxy.getLivePlayController().isRecording()) {
            recordButton.setSelected(true);
        } else {
            recordButton.setSelected(false);
        }

        //声音
        if (windowProxy.getLivePlayController().isSoundOn()) {
            soundIv.setSelected(true);
        } else {
            soundIv.setSelected(false);
        }

        //鱼眼
        if (controller instanceof LiveViewController) {
            fishEyeIv.setSelected(windowProxy.getLivePlayController().isFishEyeOn());
        } else if (controller instanceof PlaybackController) {
            fishEyeIv.setSelected(windowProxy.getPlayBackController().isFishEyeOn());
        }
        //对讲处理逻辑
        if (windowProxy.getLivePlayController().isTalkSupported()) {
            // Selection mirrors whether the window manager reports talk as active on this window.
            if (AugustusWindowManager.getInstance().isTalkingOn(windowProxy)) {
                talkButton.setSelected(true);
            } else {
                talkButton.setSelected(false);
            }
            // A talk lock held in the window manager disables the button, so the user cannot start
            // talk on this window.
            if (AugustusWindowManager.getInstance().isTalkLocked(windowProxy)) {
                talkButton.setEnabled(false);
            } else {
                talkButton.setEnabled(true);
            }

        } else {
            // When talk is unsupported only the selection is cleared; the enabled state keeps
            // whatever it had before.
            talkButton.setSelected(false);
        }
    }

    /**
     * Any controller that is not a LiveViewController is reported on the playback channel.
     */
    private void reportEvent(String event) {
        if (controller instanceof LiveViewController) {
            DeviceMainStatistics.onLiveViewEvent(event);
        } else {
            DeviceMainStatistics.onPlaybackEvent(event);
        }

    }

    /**
     * Views are matched by identity against the fields set in initView.
     */
    @Override
    public void onClick(View v) {
        if (v == captureButton) {
            //截图
            handleCaptureOrRecord(true);
        } else if (v == recordButton) {
            //录像
            handleCaptureOrRecord(false);
        } else if (v == talkButton) {
            //对讲
            startTalk();
        } else if (v == soundIv) {
            //声音
            reportEvent("声音开关");
            //声音逻辑
            controller.onSoundClick(windowProxy);
        } else if (v == ptzIv) {
            //云台
            if (windowProxy != null) {
                // The PTZ window list holds just this window. With no proxy the list is not
                // replaced, but onPtzClick below still runs.
                ArrayList<IAugustusWindowProxy> arrayList = new ArrayList<>();
                arrayList.add(windowProxy);
                controller.setPtzWindows(arrayList);
            }
            // The cast below relies on initView showing PTZ only for a LiveViewController.
            reportEvent("云台");
            //云台控制
            ((LiveViewController) controller).onPtzClick(windowProxy);
        } else if (v == calendarIv) {
            //日历
            if (barHideListener != null) {
                // The bar-hide callback runs before the calendar opens.
                barHideListener.onBarHide();
            }
            messageController.showCalendar();
        } else if (v == pauseIv) {
            //暂停
            if (windowProxy.getPlayBackController().isPaused()) {
                // A tap while paused resumes playback, so a loading indicator with the resuming
                // text goes up before onPauseClick; a tap while playing shows none.
                windowProxy.showLoading(true, compact.getContext().getString(R.string.business_av_kResuming));
            }
            // The PlaybackController cast relies on initView showing pause only when the
            // controller is not a LiveViewController.
            reportEvent("暂停");
            ((PlaybackController) controller).onPauseClick(windowProxy);
        } else if (v == fishEyeIv) {
            //鱼眼
            controller.onFishEyeClick(windowProxy);
        }
    }

    /**
     * The talk button is visible only for a LiveViewController, and the cast below relies on that.
     * The same report-and-talk step runs either at once or in the grant callback.
     */
    private void startTalk() {
        if (CustomPermissions.isGranted(compact.getContext(), Manifest.permission.RECORD_AUDIO)) {
            reportEvent("对讲");
            ((LiveViewController) controller).onTalkClick(windowProxy);
        } else {
            // The permission request needs compact's context to be an Activity.
            CustomPermissions.with((Activity) compact.getContext()).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermission() {
                @Override
                public void onGranted(List<String> permissions, boolean quick) {
                    reportEvent("对讲");
                    ((LiveViewController) controller).onTalkClick(windowProxy);
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    showErrorToast(R.string.business_av_kSetAppPermission);
                }
            });
        }
    }

    /**
     * message is a string resource id; the toast dismisses itself and can be cancelled by the
     * user.
     */
    private void showErrorToast(int message) {
        new ErrorSweetToast(compact.getContext())
                .content(message)
                .autoDismiss(true)
                .cancelable(true)
                .build().show();
    }

    /**
     * isCapture true means a screenshot and false means a recording; it is final so the permission
     * callback can read it. Both actions are gated on the storage permission group.
     */
    private void handleCaptureOrRecord(final boolean isCapture) {
        if (CustomPermissions.isGranted(compact.getContext(), Permission.Group.STORAGE)) {
            if (isCapture) {
                reportEvent("截图");
                //执行截图操作
                controller.onCaptureClick(windowProxy, false);
            } else {
                //执行录像操作
                reportEvent("录像");
                controller.onRecordClick(windowProxy);
            }
        } else {
            CustomPermissions.with((Activity) compact.getContext()).permission(Permission.Group.STORAGE).request(new OnPermission() {
                @Override
                public void onGranted(List<String> permissions, boolean quick) {
                    if (isCapture) {
                        reportEvent("截图");
                        //执行截图操作
                        controller.onCaptureClick(windowProxy, false);
                    } else {
                        //执行录像操作
                        reportEvent("录像");
                        controller.onRecordClick(windowProxy);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    showErrorToast(R.string.business_av_kSetAppPermission);
                }
            });
        }
    }

    public void setOnBarHideListener(OnBarHideListener l) {
        this.barHideListener = l;
    }


}
