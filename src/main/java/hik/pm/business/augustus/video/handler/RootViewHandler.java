/*
 * Drives the title bars of a single device's video screen and switches it between live view (play
 * type 0) and playback (play type 1). The constructor works out the play type from the start mode
 * and gets a MainViewModel keyed by the serial. It then builds the shared window listener, the
 * views, the first fragment and the click handlers, in that order, because initFragments passes
 * windowListener on and bindListeners uses views that initViews found. After that, setPlayType
 * swaps fragments, while onResume and onOrientationChanged swap the portrait and landscape title
 * bars and the fullscreen flags. The observed SD-format state marks the settings icon, pauses
 * playback and prompts the user. onPause hands the switch click counters to statistics.
 */
package hik.pm.business.augustus.video.handler;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.api.AugustusParamManager;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.main.IActivityLifeListener;
import hik.pm.business.augustus.video.main.LiveViewFragment;
import hik.pm.business.augustus.video.main.MainViewModel;
import hik.pm.business.augustus.video.main.PlaybackFragment;
import hik.pm.business.augustus.video.main.VideoFragment;
import hik.pm.business.augustus.video.main.ViewModelFactory;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.ezviz.device.task.DeviceTasks;
import hik.pm.service.ezviz.device.task.camera.CameraRequest;
import hik.pm.service.ezviz.device.task.modify.ModifyDeviceNameTask;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.service.statistics.DeviceMainStatistics;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.widget.modify.dialog.ModifyNameDialog;
import hik.pm.widget.modify.dialog.OnShowingListener;
import hik.pm.widget.sweetdialog.dialog.CommonDialog;
import hik.pm.widget.sweetdialog.dialog.DialogListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gets its resume, pause and orientation callbacks through IActivityLifeListener, so the owner
 * must forward them.
 */
public class RootViewHandler implements IActivityLifeListener {
    private ImageView titleEditIv;
    private ImageView titleSetIv;
    private View titleSetRedPoint;
    private TextView titleTitleTv;
    private ImageView titleRightIv;
    private TextView playTypeTv;
    private TextView landscapeTitleTextView;
    private ImageView landscapeTitleCloseIv;
    private TextView landscapeChangePlayTypeTv;
    private TextView landscapeCameraNameTv;

    /**
     * Null until live view is first shown. After that it stays attached and is only hidden or
     * shown.
     */
    private LiveViewFragment liveViewFragment;
    /**
     * Null until playback is first shown. After that it stays attached and is only hidden or
     * shown.
     */
    private PlaybackFragment playbackFragment;
    /**
     * Holds the dialog most recently built, so the rename callbacks in modifyCameraName can close
     * it or show an error on it.
     */
    private ModifyNameDialog modifyNameDialog;
    private TextView portraitPtzTitle;
    private ImageView portraitDeleteImageView;
    private ImageView landscapeDeleteImageView;
    private LinearLayout titleBarLayout;
    private ImageView titleBackIv;
    private View portraitTitleRootView;
    private View landscapeTitleRootView;

    /**
     * Cleared in initViews for access-control video devices. While false, both play-type buttons
     * ignore clicks and the landscape playback icon is drawn faded.
     */
    private boolean controlEnabled = true;

    private String deviceSerial;
    private String cameraName;
    private String channelName;
    /**
     * Start mode 1 forces live view and 2 forces playback. Only mode 0 sets the landscape title
     * text during initViews.
     */
    private int startMode;
    private int playType;
    private final IActivityCompact activity;
    private MainViewModel mainViewModel;

    /**
     * Counts switches to playback made from the portrait title button, and playbackClickCount
     * counts those made from the landscape button. Both are reported and reset in onPause.
     */
    private int previewClickCount = 0;
    private int playbackClickCount = 0;

    /**
     * Latest value seen from the view model. A playback fragment created later gets it copied in,
     * since it did not exist when the value arrived.
     */
    private boolean sdFormatNeeded = false;
    /**
     * Set only when a button of the SD-format dialog is pressed. Until then, each true value from
     * the view model opens the dialog again.
     */
    private boolean sdFormatTipShown = false;

    /**
     * Read once when the object is built, unlike the settings-icon click, which asks PlayerKtxKt
     * again on each click.
     */
    private boolean isVirtualProject = PlayerKtxKt.isVirtualProject();

    /**
     * A single instance shared by both fragments, so it must exist before initFragments runs.
     */
    private VideoFragment.OnAugustusWindowListener windowListener;

    public RootViewHandler(IActivityCompact activityCompact, int playMode, int selectedPlayType
            , String deviceName, String channelName, String deviceSerial) {
        this.activity = activityCompact;
        startMode = playMode;
        // Example: start mode 2 with selectedPlayType 0 gives playType 1. Start mode 0 with
        // selectedPlayType 1 keeps 1.
        if (startMode == 1) {
            playType = 0;
        } else if (startMode == 2) {
            playType = 1;
        } else {
            playType = selectedPlayType;
        }

        cameraName = deviceName;
        this.channelName = channelName;
        this.deviceSerial = deviceSerial;

        // The factory receives the serial under the DEVICE_SERIAL key. The context must be a
        // FragmentActivity, or the cast throws, and the model is scoped to that activity.
        Map<String, String> map = new HashMap<>();
        map.put("DEVICE_SERIAL", this.deviceSerial);
        mainViewModel = ViewModelProviders.of((FragmentActivity) activity.getContext()
                , new ViewModelFactory(map)).get(MainViewModel.class);
        initWindowListener();
        initViews();
        initFragments();
        bindListeners();

        // Runs last so that it overrides the titleRightIv listener set by bindListeners and hides
        // the edit icon after initViews has chosen its visibility.
        setupVirtualProjectMode();
    }

    @Override
    public void onResume() {
        // Asks the view model for fresh data, then reapplies the title layout and window flags for
        // the current configuration.
        mainViewModel.refresh();
        setLandscape(isLandscape());
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        setLandscape(isLandscape);
    }

    /**
     * findView makes every view visible, so the explicit GONE calls that follow are what hide the
     * views that start hidden.
     */
    private void initViews() {
        portraitTitleRootView = findView(R.id.portrait_title_root_view);
        titleBarLayout = findView(R.id.titlebar_layout);
        titleBackIv = findView(R.id.titlebar_back_iv);
        titleTitleTv = findView(R.id.titlebar_title_tv);
        titleEditIv = findView(R.id.titlebar_edit_iv);
        titleSetIv = findView(R.id.titlebar_set_iv);
        titleSetRedPoint = findView(R.id.titlebar_set_red_point);
        titleSetRedPoint.setVisibility(View.GONE);
        titleRightIv = findView(R.id.titlebar_right_iv);
        playTypeTv = findView(R.id.play_type_tv);

        portraitPtzTitle = findView(R.id.portrait_ptz_title);
        portraitPtzTitle.setVisibility(View.GONE);

        portraitDeleteImageView = findView(R.id.portrait_delete_image_view);
        portraitDeleteImageView.setVisibility(View.GONE);

        landscapeTitleRootView = findView(R.id.landscape_title_root_view);
        landscapeTitleTextView = findView(R.id.landscape_title_text_view);
        landscapeCameraNameTv = findView(R.id.landscape_camera_name_tv);
        landscapeChangePlayTypeTv = findView(R.id.landscape_change_play_type_tv);
        landscapeTitleCloseIv = findView(R.id.landscape_title_close_iv);
        landscapeDeleteImageView = findView(R.id.landscape_delete_image_view);
        landscapeDeleteImageView.setVisibility(View.GONE);

        updateTitle();

        // When no device is found for the serial, controlEnabled stays true and the edit and
        // settings icons both stay visible.
        DeviceModel dbDevice = new GetDeviceBySerialTask().getDevice(deviceSerial);
        if (dbDevice != null) {
            DeviceCategory category = dbDevice.getCategory();
            DeviceSubCategory subCategory = dbDevice.getSubCategory();
            if (category == DeviceCategory.ACCESS_CONTROL && subCategory == DeviceSubCategory.ACCESS_CONTROL_VIDEO) {
                controlEnabled = false;
            }
            // Front/back IPC devices get the settings icon in place of the rename icon.
            if (subCategory == DeviceSubCategory.FRONT_BACK_IPC) {
                titleEditIv.setVisibility(View.GONE);
                titleSetIv.setVisibility(View.VISIBLE);
            } else {
                titleEditIv.setVisibility(View.VISIBLE);
                titleSetIv.setVisibility(View.GONE);
            }
        }

        // The portrait right icon offers the opposite mode: a playback icon while in live view,
        // and a live-view icon while in playback.
        if (playType == 0) {
            playTypeTv.setText(R.string.business_av_kLiveview);
            playTypeTv.setTextColor(getColor(R.color.business_av_titlebar_playtype_live_color));
            playTypeTv.setBackgroundResource(R.drawable.business_av_play_type_liveview_bg);

            if (startMode == 0) {
                showLiveLandscapeTitle();
            }

            titleRightIv.setImageResource(R.mipmap.business_av_playback_icon_dark);
        } else {
            playTypeTv.setText(R.string.business_av_kPlayback);
            playTypeTv.setTextColor(getColor(R.color.business_av_titlebar_playtype_playback_color));
            playTypeTv.setBackgroundResource(R.drawable.business_av_play_type_playback_bg);

            if (startMode == 0) {
                showPlaybackLandscapeTitle();
            }

            titleRightIv.setImageResource(R.mipmap.business_av_liveview_icon_dark);
        }
    }

    /**
     * Example: cameraName "Door" with channelName "Ch1" gives "Door(Ch1)" on the landscape bar. A
     * null or empty channel gives just "Door". The portrait title shows only the camera name.
     */
    private void updateTitle() {
        titleTitleTv.setText(cameraName);
        if (TextUtils.isEmpty(channelName)) {
            landscapeCameraNameTv.setText(String.format("%s", cameraName));
        } else {
            landscapeCameraNameTv.setText(String.format("%s(%s)", cameraName, channelName));
        }
    }

    private void showLiveLandscapeTitle() {
        landscapeTitleTextView.setText(R.string.business_av_kLiveview);
        landscapeTitleTextView.setBackgroundResource(R.drawable.business_av_landscape_title_background);

        Drawable playback = activity.getContext().getResources().getDrawable(R.mipmap.business_av_playback_icon_white);
        // Bounds must be set by hand because setCompoundDrawables draws the drawable at the bounds
        // it already has.
        playback.setBounds(0, 0, playback.getMinimumWidth(), playback.getMinimumHeight());
        if (controlEnabled) {
            playback.clearColorFilter();
        } else {
            // DST_OUT keeps the destination scaled by one minus the source alpha. Alpha 0x99 is
            // 153 of 255, or 60 percent, so the icon is left at about 40 percent opacity.
            playback.setColorFilter(0x99FFFFFF, PorterDuff.Mode.DST_OUT);
        }
        landscapeChangePlayTypeTv.setCompoundDrawables(playback, null, null, null);
        landscapeChangePlayTypeTv.setText(R.string.business_av_kPlayback);
    }

    /**
     * Unlike the live-view title, this one leaves the icon undimmed whatever controlEnabled is.
     */
    private void showPlaybackLandscapeTitle() {
        landscapeTitleTextView.setText(R.string.business_av_kPlayback);
        landscapeTitleTextView.setBackgroundResource(R.drawable.business_av_landscape_title_playback_background);

        Drawable liveview = activity.getContext().getResources().getDrawable(R.mipmap.business_av_liveview_icon_white);
        liveview.setBounds(0, 0, liveview.getMinimumWidth(), liveview.getMinimumHeight());
        landscapeChangePlayTypeTv.setCompoundDrawables(liveview, null, null, null);
        landscapeChangePlayTypeTv.setText(R.string.business_av_kLiveview);
    }

    /**
     * Only the fragment for the starting play type is created here. setPlayType creates the other
     * one on the first switch.
     */
    private void initFragments() {
        if (playType == 0) {
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            liveViewFragment = new LiveViewFragment();
            liveViewFragment.setCameraId(deviceSerial);
            liveViewFragment.setWindowListener(windowListener);
            transaction.add(R.id.content, liveViewFragment);
            // Lets the commit go through even after the activity has saved its state, at the risk
            // of the change being lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            playbackFragment = new PlaybackFragment();
            playbackFragment.setCameraId(deviceSerial);
            // At this point the observer is not yet registered, so the field is still false. Later
            // values reach the fragment through setPlaybackPaused.
            playbackFragment.sdFormatNeeded = sdFormatNeeded;
            playbackFragment.setWindowListener(windowListener);
            transaction.add(R.id.content, playbackFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void bindListeners() {
        titleBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyNameDialog();
            }
        });
        titleSetIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the front/back module returns no API, the click does nothing.
                IFrontBackApi api = Gaia.getApi(IFrontBackApi.class);
                if (api == null) {
                    return;
                }
                if (PlayerKtxKt.isVirtualProject()) {
                    api.startVirtualSettingPage(activity.getContext(), cameraName);
                } else {
                    // Passes the activity with request code 103 so that the result comes back to
                    // the hosting activity.
                    api.startSettingPage((Activity) activity.getContext(), deviceSerial, 103);
                }
            }
        });

        // In virtual project mode, setupVirtualProjectMode later replaces this listener.
        titleRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlEnabled) {
                    onPlayTypeClicked(true);
                }
            }
        });

        // Closing the landscape title forces portrait, which in turn brings back the portrait
        // title through the orientation callback.
        landscapeTitleCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) activity.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // The landscape button is left bound in virtual project mode; only the portrait button is
        // replaced there.
        landscapeChangePlayTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlEnabled) {
                    onPlayTypeClicked(false);
                }
            }
        });

        // The observer is tied to the activity's lifecycle, so LiveData delivers values only while
        // it is active and drops the observer when it is destroyed.
        mainViewModel.getSdFormatNeeded().observe((LifecycleOwner) activity.getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                sdFormatNeeded = isShow;
                titleSetRedPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // The playback fragment may not exist yet while live view is the only one created.
                // The field above covers that case.
                if (playbackFragment != null) {
                    playbackFragment.setPlaybackPaused(sdFormatNeeded);
                }
                if (isShow && !sdFormatTipShown) {
                    showSdFormatDialog();
                }
            }
        });
    }

    /**
     * Hides renaming and turns the portrait play-type button into a notice toast. The settings
     * icon still opens the virtual settings page.
     */
    private void setupVirtualProjectMode() {
        if (!isVirtualProject) {
            return;
        }
        titleEditIv.setVisibility(View.GONE);
        titleRightIv.setOnClickListener(virtualProjectClickListener);
    }

    /**
     * A new dialog is built for each true value until the tip is marked shown. If the dialog is
     * closed without a button press, the next value prompts again.
     */
    private void showSdFormatDialog() {
        Context context = activity.getContext();

        CommonDialog commonDialog = new CommonDialog((Activity) activity.getContext(), -1,
                context.getString(R.string.business_av_kSDFormatTip),
                context.getString(R.string.business_av_kSDFormatTipDesc),
                context.getString(R.string.business_av_kCancel),
                context.getString(R.string.business_av_kStartNow), new DialogListener() {
            @Override
            public void onNegativeClick(View b) {
                sdFormatTipShown = true;
            }

            @Override
            public void onPositiveClick(View b) {
                sdFormatTipShown = true;
                IFrontBackApi api = Gaia.getApi(IFrontBackApi.class);
                if (api == null) {
                    return;
                }
                // Marks the tip as shown before checking the API, so a missing API still stops
                // further prompts.
                api.startSDPage(activity.getContext(), deviceSerial);
            }
        });
        commonDialog.show();
    }

    /**
     * The illegal pattern matches any name that contains a backslash or one of : * ? " < > | ' % &
     * /. For example, "Gate&1" matches and "Gate 1" does not.
     */
    private void showModifyNameDialog() {
        Context context = activity.getContext();
        modifyNameDialog = new ModifyNameDialog.Builder(context)
                .setMode(ModifyNameDialog.DialogMode.INPUT_MODE)
                .setContent(cameraName)
                .setCancelText(context.getString(R.string.business_av_kCancel))
                .setTitle(context.getString(R.string.business_av_kModifyCameraName))
                .setConfirmText(context.getString(R.string.business_av_kConfirm))
                .setIllegalRegex("^.*[\\\\:*?\"<>|'%&/]+.*$")
                .build();
        modifyNameDialog.setOnShowingListener(new OnShowingListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onConfirm(String content) {
                modifyCameraName(content);
            }

            @Override
            public void onCancel() {
                modifyNameDialog.dismiss();
            }
        });
        modifyNameDialog.show();
    }

    /**
     * Renames the camera at index 0 of PlayCameraManager, not the deviceSerial field. It also
     * starts a second, separate device rename whose outcome is ignored.
     */
    private void modifyCameraName(String name) {
        CameraInfo cameraInfo = PlayCameraManager.getInstance().getCameraInfo(0);
        final String serial = cameraInfo.getDeviceSerial();
        final int channel = cameraInfo.getChannelNo();

        CameraRequest request = new CameraRequest();
        // Results are moved to the main thread because the callbacks touch the dialog and the
        // title views.
        request.modifyCameraName(serial, channel, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            modifyNameDialog.close();
                            cameraName = name;
                            updateTitle();

                            PlayCameraManager.getInstance().updateCameraName(serial, channel, name);
                            ((Activity) activity.getContext()).setResult(Activity.RESULT_OK);

                        } else {
                            // A false result gets its message from the last Gaia error. A thrown
                            // error gets a fixed failure text instead.
                            String errorDetail = GaiaError.getLastError().getErrorMessage();
                            modifyNameDialog.showError(errorDetail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        modifyNameDialog.showError(activity.getContext().getString(R.string.business_av_kModifyFailed));
                    }
                });

        // Runs at the same time as the camera request above and does not wait for it. Both
        // callbacks are empty, so failures are not reported.
        if (PlayCameraManager.getInstance().hasDevice(serial)) {
            ModifyDeviceNameTask.RequestValues requestValues = new ModifyDeviceNameTask.RequestValues(serial, name);
            TaskHandler.getInstance().execute(DeviceTasks.getTask(10), requestValues, new BaseTask.TaskCallback<Void, hik.pm.frame.gaia.extensions.error.ErrorPair>() {
                @Override
                public void handleSuccess(Void result) {

                }

                @Override
                public void handleError(hik.pm.frame.gaia.extensions.error.ErrorPair errorPair) {

                }
            });
        }
    }

    /**
     * newType is the opposite of the current type: 0 gives 1, and any other value gives 0. For
     * example, with playType 1 the switch goes to live view and only the live-view entry is
     * recorded. Switches into playback also bump the portrait or landscape counter, chosen by
     * isLiveView.
     */
    private void onPlayTypeClicked(boolean isLiveView) {
        int newType = 1;
        if (playType != 0) {
            newType = 0;
        }

        if (newType != 0) {
            if (isLiveView) {
                previewClickCount++;

                DeviceMainStatistics.recordEnterPlayback("预览界面");
            } else {
                playbackClickCount++;
            }
        } else {
            DeviceMainStatistics.recordEnterLiveView("回放");
        }

        setPlayType(newType);
    }

    private void initWindowListener() {
        windowListener = new VideoFragment.OnAugustusWindowListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Follows the fragment's control visibility. INVISIBLE keeps the bar's layout
                // space, unlike GONE.
                landscapeTitleRootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAlarm(AlarmMessage message) {
                if (message != null) {
                    String alarmTime = message.getTime();
                    // The alarm time is expected as yyyy-MM-dd HH:mm:ss, for example "2020-01-02
                    // 03:04:05". If parsing fails, the stored playback date is left as it was, but
                    // the switch to playback still happens.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    try {
                        Date date = sdf.parse(alarmTime);
                        AugustusParamManager.getInstance().setPlaybackDate(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Does nothing when playback is already showing, because setPlayType returns early
                // for the same type.
                setPlayType(1);
            }

            @Override
            public void onStatusText(String name) {
                channelName = name;
                // Unlike updateTitle, this always uses the parenthesised form, so an empty name
                // gives "Door()".
                landscapeCameraNameTv.setText(String.format("%s(%s)", cameraName, channelName));
            }

            @Override
            public void onErrorText(String deviceId) {
                // Hands the device id back to the caller under the device_serial key with
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("device_serial", deviceId);
                ((Activity) activity.getContext()).setResult(Activity.RESULT_OK, intent);
            }

            @Override
            public void onFullscreenChanged(boolean fullscreen) {

            }
        };
    }

    /**
     * Each branch clears the opposite flag before setting its own, because FLAG_FULLSCREEN and
     * FLAG_FORCE_NOT_FULLSCREEN conflict. It then shows one title root and removes the other.
     */
    private void setLandscape(boolean isLandscape) {
        Window window = activity.getWindow();
        if (isLandscape) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            landscapeTitleRootView.setVisibility(View.VISIBLE);
            portraitTitleRootView.setVisibility(View.GONE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            portraitTitleRootView.setVisibility(View.VISIBLE);
            landscapeTitleRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds a view by id and makes it visible.
     */
    @SuppressWarnings("unchecked")
    private final <T extends View> T findView(@IdRes int id) {
        // Every id must exist in the activity's layout, or setVisibility fails on a null view. The
        // unchecked cast throws at the caller if the view type does not match.
        View view = activity.findViewById(id);
        view.setVisibility(View.VISIBLE);
        return (T) view;
    }

    /**
     * The early return keeps repeated calls from adding a fragment twice. Otherwise it hides
     * whatever exists, then shows the cached fragment or creates and adds it, all in one
     * transaction.
     */
    private void setPlayType(int toPlayType) {
        if (toPlayType == playType) {
            return;
        }

        playType = toPlayType;

        if (playType == 0) {
            playTypeTv.setText(R.string.business_av_kLiveview);
            playTypeTv.setTextColor(getColor(R.color.business_av_titlebar_playtype_live_color));
            playTypeTv.setBackgroundResource(R.drawable.business_av_play_type_liveview_bg);

            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            hideFragments(transaction);

            titleRightIv.setImageResource(R.mipmap.business_av_playback_icon_dark);
            showLiveLandscapeTitle();

            if (liveViewFragment == null) {
                liveViewFragment = new LiveViewFragment();
                liveViewFragment.setCameraId(deviceSerial);
                liveViewFragment.setWindowListener(windowListener);
                transaction.add(R.id.content, liveViewFragment);
            } else {
                transaction.show(liveViewFragment);
            }

            /*
             * liveview设置fragment过场动画
             */
            Transition liveviewTransition = TransitionInflater.from(activity.getContext())
                    .inflateTransition(R.transition.business_av_liveview_fragment_trans);
            // The transition is inflated again on every switch and attached before the commit.
            liveViewFragment.setEnterTransition(liveviewTransition);

            transaction.commitAllowingStateLoss();
        } else {
            playTypeTv.setText(R.string.business_av_kPlayback);
            playTypeTv.setTextColor(getColor(R.color.business_av_titlebar_playtype_playback_color));
            playTypeTv.setBackgroundResource(R.drawable.business_av_play_type_playback_bg);

            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            hideFragments(transaction);

            titleRightIv.setImageResource(R.mipmap.business_av_liveview_icon_dark);
            showPlaybackLandscapeTitle();

            if (playbackFragment == null) {
                playbackFragment = new PlaybackFragment();
                playbackFragment.setCameraId(deviceSerial);
                // Copies the latest observed SD-format state, because the observer could not reach
                // a fragment that did not exist yet.
                playbackFragment.sdFormatNeeded = sdFormatNeeded;
                playbackFragment.setWindowListener(windowListener);
                transaction.add(R.id.content, playbackFragment);
            } else {
                transaction.show(playbackFragment);
            }

            /*
             * playback设置fragment过场动画
             */
            Transition playbackTransition = TransitionInflater.from(activity.getContext())
                    .inflateTransition(R.transition.business_av_playback_fragment_trans);
            playbackFragment.setEnterTransition(playbackTransition);

            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Either fragment may still be null when only one play type has been shown so far.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (liveViewFragment != null) {
            transaction.hide(liveViewFragment);
        }

        if (playbackFragment != null) {
            transaction.hide(playbackFragment);
        }
    }

    /**
     * Instance field initialisers run before the constructor body, so this listener is ready when
     * setupVirtualProjectMode uses it.
     */
    private View.OnClickListener virtualProjectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(activity.getContext(), R.string.business_av_kVirtualProjectTip, Toast.LENGTH_SHORT).show();
        }
    };

    @ColorInt
    private int getColor(@ColorRes int colorId) {
        // ContextCompat resolves the color resource against the context's theme on every API
        // level.
        return ContextCompat.getColor(activity.getContext(), colorId);
    }

    private boolean isLandscape() {
        return activity.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onPause() {
        // Reports the counts for the period since the last pause, then resets them so the next
        // period starts from zero.
        DeviceMainStatistics.recordTitlebarPlaybackCount(previewClickCount);
        DeviceMainStatistics.recordLandscapePlaybackCount(playbackClickCount);
        previewClickCount = 0;
        playbackClickCount = 0;
    }

    /**
     * Reloads the name from the front/back store, for example after the settings page has renamed
     * the device. It does nothing when the store has no device for this serial. The cached name
     * for channel 0 is updated as well.
     */
    public void refreshDeviceName() {
        FrontBackDevice device = FrontBackStore.getInstance().getDevice(deviceSerial);
        if (device == null) {
            return;
        }
        cameraName = device.getDeviceName();
        updateTitle();
        PlayCameraManager.getInstance().updateCameraName(deviceSerial, 0, cameraName);
    }
}
