/*
 * Drives the bottom toolbar of the video page. In preview mode it inflates a landscape bar with a
 * time bar, a sound button, a play button and a time label; otherwise it looks up the portrait bar
 * with sound, play and full-screen buttons. Clicks toggle sound through the window proxy given by
 * setWindowProxy, and toggle playback through the page's playback handler, keeping the icons and
 * the isPlaying flag in step. Record files are drawn on the time bar across one day, and drags and
 * picks on the time bar are shown in the label and passed on to the playback handler. The hidden
 * flag set by setHiddenState stops later show calls from revealing a bar.
 */
package hik.pm.business.augustus.video.handler.videolevel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.controller.PlaybackController;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.handler.IIPCDetailPageCompact;
import hik.pm.business.augustus.video.handler.subhandler.SubHandler;
import hik.pm.business.augustus.video.manager.AugustusWindowManager;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.business.augustus.video.util.AugustusTimeUtils;
import hik.pm.service.statistics.DeviceMainStatistics;
import hik.pm.widget.augustus.timebar.AugustusFileInfo;
import hik.pm.widget.augustus.timebar.AugustusTimeBarView;
import hik.pm.widget.augustus.timebar.OnTimePickedCallBack;
import hik.pm.widget.augustus.window.display.inter.IPlayBackController;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 播放页面视频播放操作交互控制器
 */
public class PlaybackBottomToolbarHandler extends SubHandler<IIPCDetailPageCompact>
        implements View.OnClickListener, AugustusTimeBarView.OnOperateListener, OnTimePickedCallBack {
    // 声音
    private ImageView portraitSoundButton;
    private ImageView landscapeSoundButton;
    // 播放/暂停 播放
    private ImageView portraitPlaybackButton;
    private ImageView landscapePlaybackButton;
    // 全屏
    private ImageView fullScreenButton;
    /**
     * Inflated at most once in initViews, because Android removes a stub from its parent on
     * inflate and a second inflate fails. Callers therefore check landscapeSoundButton or
     * landscapeBottomLayout for null before calling initViews again.
     */
    private ViewStub landscapeBottomStub;
    private View portraitBottomLayout;
    private View landscapeBottomLayout;
    private AugustusTimeBarView timeBarView;
    private IAugustusWindowProxy windowProxy;
    private Context context;
    /**
     * Set by setHiddenState; while it is true, setBottomLayoutVisible leaves both bars as they
     * are.
     */
    private boolean hidden;
    SparseArray<String> labels = new SparseArray<>();
    private TextView showTimeText;
    private int mode = -1;
    /**
     * 判断当前是否处于播放状态
     */
    private Boolean isPlaying = false;


    /**
     * Views are looked up at once, so the branch taken depends on what isPreviewing reports when
     * the handler is built.
     */
    public PlaybackBottomToolbarHandler(IIPCDetailPageCompact videoPage) {
        super(videoPage);
        context = videoPage.getContext();
        initViews();
    }


    @Override
    protected void initViews() {
        // Each call wires only one bar: the landscape bar in preview mode, otherwise the portrait
        // bar. Fields of the other orientation stay null until a later call takes that branch.
        if (videoPage.isPreviewing()) {
            landscapeBottomStub = (ViewStub) findViewById(R.id.stubLandscapeBottomPlayback);
            // Inflating replaces the stub in the view hierarchy, so this branch can run only once
            // per handler.
            landscapeBottomLayout = landscapeBottomStub.inflate();
            timeBarView = landscapeBottomLayout.findViewById(R.id.atvLandscapePlayControl);
            timeBarView.setTimebarDisplayMode(AugustusTimeBarView.TIMEBAR_MODE.TIMEBAR_MODE_SCALE);
            timeBarView.setOnOperateListener(this);
            landscapeSoundButton = (ImageView) landscapeBottomLayout.findViewById(R.id.ivLandscapeSound);
            showTimeText = (TextView) landscapeBottomLayout.findViewById(R.id.show_time_tv);
            landscapePlaybackButton = landscapeBottomLayout.findViewById(R.id.ivLandscapePlaybackControl);
            if (landscapePlaybackButton != null) {
                // Sets the play/pause icon from isPlaying, which updatePlayIcon or togglePlayback
                // may have changed before the landscape bar existed.
                if (isPlaying) {
                    landscapePlaybackButton.setImageResource(R.mipmap.business_av_pause_n_white);
                } else {
                    landscapePlaybackButton.setImageResource(R.mipmap.business_av_playback_play_icon);
                }
            }
            // Brings the new sound button in line with the current sound state. That state is read
            // from the windowProxy field, not from the argument.
            updateSoundIcon(null);
        } else {
            portraitBottomLayout = findViewById(R.id.video_bottom_layout);
            portraitSoundButton = (ImageView) portraitBottomLayout.findViewById(R.id.ivSound);
            fullScreenButton = (ImageView) portraitBottomLayout.findViewById(R.id.portrait_full_iv);
            portraitPlaybackButton = (ImageView) portraitBottomLayout.findViewById(R.id.ivPlaybackControl);
        }
    }


    /**
     * 为虚拟项目不支持的控件绑定提示监听
     */
    private void bindVirtualTipListeners() {
        // These tip listeners replace any listener that bindListeners put on the same buttons,
        // since a view keeps only one click listener. They are installed only while
        // isCameraPlaying returns true.
        if (!PlayerKtxKt.isCameraPlaying()) {
            return;
        }
        if (videoPage.isPreviewing()) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, R.string.business_av_kVirtualProjectTip, Toast.LENGTH_SHORT).show();
                }
            };
            fullScreenButton.setOnClickListener(listener);
            landscapeSoundButton.setOnClickListener(listener);
        } else {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, R.string.business_av_kVirtualProjectTip, Toast.LENGTH_SHORT).show();
                }
            };
            fullScreenButton.setOnClickListener(listener);
            portraitSoundButton.setOnClickListener(listener);
            Log.d("Frey", "mSoundSwitchButton set Listener 1");
        }
    }

    /**
     * Called from onVideoModeChanged, loadRecords and setBottomLayoutVisible once the matching
     * views exist. The time-bar callback sends picks and moves to onTimePicked and onMoveTime.
     */
    @Override
    protected void bindListeners() {
        if (videoPage.isPreviewing()) {
            landscapeSoundButton.setOnClickListener(this);
            landscapePlaybackButton.setOnClickListener(this);
            timeBarView.getTimeBarController().setTimeBarCallback(this);
        } else {
            portraitSoundButton.setOnClickListener(this);
            Log.d("Frey", "mSoundSwitchButton set Listener 2");
            // Full screen is reached by forcing landscape orientation on the hosting Activity, so
            // the page context must be an Activity.
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) videoPage.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
            portraitPlaybackButton.setOnClickListener(this);
        }
    }

    /**
     * 视频的显示方式发生改变
     */
    public void onVideoModeChanged(boolean isAuto) {
        Log.i("PlaybackBottomHandler", "onVideoModeChanged：" + isAuto);
        // Auto mode hides only the portrait play button. Manual mode shows it and rebinds the
        // listeners, then the tip listeners, so that when the tip listeners are bound they take
        // the place of the others.
        if (isAuto) {
            portraitPlaybackButton.setVisibility(View.GONE);
        } else {
            portraitPlaybackButton.setVisibility(View.VISIBLE);
            bindListeners();
            bindVirtualTipListeners();
        }
    }


    /**
     * Acts only when the page is not online and the search succeeded. A null landscape sound
     * button means the landscape bar is not built yet, so it is built and wired first.
     */
    public void loadRecords(boolean isSuccess) {
        if (videoPage.isOnline()) {
            return;
        }
        if (isSuccess) {
            if (landscapeSoundButton == null) {
                initViews();
                bindListeners();
                bindVirtualTipListeners();
            }
            if (timeBarView != null) {
                // Reads the current value of the view model's LiveData, which may be null; in that
                // case applyRecordFiles moves the pointer to the present time.
                applyRecordFiles((List) videoPage.getPlaybackController().getPlaybackHandler()
                        .getMainViewModel().getRecordFileListLiveData().getValue());
            }
        }
    }

    public void setWindowProxy(IAugustusWindowProxy windowProxy) {
        this.windowProxy = windowProxy;
    }

    public void updateSoundIcon(IAugustusWindowProxy proxy) {
        // With no window proxy set, isOpen is false and both buttons show the muted icon. Either
        // button may be null when its bar has not been built.
        boolean isOpen = windowProxy != null && windowProxy.getLivePlayController().isSoundOpen();
        if (portraitSoundButton != null) {
            if (isOpen) {
                portraitSoundButton.setImageResource(R.mipmap.business_av_sound_normal_white);
            } else {
                portraitSoundButton.setImageResource(R.mipmap.business_av_sound_mute_white);
            }
        }
        if (landscapeSoundButton != null) {
            if (isOpen) {
                landscapeSoundButton.setImageResource(R.mipmap.business_av_sound_normal_white);
            } else {
                landscapeSoundButton.setImageResource(R.mipmap.business_av_sound_mute_white);
            }
        }
    }

    public void updatePlayIcon() {
        // The play state comes from the current window's controller, not from isPlaying. The
        // portrait button is used directly, while the landscape one is checked for null because it
        // exists only after preview inflation.
        if (videoPage.getPlaybackController().getPlaybackHandler().getCurrentWindow().getController().isPlaying()) {
            portraitPlaybackButton.setImageResource(R.mipmap.business_av_pause_n_white);
            isPlaying = true;
            if (null != landscapePlaybackButton)
                landscapePlaybackButton.setImageResource(R.mipmap.business_av_pause_n_white);
        } else {
            portraitPlaybackButton.setImageResource(R.mipmap.business_av_playback_play_icon);
            isPlaying = false;
            if (null != landscapePlaybackButton)
                landscapePlaybackButton.setImageResource(R.mipmap.business_av_playback_play_icon);
        }


    }


    /**
     * The icon changes before the controller call. setWindowProxy must have been called first,
     * because windowProxy is dereferenced without a check; closeSound follows the same order.
     */
    private void openSound() {
        if (videoPage.isPreviewing()) {
            landscapeSoundButton.setImageResource(R.mipmap.business_av_sound_normal_white);
        } else {
            portraitSoundButton.setImageResource(R.mipmap.business_av_sound_normal_white);
        }
        windowProxy.getLivePlayController().openSound();
    }

    private void closeSound() {
        if (videoPage.isPreviewing()) {
            landscapeSoundButton.setImageResource(R.mipmap.business_av_sound_mute_white);
        } else {
            portraitSoundButton.setImageResource(R.mipmap.business_av_sound_mute_white);
        }
        windowProxy.getLivePlayController().closeSound();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both orientations share this listener, so the view id decides the action: sound buttons
        // flip the state read from the window proxy, and play buttons toggle playback.
        if (id == R.id.ivSound || id == R.id.ivLandscapeSound) {
            boolean isOpen = windowProxy.getLivePlayController().isSoundOpen();
            if (isOpen) closeSound();
            else openSound();
        } else if (id == R.id.ivPlaybackControl || id == R.id.ivLandscapePlaybackControl) {
            togglePlayback();
        }
    }

    /**
     * Does nothing once playback has stopped. A paused window switches its icons to pause, and a
     * running window switches them to play and calls toggleSpeed directly.
     */
    private void togglePlayback() {
        //暂停或播放
        IAugustusWindowProxy proxy = videoPage.getPlaybackController().getPlaybackHandler().getCurrentWindow();
        IPlayBackController playBackController = proxy.getPlayBackController();
        if (!playBackController.isPlayBackStopped()) {
            PlaybackController controller = videoPage.getPlaybackController().getPlaybackHandler().getController();
            if (playBackController.isPaused()) {
                portraitPlaybackButton.setImageResource(R.mipmap.business_av_pause_n_white);
                isPlaying = true;
                if (null != landscapePlaybackButton)
                    landscapePlaybackButton.setImageResource(R.mipmap.business_av_pause_n_white);
                Context context = videoPage.getContext();
                // The resume message, the sub-window playing flag, the statistics report and
                // toggleSpeed run only when the window manager does not already count this window
                // as playing.
                if (!AugustusWindowManager.getInstance().isSubWindowPlaying(proxy)) {
                    CameraInfo info = getCurrentCameraInfo();
                    if (info != null) {
                        info.getSerialNumber();
                    }
                    if (context != null) {
                        proxy.postMessage(true, context.getString(R.string.business_av_kResuming));
                    }
                    AugustusWindowManager.getInstance().setSubWindowPlaying(proxy, true);
                    DeviceMainStatistics.reportPlayOperation("暂停");
                    controller.toggleSpeed(proxy);
                }
            } else {
                portraitPlaybackButton.setImageResource(R.mipmap.business_av_playback_play_icon);
                isPlaying = false;
                if (null != landscapePlaybackButton)
                    landscapePlaybackButton.setImageResource(R.mipmap.business_av_playback_play_icon);
                DeviceMainStatistics.reportPlayOperation("暂停");
                controller.toggleSpeed(proxy);
            }
        }
    }


    /**
     * The flag chooses which bar to hide: true hides the landscape bar if it has been built, and
     * false hides the portrait bar.
     */
    public void setPortraitBottomHidden(boolean isPreviewing) {
        if (isPreviewing) {
            if (landscapeBottomLayout != null) {
                landscapeBottomLayout.setVisibility(View.GONE);
            }
        } else {
            portraitBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and wires the landscape bar on first use, then shows it unless setHiddenState(true)
     * is in force. The portrait bar follows the same hidden rule.
     */
    public void setBottomLayoutVisible(boolean isPreviewing) {
        if (isPreviewing) {
            if (landscapeBottomLayout == null) {
                initViews();
                bindListeners();
                bindVirtualTipListeners();
            }
            if (landscapeBottomLayout != null && !hidden) {
                landscapeBottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!hidden) {
                portraitBottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hiding acts at once on the bar of the current mode. Un-hiding shows a bar again only when
     * the page is full screen, and goes through setBottomLayoutVisible so the landscape bar can be
     * built on demand.
     */
    public void setHiddenState(boolean toBeHidden) {
        hidden = toBeHidden;
        if (toBeHidden) {

            if (videoPage.isPreviewing()) {
                if (landscapeBottomLayout != null) {
                    landscapeBottomLayout.setVisibility(View.GONE);
                }
            } else {
                portraitBottomLayout.setVisibility(View.GONE);
            }
        } else {
            if (videoPage.isFullScreen()) {
                setBottomLayoutVisible(videoPage.isPreviewing());
            }
        }
    }

    /**
     * Null until the landscape bar has been inflated, as is the time bar from getTimeBarView.
     */
    public TextView getShowTimeText() {
        return showTimeText;
    }

    public AugustusTimeBarView getTimeBarView() {
        return timeBarView;
    }

    /**
     * 获取正在回放/或者预览当前的摄像头
     *
     * @return 摄像头信息对象{@link CameraInfo}
     */
    private CameraInfo getCurrentCameraInfo() {
        return PlayCameraManager.getInstance().getCurrentCamera();
    }

    /**
     * 时间轴控件开始滑动
     */
    @Override
    public void onOperating() {
        Log.i("PlayBackControlFragment", "onStart");
        // Any drag on the time bar switches the page to full screen.
        videoPage.enterFullScreen();
    }

    /**
     * 时间轴控件滑动结束
     */
    @Override
    public void onOperateEnd() {
        Log.i("PlayBackControlFragment", "onFinish");
    }

    /**
     * 时间轴控件缩放结束
     */
    @Override
    public void onScaleEnd() {
        Log.i("PlayBackControlFragment", "onScaleEnd");
        DeviceMainStatistics.reportTimeBarOperation("缩放时间轴");
    }


    private void applyRecordFiles(List<SearchFileParam.RecordFile> files) {
        if (files != null && !files.isEmpty()) {
            // The range covers the calendar day of the last file: its start time cut back to
            // midnight in the default time zone, plus 24 hours. For example, a last file starting
            // at 14:30 gives a range from 00:00 that day to 00:00 the next day.
            SearchFileParam.RecordFile lastFile = files.get(files.size() - 1);
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(lastFile.getStartTime().getTimeInMillis());
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            long endM = start.getTimeInMillis() + 24 * 60 * 60 * 1000;
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(endM);
            timeBarView.setRange(start, end);
            List<AugustusFileInfo> fileInfos = new LinkedList<>();
            AugustusFileInfo info = null;
            // Each record file becomes one segment, in list order. The list is not sorted here, so
            // the first and last entries are used as given.
            for (SearchFileParam.RecordFile recordFile : files) {
                info = new AugustusFileInfo(recordFile.getStartTime(),
                        recordFile.getEndTime());
                fileInfos.add(info);
            }
            timeBarView.getTimeBarController().setFileInfoList(fileInfos);

            // 时间轴指针跳转到第一条录像开始的地方
            SearchFileParam.RecordFile firstFile = files.get(0);
            timeBarView.getTimeBarController().setCurrentTime(firstFile.getStartTime().getTime());
        } else {
            // 录像文件为空，直接跳转到当前时间
            timeBarView.getTimeBarController().setCurrentTime(Calendar.getInstance().getTime());
        }
    }


    /**
     * 选择的时间点
     *
     * @param time       时间点
     * @param triggerEnd 当前回调的由缩放触发
     */
    @Override
    public void onTimePicked(Calendar time, boolean triggerEnd) {
        //结束滑动时选择时间
        showTimeText.setVisibility(View.GONE);
        // The pointer always moves, but playback is asked to seek only when the time bar holds at
        // least one file. triggerEnd chooses which statistics label is reported.
        timeBarView.getTimeBarController().setCurrentTime(time.getTime());
        if (timeBarView.getTimeBarController().getFileCount() != 0) {
            DeviceMainStatistics.reportTimeBarOperation(triggerEnd ? "缩放时间轴" : "时间滑块调节");
            videoPage.getPlaybackController().getPlaybackHandler().onTimePicked(time, triggerEnd);
        }
    }

    /**
     * 正在移动时间轴
     *
     * @param time 时间
     */
    @Override
    public void onMoveTime(long time) {
        // During a drag the label shows the formatted time and the playback handler receives each
        // position; onTimePicked hides the label again.
        showTimeText.setVisibility(View.VISIBLE);
        String timeShow = AugustusTimeUtils.formatTime(time);
        showTimeText.setText(timeShow);
        videoPage.getPlaybackController().getPlaybackHandler().onMoveTime(time);
    }

}
