/*
 * Drives the single-window live preview of one device inside a detail page. It wires a
 * LiveViewController, a bottom toolbar, stream-flow and device-state handlers, and a PTZ handler
 * created on first use around one AugustusWindowWithoutOSD, then forwards page lifecycle,
 * orientation, touch and toolbar events to them. Playback starts through startPlay; the cloud path
 * goes through startCloudPlay, which shows a stepped wait dialog paced by a 30-second countdown
 * and starts play only when the switch-state LiveData reports success or the dialog is cancelled.
 * Page visibility rebinds the window and, while shouldRestore is set, binds the first cached
 * camera to it. Orientation changes accumulate landscape and portrait durations that retryPlay
 * reports and then zeroes.
 */
package hik.pm.business.augustus.video.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.authorization.AuthorizationManager;
import hik.pm.business.augustus.video.controller.BaseController;
import hik.pm.business.augustus.video.controller.LiveViewController;
import hik.pm.business.augustus.video.dialog.InputVerifyCodeDialog;
import hik.pm.business.augustus.video.entity.AugustusWindowInfo;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.handler.ptz.PTZHandler;
import hik.pm.business.augustus.video.handler.streamflow.StreamFlowHandler;
import hik.pm.business.augustus.video.handler.task.MyPhoneStateListenerManager;
import hik.pm.business.augustus.video.handler.videolevel.LiveBottomToolbarHandler;
import hik.pm.business.augustus.video.impl.OnLivePlayCallbackImpl;
import hik.pm.business.augustus.video.main.AugustusContents;
import hik.pm.business.augustus.video.main.ILiveViewPageDelegate;
import hik.pm.business.augustus.video.main.SingleViewHandler;
import hik.pm.business.augustus.video.manager.AugustusWindowManager;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.util.HikToast;
import hik.pm.frame.gaia.extensions.result.Resource;
import hik.pm.frame.gaia.extensions.result.Status;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.statistics.DeviceMainStatistics;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.toolbar.AugustusToolBarViewItemData;
import hik.pm.widget.augustus.toolbar.IAugustusNewToolBarController;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_MODE;
import hik.pm.widget.augustus.window.display.param.VoiceTalkParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.view.WindowItemDisplayIcon;
import hik.pm.widget.augustus.window.display.view.touchs.OnDisplayTouchListener;
import hik.pm.widget.augustus.window.view.AugustusWindowWithoutOSD;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;
import hik.pm.widget.ptzview.PTZContainer;
import hik.pm.widget.requestwaitdialog.RequestWaitDialog;
import hik.pm.widget.requestwaitdialog.StepModel;
import hik.pm.widget.requestwaitdialog.StepStatus;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Pair;

/**
 * Handler for the live-view page. The controller and most helper handlers are created in
 * initToolBar, so members that use them without a null check need initToolBar to have run first.
 */
public class LiveViewHandler extends BaseHandler<LiveViewController,IIPCDetailPageCompact> implements ILiveViewPageDelegate {

    /**
     * Created in initToolBar and handed both to the live play callback and to bindWindow, which
     * keeps it on the same window as the base handler.
     */
    protected StreamFlowHandler streamFlowHandler;
    /**
     * Created in initToolBar; several methods here call it without a null check and depend on that
     * order.
     */
    private LiveBottomToolbarHandler bottomToolbarHandler;
    private FrameLayout videoContainer;
    /**
     * Set by initPlayer from the next camera id and flipped between one and four windows on every
     * onWindowSelected.
     */
    private WINDOW_MODE windowMode;
    private WindowItemDisplayIcon windowIconView;
    /**
     * Built in setWindowList from the ptzHandler value held at that moment and shared by every
     * window; playCamera attaches it again after starting a new camera.
     */
    private OnLivePlayCallbackImpl livePlayCallback;

    /**
     * Looked up from landscapeOverlayView the first time a landscape layout is applied, and kept
     * after that.
     */
    private View bottomLiveView;
    private ViewGroup portraitOverlay;

    /**
     * Stays null until showPtz first inflates the PTZ stub; the PTZ toolbar branch checks it
     * before calling stopPtz.
     */
    private PTZHandler ptzHandler;

    /**
     * Time of the last voice-talk tap that was accepted, used for the one-second debounce in
     * onToolBarItemSelected.
     */
    private long lastVoiceTalkTime = 0;
    private ViewStub ptzViewStub;
    /**
     * A non-null value marks the PTZ stub as already inflated, because a ViewStub can inflate only
     * once.
     */
    private PTZContainer ptzContainer;


    /**
     * Paces the wait dialog; it is cancelled and set to null by dismissWaitDialog, by the dialog's
     * cancel listener, and before a new timer starts.
     */
    CountDownTimer timeoutTimer ;

    //-------------审计-----------------------
    private long foregroundDuration = 0; //前台时长
    /**
     * Here "background" means portrait and "foreground" means landscape: applyOrientation opens
     * the portrait interval on a landscape-to-portrait switch. A value of 0 means no interval is
     * open, and retryPlay resets it to 0.
     */
    private long backgroundStartTime = 0; //后台开始时间
    private long backgroundDuration = 0; //后台时长
    /**
     * Opened when the screen turns landscape, or by resetCapture while in full screen.
     */
    private long foregroundStartTime = 0;//前台开始时间
    //----------------------------------------

    private DeviceStateHandler deviceStateHandler;

    /**
     * Replaced with a new dialog on every showWaitDialog call.
     */
    RequestWaitDialog waitDialog;

    /**
     * True from startCloudPlay until the switch state succeeds or the dialog is cancelled. It
     * gates the success observer, the delayed retry and the cancel listener, so each of them acts
     * at most once per wait.
     */
    private boolean waitingForLogin = false;

    /**
     * Bound to the main looper; it posts the delayed login retry and the storage query.
     */
    private Handler mainHandler;

    /**
     * Both observers are registered against detailPage.getContext(), which must be a LifecycleOwner.
     * mainHandler is created after them, which is why postStartPlay checks it for null.
     */
    public LiveViewHandler(IIPCDetailPageCompact  iLiveViewPageDelegateCompact, String deviceSerial){
        super(iLiveViewPageDelegateCompact,deviceSerial);
        observeDeviceState();
        observeViewModel();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * True by default and after setDetailPage; resetCapture clears it. It decides what
     * onPageVisible passes to the base class and whether onPageVisibilityChanged rebinds a camera.
     */
    private boolean shouldRestore = true;


    /**
     * Used for virtual projects in place of streaming.
     */
    private void showVirtualDevice() {
        RelativeLayout virtual_device_layout= (RelativeLayout) findViewById(R.id.virtual_device_layout);
        virtual_device_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views and registers this window with SingleViewHandler as the live play window. It
     * sets the container to videoHeight for portrait; setLandscapeLayout switches it between that
     * and MATCH_PARENT.
     */
    @Override
    protected void initViews() {

        super.initViews();

        videoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        windowView = (AugustusWindowWithoutOSD) findViewById(R.id.liveview_window_container);
        windowIconView = (WindowItemDisplayIcon) windowView.findViewById(R.id.window_item_icon_display_view);
        // 标记 liveview 窗口为有效的窗口
        SingleViewHandler.Companion.getInstance().setLivePlayWindow(windowView);
        portraitOverlay = (ViewGroup) findViewById(R.id.clPortraitOverlay);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        layoutParams.height = videoHeight;
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Without play permission this shows the permission error and leaves the window as it is;
     * otherwise it shows the window and plays through the network check.
     */
    public void isLiveViewController() {
        if (!hasPlayPermission()) {
            showErrorView(AugustusContents.NO_DEVICE_TRUSTEESHIP_PERMISSION);
        }else{
            windowView.setVisibility(View.VISIBLE);
            checkNetworkAndPlay();
        }
    }

    /**
     * Stops every window, stops voice talk with a null window, and hides the window view.
     */
    public void resetCaptureView() {
        stopAllLiveView();
        controller.stopVoiceTalk(null);
        windowView.setVisibility(View.GONE);

    }

    /**
     * A new detail page brings back camera restore for the next visibility change.
     */
    @Override
    public void setDetailPage(IIPCDetailPageCompact pageCompact){
        super.setDetailPage(pageCompact);
        shouldRestore = true;
    }

    /**
     * Both observers live as long as the page's lifecycle. The switch-state success acts only
     * while waitingForLogin is set, then in order closes the dialog, starts play, asks for battery
     * level and posts the storage query.
     */
    private void observeViewModel(){
        mainViewModel.getSwitchStateLiveData().observe((LifecycleOwner) detailPage.getContext(), new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> status) {
                if(status.getState() == Status.SUCCESS && waitingForLogin) {
                    // Cleared first, so a later success emission, the delayed retry and the cancel
                    // listener all do nothing.
                    waitingForLogin = false;
                    dismissWaitDialog();
                    startPlay();
                    resumeAfterLogin();
                    postStartPlay();
                }
            }
        });
        mainViewModel.getDeviceRouseLiveData().observe((LifecycleOwner) detailPage.getContext(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> status) {
                // On success the verification code returned by the rouse request is used to retry
                // play on the current window.
                if(status.getState() == Status.SUCCESS){
                    mobileLackVideoLayout.setVisibility(View.GONE);
                    String verifyCode = status.getData();
                    // The code is stored under the device serial as key only when both strings are
                    // non-empty; the retry below runs in either case.
                    if(!TextUtils.isEmpty(deviceSerial) && !TextUtils.isEmpty(verifyCode)){
                        SharedPreferenceUtil.put(deviceSerial, verifyCode);
                    }
                    retryPlayWithCode(status.getData());
                }else if(status.getState() == Status.FAILED){
                    // A failed rouse shows the error's description as a toast and leaves playback
                    // as it was.
                    showErrorToast(status.getError().getDescription());
                }
            }
        });
    }

    /**
     * Only a solar-powered IPC asks for battery level after login.
     */
    private void resumeAfterLogin(){
        if(isSolarEnergyIpc() && mainViewModel != null){
            mainViewModel.getBatteryLevel();
        }
    }

    /**
     * The storage-status request goes through mainHandler.post, so it runs after the current
     * observer callback returns, and only for a solar IPC.
     */
    private void postStartPlay() {
        if (isSolarEnergyIpc()) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mainViewModel.getStorageStatus();
                    }
                });
            }
        }
    }

    /**
     * The order matters: super builds toolBarController, the LiveViewController needs it, and the
     * stream-flow handler needs the controller that was just created.
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();
        controller = new LiveViewController(this, toolBarController);
        deviceStateHandler = new DeviceStateHandler(this.detailPage, deviceSerial);
        bottomToolbarHandler = new LiveBottomToolbarHandler(this.detailPage);
        bottomToolbarHandler.setOnVideoLevelClickListener(new LiveBottomToolbarHandler.OnVideoLevelClickListener() {
            @Override
            public void onVideoLevelClick(IAugustusWindowProxy windowProxy, STREAM_CONFIG_TYPE newLevel) {
                // the switch command replays the stream itself; a window stopped first refuses it
                controller.setStreamType(windowProxy, newLevel);
                // The toast appears right after the switch command is sent; it does not wait for
                // the stream to come back.
                HikToast.show(getContext(),"切换中，请稍等");
            }
        });

        // The stream-flow handler shares the controller, so its actions go to the same windows as
        // the toolbar's.
        streamFlowHandler = new StreamFlowHandler<>(this.detailPage, controller);
    }

    /**
     * 设备信息订阅（设备状态）
     */
    private void observeDeviceState(){
        // Only the Boolean half of the pair is used, to toggle the solar indicator through
        // deviceStateHandler, which is assigned in initToolBar.
        mainViewModel.getFlowCardUrlLiveData().observe((LifecycleOwner) this.detailPage.getContext(), new Observer<Resource<Pair<Boolean, String>>>() {
            @Override
            public void onChanged(Resource<Pair<Boolean, String>> result) {
                if(result.getState() == Status.SUCCESS){
                    deviceStateHandler.setSolarVisible(result.getData().getFirst());
                }
            }
        });
    }

    /**
     * Installs a touch listener that turns gestures into digital-zoom calls on the current
     * window's live play controller. It then attaches one shared live play callback to each window
     * in the list.
     */
    @Override
    protected void setWindowList(List<IAugustusWindowProxy> windowsList) {
        displayTouchListener = new OnDisplayTouchListener() {
            @Override
            public void onScroll(int scrollDiffPercent) {
            }

            @Override
            public void onGestureDoubleClick() {
               // The parameter check skips windows with no stream bound; a double tap closes
               // digital zoom.
               if(currentWindow != null && currentWindow.getAugustusParam() != null){
                   currentWindow.getLivePlayController().closeDigitalZoom();
               }
            }

            // 双指缩放时在外层处理缩放逻辑
            @Override
            public void onZoom(RectF lastPaneRect, RectF currentRect, float scale) {

                // Pinch scaling is applied here by handing the previous and current rectangles to
                // the player; the scale factor is not used.
                if(currentWindow != null && currentWindow.getAugustusParam() != null){
                    currentWindow.getLivePlayController().setZoomRect(lastPaneRect, currentRect);
                }

            }

            @Override
            public void onGestureSingleClick() {

            }

            // 交给手势检测处理
            @Override
            public void onTouchDown(MotionEvent event) {

                // Raw down events go to the gesture detector, which produces the single and double
                // click callbacks.
                gestureDetector.onTouchEvent(event);
            }

            @Override
            public void onGestureDown() {

                // A press opens digital zoom so that a following pinch can set a zoom rectangle.
                if(currentWindow != null && currentWindow.getAugustusParam() != null){
                    currentWindow.getLivePlayController().openDigitalZoom();
                }
            }

            @Override
            public void onTouchUp(MotionEvent event){

                // Lifting a finger in full screen goes through onSingleTap, which can leave full
                // screen.
                if (detailPage.isFullScreen()) {
                    //横屏
                    onSingleTap();
                }

            }
        };
        windowView.setOnDisplayTouchListener(displayTouchListener);
        // Built after the touch listener, from the ptzHandler, bottom toolbar and stream-flow
        // handler held at this point.
        livePlayCallback = new OnLivePlayCallbackImpl(this, toolBarController, ptzHandler, bottomToolbarHandler, streamFlowHandler);

        for (IAugustusWindowProxy currentWindow : windowsList) {
            currentWindow.getLivePlayController().setLivePlayCallback(livePlayCallback);
        }
    }

    @Override
    protected int getPrimaryItemCount() {
            // Five primary items in full screen match the five landscape entries added in
            // updateToolBarData; portrait adds four.
            return (detailPage.isFullScreen() ? 5 : 4);
    }

    @Override
    protected int getSecondaryItemCount() {
            return -1;
    }

    @Override
    protected void updateToolBarData(List<AugustusToolBarViewItemData> data) {

        // The callback is pointed at the landscape toolbar each time the data is rebuilt, so
        // play-state updates also reach the full-screen bar.
        if(livePlayCallback != null){
            livePlayCallback.setExternalToolBarController(landscapeToolBarController);
        }

        // Only the landscape set has a PTZ item, so the PTZ branch in onToolBarItemSelected can be
        // reached only from the full-screen bar.
        if(detailPage.isFullScreen()){
            data.add(new AugustusToolBarViewItemData(TOOLBAR_ITEM.CAPTURE_PIC, R.drawable.business_av_landscape_capturepic_selector));

            data.add(new AugustusToolBarViewItemData(TOOLBAR_ITEM.RECORD, R.drawable.business_av_landscape_record_selector));
            data.add(new AugustusToolBarViewItemData(TOOLBAR_ITEM.VOICE_TALK, R.drawable.business_av_landscape_voicetalk_selector));
            data.add(new AugustusToolBarViewItemData(TOOLBAR_ITEM.PTZ, R.drawable.business_av_landscape_ptz_selector));
            data.add(new AugustusToolBarViewItemData(TOOLBAR_ITEM.FISH_EYE, R.drawable.business_av_liveview_fish_landscape_selector));
        }else{
            data.add(new AugustusToolBarViewItemData(TOOLBAR_ITEM.CAPTURE_PIC,
                    R.drawable.business_av_liveview_capturepic_selector));

            data.add(new AugustusToolBarViewItemData(TOOLBAR_ITEM.RECORD,
                    R.drawable.business_av_liveview_record_selector));

            data.add(new AugustusToolBarViewItemData(TOOLBAR_ITEM.VOICE_TALK,
                    R.drawable.business_av_liveview_intercom_selector));

            data.add(new AugustusToolBarViewItemData(TOOLBAR_ITEM.FISH_EYE,R.drawable.business_av_liveview_fish_selector));

        }
    }

    /**
     * Handles PTZ, STOP_ALL and VOICE_TALK and ignores every other item. After any item in full
     * screen it calls onAttach, which is empty in this class.
     */
    @Override
    protected void onToolBarItemSelected(View view, TOOLBAR_ITEM toolbarItem, AugustusToolBarViewItemData itemData, IAugustusWindowProxy augustusWindow) {


        switch (toolbarItem){
            case PTZ:


                // Virtual projects get a tip in place of PTZ; otherwise, in full screen, a tap
                // hides the overlay if it is showing and shows it if not.
                if (isVirtualProject) {
                     showVirtualProjectTip();
                } else {
                    if (detailPage.isFullScreen()) {
                        if (ptzHandler != null && ptzHandler.isOverlayShown()) {
                            stopPtz();
                        } else {
                            showPtz(augustusWindow);
                        }
                    }
                }

                break;
            case STOP_ALL:
                ((BaseController) controller).startOrStopAll(getWindowList(),view.isSelected());
                view.setSelected(!view.isSelected());
                break;
            case VOICE_TALK:

                if (isVirtualProject) {
                    showVirtualProjectTip();
                }else{
                    long nowTime = Calendar.getInstance().getTimeInMillis();
                    // Taps less than a second apart are dropped without updating the timestamp.
                    // Example: an accepted tap at 10,000 ms, a tap at 10,800 (diff 800) is
                    // dropped, and a tap at 11,200 (diff 1,200) is accepted. Math.abs also drops
                    // taps if the clock steps backward within a second.
                    if (Math.abs(nowTime - lastVoiceTalkTime) <= 1000) {
                        // This break leaves the switch only, so the full-screen onAttach call
                        // below still runs.
                        break;
                    } else {
                        lastVoiceTalkTime = nowTime;
                        startVoiceTalk(augustusWindow);
                    }
                }
                break;
            default:
                break;
        }
        if (detailPage.isFullScreen()) {
            onAttach();
        }
    }

    /**
     * 开始对讲
     */
    private void startVoiceTalk(final IAugustusWindowProxy augustusWindow) {
        // The statistics report and the talk start run only once RECORD_AUDIO is granted, either
        // already or after the request.
        if (CustomPermissions.isGranted(this.detailPage.getContext(), "android.permission.RECORD_AUDIO")) {
            DeviceMainStatistics.reportPlayOperation("对讲");
            controller.startVoiceTalk(augustusWindow);
        } else {
            // The page context is cast to Activity for the permission request, so the page must be
            // hosted by an Activity.
            CustomPermissions.with((Activity) this.detailPage.getContext()).permission(
                    "android.permission.RECORD_AUDIO").request(new OnPermission() {
                @Override
                public void onGranted(List<String> list, boolean b) {
                    DeviceMainStatistics.reportPlayOperation("对讲");
                    controller.startVoiceTalk(augustusWindow);

                }

                @Override
                public void onDenied(List<String> list, boolean b) {

                    // A denial shows an error toast pointing the user to app permissions and does
                    // not start talk.
                    showErrorToastRes(R.string.business_av_kSetAppPermission);
                }
            });
        }
    }

    /**
     * Shows an error toast with a string resource and the widget's default timeout.
     */
    private void showErrorToastRes(int res) {
        ErrorSweetToast errorSweetToast = new ErrorSweetToast(this.getContext());
        errorSweetToast.setDetailsRes(res).enableDefaultTimeout().show();
    }

    /**
     * In full screen, a tap first closes the video-level panel and returns while staying in full
     * screen. Otherwise it sets the landscape-bar hide flag, false in full screen and true in
     * portrait, clears that handler's queue and asks the page to exit full screen.
     */
    @Override
    protected void onSingleTap() {

        if (detailPage.isFullScreen()) {

            // 横屏且清晰度面板显示中，收起面板并返回
            if (bottomToolbarHandler != null && bottomToolbarHandler.isLevelPanelShowing()) {
                bottomToolbarHandler.hideLevelPanel();
                return;
            }

            if (!detailPage.isFullScreen()) {
                hideLandscapeBarHandler.setHideLandscapeBar(true);
            }
            else{
                hideLandscapeBarHandler.setHideLandscapeBar(false);
            }
        }else{
         hideLandscapeBarHandler.setHideLandscapeBar(!detailPage.isFullScreen());
        }

        // This clears every pending callback and message on hideLandscapeBarHandler before leaving full
        // screen.
        hideLandscapeBarHandler.removeCallbacksAndMessages(null);
        Log.d("LiveViewHandler","toggleOverlayLayout1");
        // Called for portrait taps as well as landscape ones.
        detailPage.exitFullScreen();
    }

    @Override
    public void onWindowSelected(IAugustusWindowProxy selectedWindow) {

        // Every selection flips the mode between one and four windows before the base class
        // handles the selection.
        if (windowMode == WINDOW_MODE.WINDOW_MODE_ONE){
            windowMode=WINDOW_MODE.WINDOW_MODE_FOUR;

        }else{
            windowMode=WINDOW_MODE.WINDOW_MODE_ONE;
        }
        super.onWindowSelected(selectedWindow);
    }

    /**
     * 工具栏按钮 enable
     */
    @Override
    public void setupToolBar(IAugustusWindowProxy selectedWindow, IAugustusNewToolBarController toolBarController) {

        // With a playing window, each item is enabled exactly when AuthorizationManager allows it
        // in preview. Otherwise every item except SCREEN_MODE and STOP_ALL is enabled for virtual
        // projects and disabled for others, since in this branch the window is null or not
        // playing.
        if (selectedWindow != null && selectedWindow.getLivePlayController().isPlaying2()) {

            for (TOOLBAR_ITEM item : TOOLBAR_ITEM.values()) {
                boolean isSupported =  AuthorizationManager.getInstance().isSupportedInPreview(selectedWindow, item);
                GaiaLog.debug("dev real_play 预览 ", "开始刷新===== ：" + item.name()+"状态++"+isSupported);
                toolBarController.setItemEnabled(item, isSupported);
                // Extra debug trace for the fish-eye item only; it has no effect on state.
                if(item.equals(TOOLBAR_ITEM.FISH_EYE)){
                    GaiaLog.debug("dev real_play", "FISH_EYE +判断1===== ：" + isSupported);
                }
            }

        } else {
            for (TOOLBAR_ITEM item : TOOLBAR_ITEM.values()) {
                if (!item.equals(TOOLBAR_ITEM.SCREEN_MODE) && !item.equals(TOOLBAR_ITEM.STOP_ALL)) {
                    boolean isSupported = isVirtualProject ? true : null != selectedWindow && selectedWindow.getLivePlayController().isPlaying2() && AuthorizationManager.getInstance().isSupportedInPreview(selectedWindow, item);
                    toolBarController.setItemEnabled(item, isSupported);
                }
            }
        }
    }

    /**
     * Rebuilds the main-window registry with this single window and the first cached camera, or
     * null when the cache is empty. Play parameters are set only when a camera exists, and the
     * solar indicator is shown while SingleViewHandler is active.
     */
    private void bindCameraToWindow() {
        List<CameraInfo> cameras = getPlayingCameras();
        CameraInfo cameraInfo;
        if (cameras != null && cameras.size() > 0) {
            cameraInfo = cameras.get(0);
        } else {
            cameraInfo = null;
        }
        // The registry is cleared first, so only this window stays registered.
        AugustusWindowManager.getInstance().clearMainWindows();
        ArrayList<AugustusWindowInfo> windowInfos = new ArrayList<>();
        AugustusWindowInfo windowInfo = new AugustusWindowInfo();
        windowInfo.setWindowProxy(windowView);
        windowInfo.setCameraInfo(cameraInfo);
        windowInfos.add(windowInfo);
        if (!windowInfos.isEmpty()) {
            AugustusWindowManager.getInstance().addMainWindows(windowInfos);
        }
        if (cameraInfo != null) {
            controller.initLivePlayParam(windowView, cameraInfo);
        }
        if (SingleViewHandler.Companion.getInstance().isActive()) {
            deviceStateHandler.setSolarVisible(true);
        }
    }

    @Override
    public void onPageVisible(boolean visibility) {
        // Visibility clears the destroyed flag and shows the window again before the base class
        // restores state.
        destroyed = false;
        windowView.setVisibility(View.VISIBLE);

        // The base class receives shouldRestore in place of the argument, so restoring follows
        // this handler's flag.
        super.onPageVisible(shouldRestore);
        // Resets the static voice-talk flag shared through VoiceTalkParam.
        VoiceTalkParam.voiceTalkEnabled = false;
        // updateByConfiguration is false here, so turning to portrait on page entry does not hide
        // PTZ or clear its toolbar selection.
        setLandscapeLayout(detailPage.isPreviewing(), false);

        bottomToolbarHandler.saveSoundSettings();

    }

    /**
     *  开始播放
     */
    @Override
    public void startPlay() {
        Log.d("IPCDetailActivity", "startPlay");
        // Virtual projects only show the virtual device layout; others start live view only when
        // the page's current mode is 0.
        if(isVirtualProject){
            showVirtualDevice();
        }else{
            if (detailPage.getCurrentMode() == 0) {
                startAllLiveView();
            }
        }
    }

    /**
     * Requests the consumption mode, marks the wait and shows the wait dialog, which also starts
     * the countdown. If login has not succeeded after 2,000 ms, it asks the view model once to
     * poll the switch state.
     */
    @Override
    protected void startCloudPlay() {
        mainViewModel.getConsumptionMode();
        waitingForLogin = true;
        showWaitDialog();
        if(mainHandler != null){
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (waitingForLogin) {//超时未登录成功则再次请求登录
                        mainViewModel.cycleGetSwitchState();
                    }
                }
            }, 2000);
        }
    }

    /**
     * The four steps are shown in their default state and a 30-second countdown appears on the
     * dialog. Cancelling while waiting stops the timer and starts play without a login success.
     */
    private void showWaitDialog(){
        StepModel step1 = new StepModel("唤醒处理器", StepStatus.DEFAULT);
        StepModel step2 = new StepModel("系统自检", StepStatus.DEFAULT);
        StepModel step3 = new StepModel("检测电池及太阳能面板", StepStatus.DEFAULT);
        StepModel step4 = new StepModel("唤醒通讯模块", StepStatus.DEFAULT);

        List<StepModel> stepModels = new ArrayList<>();
        stepModels.add(step1);
        stepModels.add(step2);
        stepModels.add(step3);
        stepModels.add(step4);

        waitDialog= new RequestWaitDialog(detailPage.getContext());

        waitDialog.setSteps(stepModels)
                .setCurrentTime(30)
                .setScannerImage(R.drawable.widget_rwd_watch_shape)
                .setTimeColor(R.color.widget_rwd_blue)
                .setDefaultDescColor(R.color.widget_rwd_gray)
                .setCompletedDescColor(R.color.widget_rwd_blue)
                .show();

        waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(waitingForLogin) {
                    waitingForLogin = false;
                    if(timeoutTimer != null){
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    startPlay();
                }
            }
        });

        // Started after the dialog is shown, because its ticks update this dialog's steps.
        startTimeoutTimer();
    }

    /**
     * Marks the fourth step complete and dismisses the dialog one second later, so the last step
     * is visible. The countdown is cancelled at once. new Handler() binds to the calling thread's
     * looper.
     */
    private void dismissWaitDialog(){
        if(waitDialog != null && waitDialog.isShowing()){
            waitDialog.setCompletedStep(4);
            new Handler().postDelayed(new  Runnable(){
                @Override
                public void run() {
                    waitDialog.dismiss();
                }
            }, 1000);
        }
        if(timeoutTimer != null){
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Any running timer is replaced. Ticks arrive about once a second over 30 s, and each step
     * fires on a tick whose remaining time falls inside an open one-second window. Example: about
     * 28,9xx ms left completes step 1, about 24,9xx step 2, about 14,9xx step 3. About 1,9xx ms
     * left marks step 4 as failed, closes the dialog and shows the play error.
     */
    private void startTimeoutTimer(){
        if(timeoutTimer != null){
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        timeoutTimer = new CountDownTimer(30 * 1000,1*1000) {
            @Override
            public void onTick(long l) {
               if(l>28000 && l<29000){
                   waitDialog.setCompletedStep(1);
               }else if(l<25000 && l>24000){
                   waitDialog.setCompletedStep(2);
               }else if(l<15000 && l > 14000 ){
                   waitDialog.setCompletedStep(3);
               }else if(l<2000 && l>1000){
                   waitDialog.setErrorStep(4);
                   dismissWaitDialog();
                   showErrorView(AugustusContents.PLAY_ERROR);
               }
            }

            @Override
            public void onFinish(){

            }
        };
        timeoutTimer.start();
    }

    @Override
    public void onPageVisibilityChanged(boolean visible) {

        // Stream flow and the video-level text follow visibility, and the mobile-network notice is
        // hidden in both cases.
        super.onPageVisibilityChanged(visible);
        streamFlowHandler.onVisibilityChanged(visible);
        bottomToolbarHandler.setVideoLevelTextVisible(visible);
        if(mobileLackVideoLayout.getVisibility() == View.VISIBLE){
            mobileLackVideoLayout.setVisibility(View.GONE);
        }
        if (visible) {
            // On becoming visible, the window is bound and listeners are started before a camera
            // is rebound, which happens only while shouldRestore is set.
            bindDefaultWindow();
            initListeners();
            if(shouldRestore){
                bindCameraToWindow();
            }


            bottomToolbarHandler.saveSoundSettings();

        } else {
            // On hiding, talk on the current window stops, and any recording on it is stopped as
            // well.
            controller.stopVoiceTalk(getCurrentWindow());
            // 不可见时关闭录屏
            if(getCurrentWindow() != null && getCurrentWindow().getLivePlayController().isRecording()){
                Log.d("LiveViewHandler","关闭录屏");
                getCurrentWindow().getLivePlayController().stopRecord();
            }
        }
    }

    @Override
    public void onPageStop() {
        // Voice talk is stopped before the windows are removed, and only then does the base class
        // stop.
        controller.stopVoiceTalk(null);
        stopAllLiveView();
        super.onPageStop();
    }

    @Override
    public void setLandscape(boolean landscape) {
        // While the device is offline, orientation changes are ignored here, including the
        // duration accounting in applyOrientation.
        if (detailPage.isOnline()) {
            super.setLandscape(landscape);
            setLandscapeLayout(landscape, true);
            applyOrientation(landscape);
            bottomToolbarHandler.updateLayoutForOrientation(landscape);
        }
    }

    /**
     * 播放选择的Camera
     *
     * @param cameraId 当前camera的Id
     */
    public void playCamera(String deviceSerial, int cameraId) {
        // Returns without effect if the camera is unknown or there is no current window.
        CameraInfo targetCamera = PlayCameraManager.getInstance().findCamera(deviceSerial, cameraId);
        if (targetCamera == null) {
            return;
        }
        final IAugustusWindowProxy currentWindow = getCurrentWindow();
        if (currentWindow == null) {
            return;
        }
        //停止对应窗口上的对讲
        refreshCameraWindow(deviceSerial, cameraId);
        //停止deviceSerial对应的camera一路视频
        stopCameraWindow(deviceSerial, cameraId);
        // The camera is registered as the window's main camera before play starts, and the shared
        // callback is attached again afterwards.
        AugustusWindowManager.getInstance().setMainCameraInfo(currentWindow, targetCamera);
        controller.startLivePlay(currentWindow, targetCamera);
        currentWindow.getLivePlayController().setLivePlayCallback(livePlayCallback);

    }

    /**
     *  初始化  四宫格 / 单窗格
     *
     */
    @Override
    protected void initPlayer() {

        // A next camera id of 1 or less means one window; for example 1 gives WINDOW_MODE_ONE and
        // 3 gives WINDOW_MODE_FOUR.
        if(PlayCameraManager.getInstance().getNextCameraId() <= 1){
            windowMode = WINDOW_MODE.WINDOW_MODE_ONE;
        }else{

            windowMode = WINDOW_MODE.WINDOW_MODE_FOUR;
        }
    }

    @Override
    public void retryPlayWithCode(String verifyCode) {
        // Always retries on the current window, whichever window asked for the code.
        IAugustusWindowProxy currentWindow = getCurrentWindow();
        controller.verifyPassword(currentWindow, verifyCode);
    }


    /**
     * 执行动画
     */
    @Override
    public void showCaptureAnimation(boolean enable, String filePath) {
        // Skipped while the page is not in the foreground.
        if (isForeground) {
            super.showCaptureAnimation(enable, filePath);
        }

    }

    @Override
    public void onPageResume() {
        // The base resume runs only in the foreground.
        if (isForeground) {
            super.onPageResume();
        }
    }

    @Override
    public void onDetach() {
        // Detaching stops voice talk with a null window and nothing else.
        controller.stopVoiceTalk(null);
    }
    @Override
    protected void bindWindow(IAugustusWindowProxy windowProxy) {
        // Keeps the stream-flow handler and bottom toolbar on the same window as the base class.
        super.bindWindow(windowProxy);
        streamFlowHandler.setWindowProxy(windowProxy);
        bottomToolbarHandler.setWindowProxy(windowProxy);
    }

    private void hideLandscapeTitle() {
        // Null when no landscape title exists yet.
        if (landscapeTitleRootView != null) {
            landscapeTitleRootView.setVisibility(View.GONE);
        }
    }

    public void setCaptureClickListener() {

        // Clears the landscape-bar hide flag and hides the landscape title.
        hideLandscapeBarHandler.setHideLandscapeBar(false);

        hideLandscapeTitle();

    }

    /**
     * Landscape copies the RECORD selection from the portrait bar to the landscape bar and routes
     * the controller to the landscape bar. It also fills the parent, refreshes video level and
     * sound, closes the level panel and looks up the PTZ stub. Portrait restores videoHeight and,
     * only for configuration changes once PTZ exists, clears PTZ selection on both bars and hides
     * it.
     */
    private void setLandscapeLayout(final boolean isLandscape, final boolean updateByConfiguration) {
        if (isLandscape) {
            if (bottomLiveView == null) {
                if (landscapeOverlayView != null) {
                    bottomLiveView = landscapeOverlayView.findViewById(R.id.landscape_bottom_live_view);
                }
            }

            if (toolBarController != null) {
                // The RECORD state is copied so that an active recording stays shown after turning
                // landscape.
                landscapeToolBarController.setItemSelected(TOOLBAR_ITEM.RECORD, toolBarController.isItemSelected(TOOLBAR_ITEM.RECORD));
            }
            controller.setToolBarController(landscapeToolBarController);

            ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(layoutParams);

            int alarmInfoWidth = (int) detailPage.getContext().getResources().getDimension(R.dimen.business_av_alarm_landscape_width);
            RelativeLayout.LayoutParams lpRight = new RelativeLayout.LayoutParams(alarmInfoWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            if (bottomToolbarHandler != null){

                bottomToolbarHandler.updateVideoLevel(getCurrentWindow());
                bottomToolbarHandler.updateSoundIcon(getCurrentWindow());
                if (bottomToolbarHandler.isLevelPanelShowing()) {
                    bottomToolbarHandler.hideLevelPanel();
                }

            }

            initPtzViewStub();

        } else {

            ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
            layoutParams.height = videoHeight;
            videoContainer.setLayoutParams(layoutParams);

            if (updateByConfiguration && ptzHandler != null) {
                toolBarController.setItemSelected(TOOLBAR_ITEM.PTZ, false);
                landscapeToolBarController.setItemSelected(TOOLBAR_ITEM.PTZ, false);
                ptzHandler.hidePTZ(true);
            }

        }

    }


    /**
     * Windows without parameters are skipped; the first window bound to this serial and camera
     * index has its main camera cleared and is reported stopped and sound-on. The loop stops at
     * that match.
     */
    private void stopCameraWindow(String deviceSerial, int cameraId) {
        List<IAugustusWindowProxy> windowList = getWindowList();
        for (IAugustusWindowProxy windowProxy : windowList) {
            if (windowProxy.getLivePlayController().isParamNull()) {
                continue;
            }
            AugustusBaseParam param = windowProxy.getAugustusParam();
            if (param == null) {
                continue;
            }
            if (deviceSerial.equals(param.getResourceId()) && cameraId == param.getWindowIndex()) {
                AugustusWindowManager.getInstance().setMainCameraInfo(windowProxy, null);
                controller.onWindowStopped(windowProxy);
                controller.onWindowSoundOn(windowProxy);
                break;
            } else {
                continue;
            }

        }
    }

    /**
     * Uses the same matching as stopCameraWindow, but only stops talk, and only if the matched
     * window is the main talk window.
     */
    private void refreshCameraWindow(String deviceSerial, int cameraId) {
        List<IAugustusWindowProxy> windowList = getWindowList();
        for (IAugustusWindowProxy windowProxy : windowList) {
            if (windowProxy.getLivePlayController().isParamNull()) {
                continue;
            }
            AugustusBaseParam param = windowProxy.getAugustusParam();
            if (param == null) {
                continue;
            }
            if (deviceSerial.equals(param.getResourceId()) && cameraId == param.getWindowIndex()) {

                if (AugustusWindowManager.getInstance().isMainWindowTalk(windowProxy)) {
                    controller.stopVoiceTalk(windowProxy);
                }

                break;
            } else {
                continue;
            }

        }
    }



    /**
     * Disables the toolbar through setupToolBar with a null window, then hands every window to the
     * controller's onWindowsCleared.
     */
    private void startAllLiveView(){
        Log.d("IPCDetailActivity", "startAllLiveView");
        setupToolBar(null,toolBarController);
        controller.onWindowsCleared(getWindowList());

    }

    /**
     * Disables the toolbar, closes the shared verification-code dialog and tells the controller
     * that every window was removed.
     */
    private void stopAllLiveView() {
        setupToolBar(null, toolBarController);
        InputVerifyCodeDialog.getInstance().dismiss();
        controller.onWindowsRemoved(getWindowList());
    }

    private ArrayList<CameraInfo> getPlayingCameras() {

        // The camera list comes from PlayCameraManager's cache; bindCameraToWindow uses only its
        // first entry.
        return PlayCameraManager.getInstance().getCachedCameras();

    }

    @Override
    protected boolean isPlayerAvailable() {
        // Needs a non-null current window; the result is true only when a stream has parameters
        // and playback is not paused.
        IAugustusWindowProxy currentWindow = getCurrentWindow();
        boolean hasPlayed = !currentWindow.getLivePlayController().isParamNull();
        boolean isPause = !currentWindow.getLivePlayController().isPlayBackPaused();
        return hasPlayed && isPause;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Uses the currentWindow field, which is whatever window is bound when the listeners
        // start.
        MyPhoneStateListenerManager.getInstance().startListening(controller, currentWindow);
    }

    @Override
    public void showErrorView(AugustusContents errorMsg) {
        super.showErrorView(errorMsg);
        // Hides the bottom toolbar along with the error; resetCapture shows it again.
        bottomToolbarHandler.setToolbarHidden(true);
    }

    /**
     * Intentionally empty here; the calls from onToolBarItemSelected and resetCapture do nothing
     * in this class.
     */
    @Override
    protected void onAttach() {

    }


    public void showToast(String content){
        // Passes the text to the detail page, which owns the toast.
        detailPage.showToast(content);
    }

    public void resetCapture() {
        // Reports the network type for the current orientation and opens a new interval for it
        // with its running total set to zero. Then it shows the toolbar, refreshes the page,
        // deactivates SingleViewHandler and turns off camera restore.
        boolean isMobile = isMobileNetworkConnected();

        if (detailPage.isFullScreen()){
            DeviceMainStatistics.reportLiveSessionNetType((isMobile?"蜂窝移动网络" : "Wi-Fi"));
            foregroundDuration = 0;
           foregroundStartTime = System.currentTimeMillis();

        }else{
            DeviceMainStatistics.reportLiveNetType((isMobile?"蜂窝移动网络" : "Wi-Fi"));
            backgroundDuration = 0;
            backgroundStartTime = System.currentTimeMillis();
        }
        onAttach();
        bottomToolbarHandler.setToolbarHidden(false);
        detailPage.getPageHandler().refresh();
        if(bottomToolbarHandler != null){
            bottomToolbarHandler.updateSoundIcon(getCurrentWindow());
        }

        SingleViewHandler.Companion.getInstance().setActive(false);

        shouldRestore = false;

    }

    /**
     * Only marks SingleViewHandler inactive.
     */
    public void clearSavedVerifyCode(){
        SingleViewHandler.Companion.getInstance().setActive(false);
    }



    /**
     * Closes the interval of the orientation being left and opens the other one. Example: portrait
     * opened at 10,000; landscape at 16,000 adds 6,000 to backgroundDuration; portrait again at
     * 20,000 adds 4,000 to foregroundDuration. A start of 0 adds nothing.
     */
    private void applyOrientation(boolean isLandscape) {
        long currentTime = System.currentTimeMillis();
        if (isLandscape) {
            //竖->横
            foregroundStartTime = currentTime;
            long backTime = 0;
            if (backgroundStartTime != 0) {
                backTime = currentTime - backgroundStartTime;
            }
            backgroundDuration += backTime;
        } else {
            //横->竖
            backgroundStartTime = currentTime;
            // 横屏前台时长
            long frontTime = 0;
            if (foregroundStartTime != 0) {
                frontTime = currentTime - foregroundStartTime;
            }
            foregroundDuration += frontTime;
        }



    }

    /**
     * Closes the open interval of the current orientation, reports both totals, and sets all four
     * fields to 0. Example: in full screen with foregroundStartTime 20,000, foregroundDuration
     * 4,000 and now 23,000, the session duration reported is 7,000.
     */
    public void retryPlay(){
        //上报时长
        long currentTime = System.currentTimeMillis();

        if(detailPage.isFullScreen()){
            // In full screen the portrait total is reported as already accumulated, because no
            // portrait interval is open.
            DeviceMainStatistics.reportLiveDuration(backgroundDuration);
            long frontTime = 0;
            long foregroundEndTime =  currentTime;
            if (foregroundStartTime != 0) {
                frontTime = foregroundEndTime - foregroundStartTime;
            }
            foregroundDuration += frontTime;
            DeviceMainStatistics.reportLiveSessionDuration(foregroundDuration);


        }else{
            long backTime = 0;
            long backgroundEndTime = currentTime;
            if (backgroundStartTime != 0) {
                backTime = backgroundEndTime - backgroundStartTime;
            }
            backgroundDuration += backTime;
            DeviceMainStatistics.reportLiveDuration(backgroundDuration);
            DeviceMainStatistics.reportLiveSessionDuration(foregroundDuration);

        }
        foregroundDuration = 0;
        backgroundStartTime = 0;
        backgroundDuration = 0;
        foregroundStartTime = 0;


    }


    public LiveViewController initErrorView(){
      // Returns the live-view controller, which showPtz passes to PTZHandler.
      return controller;
    }


    private void initPtzViewStub() {
        // Only looks the stub up; inflation happens in showPtz.
        ptzViewStub = (ViewStub) findViewById(R.id.stubLandscapePtzLayout);
    }


    /**
     * The first call inflates the PTZ layout, sets control mode 1 and binds the handler to the
     * current window. Each call then stops the given window, reports the operation, selects the
     * PTZ item and shows the overlay.
     */
    private void showPtz(IAugustusWindowProxy windowProxy) {
        if (ptzContainer == null) {
            ptzViewStub = (ViewStub) findViewById(R.id.stubLandscapePtzLayout);
            ptzContainer = (PTZContainer) ptzViewStub.inflate();
            ptzContainer.setControlMode(1);
            ptzHandler = new PTZHandler(detailPage, initErrorView(), ptzContainer);
            ptzHandler.setWindowProxy(getCurrentWindow());
        }

        //先关闭
        if (windowProxy != null) {
            List<IAugustusWindowProxy> windowList = new ArrayList<IAugustusWindowProxy>();
            windowList.add(windowProxy);
            ((BaseController) controller).onWindowsStopped(windowList);
        }

        //开启
        DeviceMainStatistics.reportPlayOperation("云台");
        if (!toolBarController.isItemSelected(TOOLBAR_ITEM.PTZ)) {
            toolBarController.setItemSelected(TOOLBAR_ITEM.PTZ, true);
        }
        ptzHandler.showPTZ(true);

    }

    private void stopPtz() {
        // Needs ptzHandler to exist; the only caller checks that the overlay is shown first.
        ptzHandler.hidePTZ(true);
    }

    public void startPlayVideo(boolean visible) {
        // Passes the flag to the bottom toolbar's showToolbar.
        bottomToolbarHandler.showToolbar(visible);

    }

    public void takeCaptureOrRecord(boolean visible) {
        // Passes the flag to the bottom toolbar's hideToolbar.
        bottomToolbarHandler.hideToolbar(visible);
    }

}
