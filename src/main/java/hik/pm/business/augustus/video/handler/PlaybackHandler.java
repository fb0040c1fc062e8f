/*
 * Drives the playback page of a device detail screen: it sets up one playback window, its toolbar
 * and a time bar, and turns gestures, toolbar taps and time-bar picks into calls on a
 * PlaybackController. Shared time state ties the methods together. rangeStart and rangeEnd hold
 * the searched range, usually one local day, and currentTime holds the playback position.
 * bindDefaultWindow, startPlayback, selectCamera and the time-bar callbacks set this state, and
 * startAllPlayback, startPlay and isSameRange read it. The one-shot needSeekOnStart flag makes the
 * next startAllPlayback seek to currentTime instead of starting plainly. The class also adds up
 * live and playback viewing time for statistics and pushes recorded-file spans into whichever time
 * bar attachTimeBar last supplied.
 */
package hik.pm.business.augustus.video.handler;

import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.authorization.AuthorizationManager;
import hik.pm.business.augustus.video.controller.PlaybackController;
import hik.pm.business.augustus.video.dialog.InputVerifyCodeDialog;
import hik.pm.business.augustus.video.entity.AugustusWindowInfo;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.handler.videolevel.PlaybackBottomToolbarHandler;
import hik.pm.business.augustus.video.impl.OnPlayBackCallbackImpl;
import hik.pm.business.augustus.video.main.AugustusContents;
import hik.pm.business.augustus.video.main.IPlaybackPageDelegate;
import hik.pm.business.augustus.video.main.MainViewModel;
import hik.pm.business.augustus.video.main.SingleViewHandler;
import hik.pm.business.augustus.video.manager.AugustusWindowManager;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.util.AugustusTimeUtils;
import hik.pm.business.augustus.video.util.ScreenWakeAndLockUtil;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.statistics.DeviceMainStatistics;
import hik.pm.widget.augustus.timebar.AugustusFileInfo;
import hik.pm.widget.augustus.timebar.AugustusTimeBarView;
import hik.pm.widget.augustus.timebar.IAugustusTimeBarController;
import hik.pm.widget.augustus.timebar.OnTimePickedCallBack;
import hik.pm.widget.augustus.toolbar.AugustusToolBarViewItemData;
import hik.pm.widget.augustus.toolbar.IAugustusNewToolBarController;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import hik.pm.widget.augustus.window.display.enums.WINDOW_MODE;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.view.touchs.OnDisplayTouchListener;
import hik.pm.widget.augustus.window.view.AugustusWindowWithoutOSD;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 回放页相关的处理事件
 */
public class PlaybackHandler extends BaseHandler<PlaybackController, IIPCDetailPageCompact> implements IPlaybackPageDelegate, OnTimePickedCallBack
{
    /**
     * Only initPlayer sets this, to single-window mode.
     */
    private WINDOW_MODE windowMode;
    /**
     * Created in initToolBar and dereferenced without null checks by setLandscape, showErrorView,
     * onPageVisibilityChanged and others, so initToolBar must run before them.
     */
    private PlaybackBottomToolbarHandler toolbarHandler;
    /**
     * Created lazily and only once in setWindowList; attachTimeBar dereferences it unguarded, so
     * setWindowList must run before attachTimeBar.
     */
    private OnPlayBackCallbackImpl playbackCallback;
    /**
     * Looked up by the first landscape switch only; once it is non-null, later landscape switches
     * return before re-binding the child views below.
     */
    private View landscapeBottomView;
    /**
     * This field and the next three are bound from landscapeBottomView, or from the toolbar
     * handler, during that first landscape switch.
     */
    private ImageView playControlIcon;
    private TextView flowSpeedText;
    private ImageView soundIcon;
    private AugustusTimeBarView landscapeTimeBar;
    /**
     * The time bar most recently handed to attachTimeBar.
     */
    private AugustusTimeBarView timeBarView;
    /**
     * Epoch milliseconds bounding the record range, normally a local midnight and 86,400,000 ms
     * later; isSameRange compares against these exactly and startPlay never seeks before
     * rangeStart.
     */
    private long rangeStart;
    private long rangeEnd;

    /**
     * Null until attachTimeBar receives a non-null text view, so every write to it is
     * null-guarded.
     */
    private TextView timeLabel;
    /**
     * While true, updateCurrentTime still stores the position but leaves the label text alone.
     */
    private boolean timeUpdateSuspended;
    /**
     * Set whenever currentTime is chosen as a start target, in bindDefaultWindow with a date,
     * startPlayback with a calendar and selectCameraAndPlayRange; startAllPlayback clears it.
     */
    private boolean needSeekOnStart;
    /**
     * Comes from attachTimeBar; setRecordFiles drops file lists while it is null, and
     * setWindowList may hand OnPlayBackCallbackImpl a null here if no time bar has been attached
     * yet.
     */
    private IAugustusTimeBarController timeBarController;
    private FrameLayout videoContainer;
    private ViewGroup portraitOverlay;
    private LinearLayout sdFormatLayout;
    private TextView sdFormatText;

    /**
     * Playback position in epoch milliseconds; onScroll shifts it, updateCurrentTime overwrites it
     * and startPlay resumes from it minus 5 s.
     */
    private long currentTime;
    //提供给外部的回调接口
    private IHandlerPlayBack handlerPlayBack;
    /**
     * True until the first startPlay. After that, startPlay resumes by seeking instead of
     * starting, and startPlayback enables enlarging on the window.
     */
    private boolean notStarted = true;

    public PlaybackHandler(IIPCDetailPageCompact detailPage, String taskTagDevice)
    {
        super(detailPage, taskTagDevice);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        videoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        windowView = (AugustusWindowWithoutOSD) findViewById(R.id.playback_window_container);
        // Registers the playback window with the shared SingleViewHandler instance.
        SingleViewHandler.Companion.getInstance().setPlayBackWindow(windowView);
        portraitOverlay = (ViewGroup) findViewById(R.id.clPortraitOverlay);
        sdFormatLayout = (LinearLayout) findViewById(R.id.sd_format_layout);
        sdFormatText = (TextView) findViewById(R.id.sd_format_tv);
        // Portrait height comes from videoHeight; setLandscapeLayout switches the container
        // between this and MATCH_PARENT.
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.height = videoHeight;
        videoContainer.setLayoutParams(params);
    }

    @Override
    protected void initToolBar()
    {
        super.initToolBar();
        // Five items per sheet, the same count getPrimaryItemCount returns.
        toolBarView.getToolBarController().setMaxItemCountOneSheet(5);
        // Controller and toolbar handler are built here with the windowView found in initViews, so
        // initViews must run first.
        controller = new PlaybackController(this);
        toolbarHandler = new PlaybackBottomToolbarHandler(detailPage);
        toolbarHandler.setWindowProxy(windowView);
    }

    @Override
    protected void updateToolBarData(List<AugustusToolBarViewItemData> listData)
    {
        // Items are appended to the caller's list, not replacing it. Previewing gets three items
        // (capture, record, fish-eye) and points the playback callback at the landscape toolbar
        // controller; otherwise four items, adding voice talk.
        if (detailPage.isPreviewing())
        {
            // Null until setWindowList has run, in which case the landscape controller is not
            // handed over.
            if (playbackCallback != null)
            {
                playbackCallback.setSecondaryToolBarController(landscapeToolBarController);
            }

            AugustusToolBarViewItemData itemData = new AugustusToolBarViewItemData(TOOLBAR_ITEM.CAPTURE_PIC, false,
                    R.drawable.business_av_landscape_capturepic_selector,
                    R.drawable.business_av_landscape_capturepic_selector);
            listData.add(itemData);

            itemData = new AugustusToolBarViewItemData(TOOLBAR_ITEM.RECORD, false,
                    R.drawable.business_av_landscape_record_selector,
                    R.drawable.business_av_landscape_record_selector);
            listData.add(itemData);

            itemData = new AugustusToolBarViewItemData(TOOLBAR_ITEM.FISH_EYE, false,
                    R.drawable.business_av_liveview_fish_landscape_selector,
                    R.drawable.business_av_liveview_fish_selector);
            listData.add(itemData);
        }
        else
        {
            AugustusToolBarViewItemData itemData;

            itemData = new AugustusToolBarViewItemData(TOOLBAR_ITEM.CAPTURE_PIC, false,
                    R.drawable.business_av_liveview_capturepic_selector,
                    R.drawable.business_av_landscape_capturepic_selector);
            listData.add(itemData);

            itemData = new AugustusToolBarViewItemData(TOOLBAR_ITEM.RECORD, false,
                    R.drawable.business_av_liveview_record_selector,
                    R.drawable.business_av_landscape_record_selector);
            listData.add(itemData);

            itemData = new AugustusToolBarViewItemData(TOOLBAR_ITEM.VOICE_TALK, false,
                    R.drawable.business_av_liveview_intercom_selector,
                    R.drawable.business_av_landscape_voicetalk_selector);
            listData.add(itemData);

            itemData = new AugustusToolBarViewItemData(TOOLBAR_ITEM.FISH_EYE, false,
                    R.drawable.business_av_liveview_fish_selector,
                    R.drawable.business_av_liveview_fish_landscape_selector);
            listData.add(itemData);
        }
    }


    @Override
    protected void bindDefaultWindow()
    {
        super.bindDefaultWindow();
        // With a selected date, the whole local day containing it becomes the range and the date
        // itself becomes the seek target. Example: 14:30:00 gives rangeStart at that day's
        // 00:00:00.000, rangeEnd 86,400,000 ms later and currentTime 14:30:00.
        Date date = detailPage.getPlaybackController().getSelectedDate();
        if (date != null)
        {
            needSeekOnStart = true;
            currentTime = date.getTime();
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(currentTime);
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            // The fields are written here directly; setTimeRange writes them again and copies them
            // into CameraInfo only when a current camera exists.
            long startTime = rangeStart = startCal.getTimeInMillis();
            long endTime = rangeEnd = startTime + 24 * 60 * 60 * 1000L;
            setTimeRange(startTime, endTime);
        }
        else
        {
            // Without a date the range is today and playback starts at midnight, with no pending
            // seek.
            initDefaultTimeRange();
        }
    }

    @Override
    protected void initListeners()
    {
        super.initListeners();
    }

    @Override
    protected void setWindowList(List<IAugustusWindowProxy> windowList)
    {
        // Built once; later calls keep the first callback and its original controllers.
        if (playbackCallback == null)
        {
            playbackCallback = new OnPlayBackCallbackImpl(this, timeBarController, toolBarController, toolbarHandler);
            windowView.getPlayBackController().setPlayBackCallback(playbackCallback);
        }
        // Each call builds a new listener, which replaces the previous one on the window.
        displayTouchListener = new OnDisplayTouchListener()
        {
            @Override
            public void onGestureSingleClick()
            {
            }

            @Override
            public void onGestureDoubleClick()
            {
                // The zoom gestures act only on a window that has a parameter bound. Double click
                // closes digital zoom, touch down opens it, and onZoom moves the zoom rectangle.
                if (currentWindow != null && currentWindow.getAugustusParam() != null)
                {
                    currentWindow.getLivePlayController().closeDigitalZoom();
                }
            }

            @Override
            public void onGestureDown()
            {
                if (currentWindow != null && currentWindow.getAugustusParam() != null)
                {
                    currentWindow.getLivePlayController().openDigitalZoom();
                }
            }

            @Override
            public void onZoom(RectF currRect, RectF newRect, float scaleFactor)
            {
                if (currentWindow != null && currentWindow.getAugustusParam() != null)
                {
                    currentWindow.getLivePlayController().setZoomRect(currRect, newRect);
                }
            }

            @Override
            public void onScroll(int scrollX)
            {
                // Each scroll unit moves playback by 375 ms, so scrollX = 8 moves 3,000 ms forward
                // and a negative value moves back. currentTime shifts even with no bound window
                // and is not clamped to the range.
                currentTime += 375L * scrollX;
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(currentTime);
                if (currentWindow != null && currentWindow.getAugustusParam() != null)
                {
                    DeviceMainStatistics.reportPlayTimeBarOperation("画面上左右滑动");
                    currentWindow.getPlayBackController().setStartTime(time);
                }
            }

            @Override
            public void onTouchDown(MotionEvent ev)
            {
                // Down events go to the inherited gesture detector.
                gestureDetector.onTouchEvent(ev);
            }

            @Override
            public void onTouchUp(MotionEvent ev)
            {
                // Only while previewing, touch-up toggles the overlay through the debounced
                // onSingleTap.
                if (detailPage.isPreviewing())
                {
                    onSingleTap();
                }
            }
        };

        windowView.setOnDisplayTouchListener(displayTouchListener);
        // Opens the SD page for the current camera's address. It returns silently when the
        // front-back API is not registered or no camera is current.
        sdFormatText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IFrontBackApi frontBackApi = Gaia.getApi(IFrontBackApi.class);
                if (frontBackApi == null)
                {
                    return;
                }
                CameraInfo cameraInfo = getCurrentCameraInfo();
                if (cameraInfo == null)
                {
                    return;
                }
                String devSerial = cameraInfo.getAddress();
                frontBackApi.startSDPage(detailPage.getContext(), devSerial);
            }
        });
    }

    @Override
    protected void onToolBarItemSelected(View itemView, TOOLBAR_ITEM tool, AugustusToolBarViewItemData data,
                                         IAugustusWindowProxy curWindow)
    {
        switch (tool)
        {
            case STOP_ALL:
                DeviceMainStatistics.reportPlayOperation("停止");
                controller.onWindowStopped(curWindow);
                break;
            case PLAY_SPEED_SLOW:
                controller.slowForward(curWindow);
                break;
            case PLAY_PAUSE:
                // Taps are ignored while seeking. When paused and the sub-window is not yet marked
                // playing, the code shows a resuming message, disables the toolbar, marks the
                // window playing and toggles. When paused and already marked, nothing happens.
                // When not paused, it simply toggles.
                if (!curWindow.getPlayBackController().isSeeking())
                {
                    if (curWindow.getPlayBackController().isPaused())
                    {
                        if (!AugustusWindowManager.getInstance().isSubWindowPlaying(curWindow))
                        {
                            CameraInfo cameraInfo = getCurrentCameraInfo();
                            if (cameraInfo != null)
                            {
                                cameraInfo.getSerialNumber();
                            }
                            if (getContext() != null)
                            {
                                curWindow.postMessage(true, getContext().getString(R.string.business_av_kResuming));
                            }
                            // Passing null selects setupToolBar's not-playing branch, which
                            // disables every item except SCREEN_MODE and STOP_ALL.
                            setupToolBar(null, toolBarController);
                            AugustusWindowManager.getInstance().setSubWindowPlaying(curWindow, true);
                            DeviceMainStatistics.reportPlayOperation("暂停");
                            controller.toggleSpeed(curWindow);
                        }
                        break;
                    }
                    DeviceMainStatistics.reportPlayOperation("暂停");
                    controller.toggleSpeed(curWindow);
                }
                break;
            case PLAY_SPEED_FAST:
                controller.fastForward(curWindow);
                break;
            default:
                break;
        }
    }

    /**
     * 开始回放
     */
    public void startPlayback(Calendar calendar)
    {
        // The window is shown before the permission check, so a missing permission leaves it
        // visible behind the error view.
        windowView.setVisibility(View.VISIBLE);
        if (!hasPlayPermission())
        {
            showErrorView(AugustusContents.NO_DEVICE_TRUSTEESHIP_PERMISSION);
            return;
        }
        // Sub-windows are rebuilt from scratch: one info per window, and only the selected window
        // gets the current camera.
        AugustusWindowManager.getInstance().clearSubWindows();
        if (calendar != null)
        {
            currentTime = calendar.getTimeInMillis();
            needSeekOnStart = true;
            // The caller's Calendar is changed in place to local midnight after currentTime is
            // taken, so afterwards it holds the day start, not the picked time.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            rangeStart = calendar.getTimeInMillis();
            rangeEnd = rangeStart + 24 * 60 * 60 * 1000L;
        }
        List<IAugustusWindowProxy> windows = getWindowList();
        ArrayList<AugustusWindowInfo> windowInfoList = new ArrayList<>();
        for (IAugustusWindowProxy windowProxy : windows)
        {
            CameraInfo cameraInfo = null;
            if (windowProxy.isSelected())
            {
                cameraInfo = PlayCameraManager.getInstance().getCurrentCamera();
            }
            AugustusWindowInfo info = new AugustusWindowInfo();
            info.setWindowProxy(windowProxy);
            info.setCameraInfo(cameraInfo);
            info.setSelected(false);
            windowInfoList.add(info);
        }
        if (!windowInfoList.isEmpty())
        {
            AugustusWindowManager.getInstance().addSubWindows(windowInfoList);
        }
        if (currentWindow != null)
        {
            // Enlarging is allowed only once startPlay has run at least once.
            currentWindow.setEnlargeEnabled(!notStarted);
        }
        checkMobileNetworkAndPlay();
        applyToolBarItems();

    }

    public void isLiveViewController()
    {
        // Hides the window, stops the current window through stopAllPlayback (which also dismisses
        // the verify-code dialog), then lets the screen turn off again.
        Log.d("PlaybackHandler", "onStop");
        windowView.setVisibility(View.GONE);
        stopAllPlayback();
        ScreenWakeAndLockUtil.getInstance().setKeepScreenOn(false);
    }

    /**
     * Static, so the 500 ms debounce is shared by every PlaybackHandler instance.
     */
    private static long lastToggleTime;

    @Override
    protected void onSingleTap()
    {
        // A tap within 500 ms of the last accepted tap is dropped, and a dropped tap does not move
        // lastToggleTime. Example: taps at 1000, 1300 and 1600 ms give accept, drop, accept (1600
        // − 1000 = 600).
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastToggleTime) < 500L)
        {
            return;
        }
        lastToggleTime = now;
        // Cancels any auto-hide still pending from onAttach before toggling.
        hideLandscapeBarHandler.removeCallbacksAndMessages(null);
        Log.d("PlaybackHandler", "toggleOverlayLayout2");
        detailPage.exitFullScreen();
        setupToolBar(windowView, toolBarController);
        if (!hideLandscapeBarHandler.isHideLandscapeBar())
        {
            hideLandscapeBarHandler.setHideLandscapeBar(true);
        }
        else
        {
            hideLandscapeBarHandler.setHideLandscapeBar(false);
        }

    }

    @Override
    protected void onAttach()
    {
        // Only previewing pages auto-hide. Pending callbacks are cleared first so repeated
        // attaches leave one 5-second timer, and the destroyed check stops it acting after
        // teardown.
        if (!detailPage.isPreviewing())
        {
            return;
        }
        hideLandscapeBarHandler.removeCallbacksAndMessages(null);
        hideLandscapeBarHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (destroyed)
                {
                    return;
                }
                hideOverlayIfPlaying();
            }
        }, 5000L);
    }

    private void hideOverlayIfPlaying()
    {
        // Previewing is checked again when the timer fires, since the mode can change during the 5
        // s.
        if (detailPage.isPreviewing())
        {
            hideOverlay();
        }
    }

    private void hideOverlay()
    {
        if (landscapeTitleRootView != null)
        {
            landscapeTitleRootView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setupToolBar(IAugustusWindowProxy windowProxy, IAugustusNewToolBarController tbController)
    {
        // With a playing window, each item except VOICE_TALK is enabled as AuthorizationManager
        // allows, and VOICE_TALK is left as it was. With null or a non-playing window, everything
        // except SCREEN_MODE and STOP_ALL is disabled, which is how callers force the idle state.
        if (windowProxy != null && windowProxy.getPlayBackController().isPlaying())
        {
            for (TOOLBAR_ITEM item : TOOLBAR_ITEM.values())
            {
                GaiaLog.debug("dev real_play 回放", "开始刷新===== ：" + item.name());
                if (item.equals(TOOLBAR_ITEM.VOICE_TALK))
                {
                    continue;
                }
                boolean enable = AuthorizationManager.getInstance().isSupportedInPlayback(windowProxy, item);
                tbController.setItemEnabled(item, enable);
                if (item.equals(TOOLBAR_ITEM.FISH_EYE))
                {
                    GaiaLog.debug("dev", "判断333===== ：" + enable);
                }
            }
        }
        else
        {
            for (TOOLBAR_ITEM item : TOOLBAR_ITEM.values())
            {
                if (item.equals(TOOLBAR_ITEM.SCREEN_MODE) || item.equals(TOOLBAR_ITEM.STOP_ALL))
                {
                    continue;
                }
                GaiaLog.debug("dev no_play 回放", "开始刷新===== ：" + item.name() + "状态++false");
                tbController.setItemEnabled(item, false);
            }
        }
    }

    @Override
    public void onPageVisible(boolean visible)
    {
        super.onPageVisible(visible);
        // The window is made visible whatever the flag says, and the layout follows the previewing
        // state, with previewing taking the landscape layout.
        windowView.setVisibility(View.VISIBLE);
        setLandscapeLayout(detailPage.isPreviewing());
    }

    @Override
    public void startPlay()
    {
        Log.d("PlaybackHandler", "startPlay1");
        GaiaLog.error("PlaybackHandler", "WTF PlaybackHandler startPlay !mFragment.isFragmentHidden()");
        // The first call starts playback. Later calls resume 5 s before currentTime, clamped to
        // rangeStart. Example: with rangeStart at 00:00, a currentTime of 10:00:03 seeks to
        // 09:59:58, and 00:00:02 seeks to 00:00:00.
        if (!notStarted)
        {
            GaiaLog.error("PlaybackHandler", "WTF PlaybackHandler startPlay mHasStart");
            CameraInfo cameraInfo = getCurrentCameraInfo();
            if (cameraInfo != null)
            {
                GaiaLog.error("PlaybackHandler", "WTF PlaybackHandler startPlay mHasStart getPlaybackParam() != null");
                Calendar calendar = Calendar.getInstance();
                long seekTime = currentTime - 5000L >= rangeStart ? currentTime - 5000L : rangeStart;
                calendar.setTimeInMillis(seekTime);
                controller.onPlayTimeChanged(getCurrentWindow(), calendar);
            }
        }
        else
        {
            GaiaLog.error("PlaybackHandler", "WTF PlaybackHandler startPlay !mHasStart");
            notStarted = false;
            Log.d("PlaybackHandler", "startPlay2");
            startAllPlayback();
        }

    }

    @Override
    protected void startCloudPlay()
    {
        // Cloud playback takes the same start-or-resume path.
        startPlay();
    }

    @Override
    public void onPageVisibilityChanged(boolean isVisibleToUser)
    {
        super.onPageVisibilityChanged(isVisibleToUser);
        // When shown, any live recording on the current window is stopped. When hidden, the
        // default window is rebound, which resets the range to the selected date or to today, and
        // the listeners are set up again.
        toolbarHandler.onVideoModeChanged(isVisibleToUser);
        if (isVisibleToUser)
        {
            resetCaptureView();
            if (getCurrentWindow() != null && getCurrentWindow().getLivePlayController().isRecording())
            {
                Log.d("PlaybackHandler", "关闭录屏");
                getCurrentWindow().getLivePlayController().stopRecord();
            }
        }
        else
        {
            bindDefaultWindow();
            initListeners();
        }

    }

    @Override
    public void setLandscape(boolean isLandscape)
    {
        // Layout, duration counting and time-bar moves happen only when the page is not online;
        // records are reloaded in every case.
        if (!detailPage.isOnline())
        {
            super.setLandscape(isLandscape);
            setLandscapeLayout(isLandscape);
            //横竖屏切换时记录时间
            accumulateDuration(isLandscape);
            if (isLandscape)
            {
                // In landscape the toolbar handler's time bar becomes the active one, taking the
                // label text and the record files with it.
                updateToolbarLayout();
            }
        }
        toolbarHandler.loadRecords(isLandscape);
    }


    @Override
    public void showErrorView(AugustusContents contents)
    {
        super.showErrorView(contents);
        Log.d("PlaybackHandler", "showErrorView:" + contents.name());
        // Hides the toolbar handler's controls; initErrorView shows them again.
        toolbarHandler.setHiddenState(true);
    }

    private void updateToolbarLayout()
    {
        attachTimeBar(toolbarHandler.getTimeBarView(), toolbarHandler.getShowTimeText());
    }


    @Override
    public void onPageStop()
    {
        Log.d("PlaybackHandler", "onStop");
        // Playback is stopped before the base class handles the page stop.
        stopAllPlayback();
        super.onPageStop();
    }


    @Override
    protected void initPlayer()
    {
        windowMode = WINDOW_MODE.WINDOW_MODE_ONE;
    }

    @Override
    public void onTimePicked(Calendar cal, boolean isTimeBarReset)
    {
        // The statistics label depends on whether the pick came from zooming the bar, and goes to
        // the playback or the live counter depending on previewing.
        String from = "时间滑块调节";
        if (isTimeBarReset)
        {
            from = "缩放时间轴";
        }
        if (detailPage.isPreviewing())
        {
            DeviceMainStatistics.reportPlayTimeBarOperation(from);
        }
        else
        {
            DeviceMainStatistics.reportTimeBarOperation(from);
        }

        controller.onTimePicked(getCurrentWindow(), cal);
        // Previewing hides the label once the pick is done; onMoveTime shows it again while
        // dragging.
        if (timeLabel != null && detailPage.isPreviewing())
        {
            timeLabel.setVisibility(View.GONE);
        }

    }

    @Override
    public void onMoveTime(long timeMillions)
    {
        // Formats in the default time zone with a new formatter each call, e.g. 14:05:09, and
        // shows the label during a drag.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String formatStr = formatter.format(new Date(timeMillions));
        if (timeLabel != null)
        {
            timeLabel.setText(formatStr);
            timeLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择摄像头后直接播放回放
     */
    public void selectCameraAndPlay(String address, int channelNo)
    {
        // Keeps the current range and starts without forcing a seek, though a seek still pending
        // from earlier is honoured.
        selectCamera(address, channelNo, rangeStart, rangeEnd);
        Log.d("PlaybackHandler", "selectCameraStartPlayback1");
        startAllPlayback();
    }

    /**
     * 选择摄像头及时间范围后直接播放回放
     */
    public void selectCameraAndPlayRange(String address, int channelNo, long startTime, long endTime)
    {
        Log.d("PlaybackHandler", "selectCameraStartPlayback2");
        // selectCamera stores the new range even when the camera lookup fails or no window is
        // current.
        selectCamera(address, channelNo, startTime, endTime);
        // the new range plays from its start, so from its first recording (with no time to seek to, the
        // record search starts at now, after the range)
        currentTime = startTime;
        needSeekOnStart = true;
        startAllPlayback();
    }

    /**
     * 暂停更新时间标签
     */
    public void setCaptureClickListener()
    {
        // Only suspends label updates; positions are still recorded, and resetCapture resumes
        // display.
        timeUpdateSuspended = true;
    }

    public void resetCaptureView()
    {
    }

    public void resetCapture()
    {
        timeUpdateSuspended = false;
    }


    public void clearSavedVerifyCode()
    {
        // Replay restarts from the camera's stored start time, or from the default playback time
        // when that is not positive. The external listener is told the time before the controller
        // is called.
        CameraInfo cameraInfo = getCurrentCameraInfo();
        if (cameraInfo != null)
        {
            GaiaLog.error("PlaybackHandler", "WTF PlaybackHandler startPlay mHasStart getPlaybackParam() != null");

            long startTime = getCurrentCameraInfo().getStartTime();
            Calendar time;
            if (startTime > 0L)
            {
                time = Calendar.getInstance();
                time.setTimeInMillis(startTime);
            }
            else
            {
                time = AugustusTimeUtils.getDefaultPlaybackTime();
            }
            if (handlerPlayBack != null)
            {
                handlerPlayBack.onPlaybackTimeSet(time);
            }
            controller.onPlayTimeChanged(getCurrentWindow(), time);
        }

    }

    /**
     * The listener is notified only by clearSavedVerifyCode.
     */
    public void setHandlerPlayBack(IHandlerPlayBack handlerPlayBack)
    {
        this.handlerPlayBack = handlerPlayBack;
    }

    /**
     * 用验证码重新播放
     */
    @Override
    public void retryPlayWithCode(String verifyCode)
    {
        // Retries the current window with the entered verification code.
        IAugustusWindowProxy currentWindow = getCurrentWindow();
        controller.verifyAndStart(currentWindow, verifyCode);
    }

    @Override
    public void showCaptureAnimation(boolean isSuccess, String filePath)
    {
        // The animation, and likewise onPageResume below, reach the base class only when
        // isForeground is false.
        if (!isForeground)
        {
            super.showCaptureAnimation(isSuccess, filePath);
        }
    }

    @Override
    public void onPageResume()
    {
        if (!isForeground)
        {
            super.onPageResume();
        }
    }

    public void updateCurrentTime(long time)
    {
        // The position is always stored; the label text changes only when updates are not
        // suspended and the label is visible.
        Log.d("PlaybackHandler", "updateCurrTime:" + time);
        currentTime = time;
        String currentTime = AugustusTimeUtils.formatTime(this.currentTime);

        if (!timeUpdateSuspended)
        {
            if (timeLabel != null && timeLabel.getVisibility() == View.VISIBLE)
            {
                timeLabel.setText(currentTime);
            }
        }

    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // The play button acts only after playback has finished: it hides the mobile-data layout
        // and replays from the range start through clearSavedVerifyCode.
        if (view.getId() == R.id.play_button)
        {
            if (currentErrorContents == AugustusContents.PLAYBACK_FINISH)
            {
                mobileLackVideoLayout.setVisibility(View.GONE);
                clearSavedVerifyCode();
            }
        }
    }

    public boolean isSameRange(long startTime, long endTime)
    {
        // Both ends must match to the millisecond. Example: a search from the stored midnight to
        // the midnight 86,400,000 ms later returns true, and any 1 ms difference returns false.
        // The four log lines show the compared times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        GaiaLog.info("PlaybackHandler", "search startTime : " + sdf.format(new Date(startTime)));
        GaiaLog.info("PlaybackHandler", "search endTime :" + sdf.format(new Date(endTime)));
        GaiaLog.info("PlaybackHandler", "startTime : " + sdf.format(new Date(rangeStart)));
        GaiaLog.info("PlaybackHandler", "endTime : " + sdf.format(new Date(rangeEnd)));
        if (startTime != rangeStart || endTime != rangeEnd)
        {
            return false;
        }
        return true;
    }

    private void setLandscapeLayout(boolean isLandscape)
    {
        // Nothing changes while isForeground is set. Otherwise the container fills its parent and
        // the toolbar is hidden before the early return, so later landscape switches still apply
        // the layout and only skip re-binding.
        if (isLandscape)
        {
            if (isForeground)
            {
                return;
            }
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(params);
            toolBarView.setVisibility(View.GONE);
            if (landscapeBottomView == null)
            {
                landscapeBottomView = findViewById(R.id.landscape_bottom_playback_view);
            }
            else
            {
                return;
            }

            // The layout may lack this view, in which case no controls are bound.
            if (landscapeBottomView == null)
            {
                return;
            }
            playControlIcon = (ImageView) landscapeBottomView.findViewById(R.id.ivPlaybackControl);
            flowSpeedText = (TextView) landscapeBottomView.findViewById(R.id.tvLandscapeFlowSpeed);
            soundIcon = (ImageView) landscapeBottomView.findViewById(R.id.ivLandscapeSound);
            landscapeTimeBar = toolbarHandler.getTimeBarView();
        }
        else
        {

            if (isForeground)
            {
                return;
            }
            // Portrait restores the fixed video height and shows the toolbar again.
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = videoHeight;
            videoContainer.setLayoutParams(params);
            toolBarView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected boolean isPlayerAvailable()
    {
        // The player counts as available only when the current window is neither talking nor
        // capturing as the main window.
        IAugustusWindowProxy currentWindow = getCurrentWindow();
        boolean b = !AugustusWindowManager.getInstance().isMainWindowTalk(currentWindow);
        boolean b1 = !AugustusWindowManager.getInstance().isMainWindowCapture(currentWindow);
        return b && b1;
    }

    public PlaybackController getController()
    {
        return controller;
    }

    @Override
    protected int getPrimaryItemCount()
    {
        return 5;
    }

    @Override
    protected int getSecondaryItemCount()
    {
        return -1;
    }

    private void initDefaultTimeRange()
    {
        // Today's local midnight and the following 86,400,000 ms. currentTime starts at midnight,
        // and the fields are set here even when no camera exists.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long start = rangeStart = calendar.getTimeInMillis();
        long end = rangeEnd = start + 24 * 60 * 60 * 1000L;
        currentTime = start;
        setTimeRange(start, end);
    }

    public void setTimeRange(long start, long end)
    {
        // Without a current camera nothing changes; with one, the fields and the camera's start
        // and end times are updated together.
        CameraInfo cameraInfo = getCurrentCameraInfo();
        if (cameraInfo != null)
        {
            rangeStart = start;
            rangeEnd = end;
            cameraInfo.setStartTime(start);
            cameraInfo.setEndTime(end);
        }
    }

    public void seekToTime(Calendar calendar)
    {
        // Hands the current camera, possibly null, and the target time to the controller.
        CameraInfo cameraInfo = getCurrentCameraInfo();
        controller.initPlaybackParam(getCurrentWindow(), cameraInfo, calendar);
    }


    private void startAllPlayback()
    {
        Log.d("PlaybackHandler", "startAllPlayback");
        // The toolbar is disabled before starting, so items stay off until setupToolBar is next
        // called with a playing window.
        setupToolBar(null, toolBarController);
        CameraInfo cameraInfo = getCurrentCameraInfo();
        if (cameraInfo != null)
        {
            GaiaLog.error("PlaybackHandler", "WTF PlaybackHandler startAllPlayback " + cameraInfo);
            if (needSeekOnStart)
            {
                // The flag is consumed before the call, so the next start is plain even if this
                // seek fails.
                needSeekOnStart = false;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentTime);
                controller.initPlaybackParam(getCurrentWindow(), cameraInfo, calendar);
            }
            else
            {
                controller.startPlayback(getCurrentWindow(), cameraInfo);
            }
            // a playing window, or one whose start failed, takes a new start once stopped
            controller.onWindowStopped(getCurrentWindow());
            controller.startWindowPlay(getCurrentWindow());
        }
        else
        {
            // Without a current camera, the window shows a data-error message and the controller
            // gets a sound-on call for it.
            GaiaLog.error("PlaybackHandler", "WTF PlaybackHandler startAllPlayback playParam==null");
            if (currentWindow != null)
            {
                currentWindow.showMessage(true, "数据异常");
            }
            controller.onWindowSoundOn(getCurrentWindow());
        }
    }


    private void stopAllPlayback()
    {
        // Disables the toolbar, stops the current window and dismisses the shared verify-code
        // dialog, so the dialog does not outlive playback.
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        Log.d("PlaybackHandler", "stopAllPlayback:" + AugustusTimeUtils.formatTime(now));
        setupToolBar(null, toolBarController);
        controller.onWindowStopped(getCurrentWindow());
        InputVerifyCodeDialog.getInstance().dismiss();
    }

    private CameraInfo getCurrentCameraInfo()
    {
        // The current camera is global state in PlayCameraManager, not per handler, and may be
        // null.
        return PlayCameraManager.getInstance().getCurrentCamera();
    }

    /**
     * Receives the time that clearSavedVerifyCode is about to replay from.
     */
    public interface IHandlerPlayBack
    {
        void onPlaybackTimeSet(Calendar calendar);
    }


    public void stopPlaybackOfWindow(@NonNull IAugustusWindowProxy windowProxy)
    {
        // Ends an active recording on the given window; nothing else is changed.
        if (windowProxy.getPlayBackController().isRecording())
        {
            windowProxy.getPlayBackController().stopRecord();
        }
    }

    public void onPlaybackFinished(boolean alreadyStopped)
    {
        // When the window is not already stopped it is stopped first. The PLAYBACK_FINISH error
        // then lets the play button replay via onClick. The play icon is refreshed even without a
        // controller.
        if (controller != null)
        {
            if (!alreadyStopped)
            {
                controller.onWindowStopped(getCurrentWindow());
            }
            showErrorView(AugustusContents.PLAYBACK_FINISH);
        }
        toolbarHandler.updatePlayIcon();

    }

    public void initErrorView()
    {
        // Closes the running segment for the current mode and opens a new one. Example: with
        // playbackStartTime 1,000 and now 61,000, the total gains 60,000 and the start becomes
        // 61,000. A start of 0 adds nothing.
        SingleViewHandler.Companion.getInstance().setActive(false);
        mobileLackVideoLayout.setVisibility(View.GONE);
        boolean mobileConnected = isMobileNetworkConnected();
        long current = System.currentTimeMillis();
        if (detailPage.isPreviewing())
        {
            DeviceMainStatistics.reportPlaybackNetType(!mobileConnected ? "Wi-Fi" : "蜂窝移动网络");
            playbackTotalTime += playbackStartTime != 0 ? (current - playbackStartTime) : 0;
            playbackStartTime = current;
        }
        else
        {
            DeviceMainStatistics.reportPlayNetType(!mobileConnected ? "Wi-Fi" : "蜂窝移动网络");
            liveTotalTime += liveStartTime != 0 ? (current - liveStartTime) : 0;
            liveStartTime = current;
        }
        toolbarHandler.updatePlayIcon();
        toolbarHandler.setHiddenState(false);
    }


    public void disableSingleView()
    {
        SingleViewHandler.Companion.getInstance().setActive(false);
    }


    /**
     * Totals are in milliseconds, and a start time of 0 means no segment is open.
     */
    private long liveTotalTime = 0;
    private long liveStartTime = 0;
    private long playbackTotalTime = 0;
    private long playbackStartTime = 0;

    /**
     * true closes the live segment and opens a playback segment; false does the reverse. Example:
     * liveStartTime 5,000 and now 20,000 adds 15,000 to liveTotalTime when called with true.
     */
    private void accumulateDuration(boolean isLiveView)
    {
        long current = System.currentTimeMillis();
        if (isLiveView)
        {
            playbackStartTime = current;
            liveTotalTime += (liveStartTime == 0) ? 0 : (current - liveStartTime);
        }
        else
        {
            liveStartTime = current;
            playbackTotalTime += (playbackStartTime == 0) ? 0 : (current - playbackStartTime);
        }
    }

    /**
     * Closes only the segment for the current mode, reports both totals, then zeroes everything,
     * so counting resumes only when initErrorView or accumulateDuration sets a start again.
     */
    public void reportDurations()
    {
        long current = System.currentTimeMillis();
        if (detailPage.isPreviewing())
        {
            DeviceMainStatistics.reportPlayTime(liveTotalTime);
            playbackTotalTime += (playbackStartTime == 0) ? 0 : (current - playbackStartTime);
            DeviceMainStatistics.reportPlaybackTime(playbackTotalTime);
        }
        else
        {
            liveTotalTime += (liveStartTime == 0) ? 0 : (current - liveStartTime);
            DeviceMainStatistics.reportPlayTime(liveTotalTime);
            DeviceMainStatistics.reportPlaybackTime(playbackTotalTime);
        }
        liveStartTime = liveTotalTime = 0;
        playbackStartTime = playbackTotalTime = 0;
    }

    public void attachTimeBar(AugustusTimeBarView augustusTimeBarView, TextView bottomTimeText)
    {
        Log.d("PlayBackHandler", "attachPlaybackVideoView");
        // With a null bar, the previous time bar, controller and label stay in place.
        if (augustusTimeBarView == null)
        {
            Log.i("PlaybackHandler", "attachPlaybackVideoView--timeBarView is null");
            return;
        }
        timeBarController = augustusTimeBarView.getTimeBarController();
        // Needs playbackCallback from setWindowList; the online flag travels with the new
        // controller.
        playbackCallback.setTimeBarController(timeBarController, detailPage.isOnline());

        // Cached record files are replayed onto the new bar right away, cast to the LinkedList
        // that setRecordFiles takes.
        if (mainViewModel.getRecordFileListLiveData().getValue() != null)
        {
            setRecordFiles((LinkedList) mainViewModel.getRecordFileListLiveData().getValue());
        }

        // The old label's text is copied to the new view before the swap; a null view keeps the
        // old label.
        if (bottomTimeText != null && timeLabel != null)
        {
            bottomTimeText.setText(timeLabel.getText());
        }
        timeBarView = augustusTimeBarView;
        if (bottomTimeText != null)
        {
            timeLabel = bottomTimeText;
        }

    }


    @Override
    public void onWindowSelected(IAugustusWindowProxy selectedWindow)
    {
    }


    public void setPortraitBottomHidden(boolean bottomHidden)
    {
        toolbarHandler.setPortraitBottomHidden(bottomHidden);
    }

    public void setBottomLayoutVisible(boolean show)
    {
        toolbarHandler.setBottomLayoutVisible(show);
    }

    public void selectCamera(String serialNo, int channelNo, long start, long end)
    {
        // The range fields change before the lookup, so they update even when the method returns
        // early.
        rangeStart = start;
        rangeEnd = end;
        CameraInfo cameraInfo = PlayCameraManager.getInstance().findCamera(serialNo, channelNo);
        if (cameraInfo == null)
        {
            return;
        }
        if (getCurrentWindow() == null)
        {
            return;
        }
        // The camera is bound to the window first, then made the global current camera, and only
        // then does setTimeRange copy the range into it.
        AugustusWindowManager.getInstance().setSubCameraInfo(getCurrentWindow(), cameraInfo);
        PlayCameraManager.getInstance().setCurrentCamera(cameraInfo);
        setTimeRange(start, end);
    }

    public void searchRecordFiles(long fileSearchStart, long fileSearchEnd)
    {
        // Results are not applied here; setRecordFiles or attachTimeBar's LiveData read puts them
        // on the time bar.
        mainViewModel.searchRecordFileList(fileSearchStart, fileSearchEnd);
    }

    public MainViewModel getMainViewModel()
    {
        return mainViewModel;
    }

    public void setRecordFiles(LinkedList<SearchFileParam.RecordFile> recordList)
    {
        // Each record becomes a start/end span. A null list yields an empty list, which clears the
        // bar, and without a controller the list is dropped.
        List<AugustusFileInfo> fileInfoList = new LinkedList<>();
        if (recordList != null)
        {
            for (SearchFileParam.RecordFile recordFile : recordList)
            {
                AugustusFileInfo fileInfo = new AugustusFileInfo(recordFile.getStartTime(), recordFile.getEndTime());
                fileInfoList.add(fileInfo);
            }
        }
        if (timeBarController != null)
        {
            timeBarController.setFileInfoList(fileInfoList);
        }
    }
}
