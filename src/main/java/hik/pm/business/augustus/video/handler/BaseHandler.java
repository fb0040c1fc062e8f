/*
 * Drives a single-window video screen. It binds views looked up through the detail page and fills
 * a portrait or landscape toolbar. It decides how playback starts from the network type, account
 * permission and device kind, and turns playback errors into an overlay plus a bottom error bar.
 * It also animates a thumbnail after each photo or recording. Subclasses supply the player, the
 * toolbar content and the actual play start. The shared state that several paths read and write is
 * currentWindow, currentErrorContents and the capture flags. Toolbar taps arrive in onItemClick
 * and button taps in onClick, and both go either to the controller or to the retry and
 * network-check paths.
 */
package hik.pm.business.augustus.video.handler;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.controller.LiveViewController;
import hik.pm.business.augustus.video.controller.OnViewHandlerCallback;
import hik.pm.business.augustus.video.controller.inter.IBasePlayControllerListener;
import hik.pm.business.augustus.video.dialog.InputVerifyCodeDialog;
import hik.pm.business.augustus.video.handler.task.MyPhoneStateListenerManager;
import hik.pm.business.augustus.video.main.AugustusContents;
import hik.pm.business.augustus.video.main.IIPCDetailPageLifeListener;
import hik.pm.business.augustus.video.main.MainViewModel;
import hik.pm.business.augustus.video.main.SingleViewHandler;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.business.augustus.video.util.HikToast;
import hik.pm.business.augustus.video.util.MobileNetworkNotifier;
import hik.pm.business.augustus.video.util.ScreenWakeAndLockUtil;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus;
import hik.pm.service.statistics.DeviceMainStatistics;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.utils.NetworkUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.tool.utils.persisitence.EncryptionType;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.augustus.toolbar.AugustusToolBarView;
import hik.pm.widget.augustus.toolbar.AugustusToolBarViewItemData;
import hik.pm.widget.augustus.toolbar.IAugustusNewToolBarController;
import hik.pm.widget.augustus.toolbar.OnToolBarItemClickListener;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayCallback;
import hik.pm.widget.augustus.window.display.view.touchs.OnDisplayTouchListener;
import hik.pm.widget.augustus.window.inter.DefaultWindowGroupCallback;
import hik.pm.widget.augustus.window.view.AugustusWindowWithoutOSD;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;
import hik.pm.widget.sweetdialog.dialog.CommonDialog;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * CONTROLLER receives window-level play events. IIPCDetailPage supplies the context, view lookup,
 * the view model and the isPreviewing flag, which this class treats as "landscape" when choosing
 * toolbars, margins and animators.
 */
public abstract class BaseHandler<CONTROLLER extends IBasePlayControllerListener,
        IIPCDetailPage extends IIPCDetailPageCompact>
        implements View.OnClickListener, OnViewHandlerCallback, IIPCDetailPageLifeListener, OnToolBarItemClickListener
{
    //region 组件数据
    // 1. 作为单视口，只有一个WindowProxy，其管理了AugustusWindowWithoutOSD（WindowView），后者则操作了播放窗口
    protected AugustusWindowWithoutOSD windowView;

    // 2. 底部错误提示
    protected ViewStub bottomErrorStub;
    /**
     * Stays null until the first showErrorView calls initErrorView, which either inflates
     * bottomErrorStub or finds an already-inflated view, so every use outside showErrorView checks
     * it for null.
     */
    protected View bottomErrorView;

    protected ViewStub viewPagerErrorStub;
    /**
     * Holds the 3-second timer that hides the capture thumbnail. It is disposed when a new
     * animation starts, when a recording replaces a thumbnail, and in onPageDestroy.
     */
    private Disposable captureTimerDisposable;

    //视频遮罩层的视图
    protected FrameLayout mobileLackVideoLayout;
    /**
     * These overlay widgets sit on mobileLackVideoLayout, and showErrorView rewrites their text
     * and visibility for each error kind.
     */
    protected TextView hintVideoText;
    protected TextView playButton;
    protected TextView playButtonPlay;

    //截图反馈相关
    protected RelativeLayout captureScaleLayout;
    /**
     * This is the thumbnail that the capture animator scales. Its pivot is set to the bottom-left
     * corner once it is laid out, so it shrinks toward that corner.
     */
    protected RelativeLayout scaleCaptureLayout;
    protected ImageView captureImage;
    protected TextView scaleCaptureCountText;
    /**
     * Built in code rather than from the layout. It is attached to captureScaleLayout only after a
     * recording animation and removed otherwise, so getParent() == null tells whether it is
     * currently shown.
     */
    protected ImageView captureVideoPlayIcon;

    private CommonDialog commonDialog;

    // 3. 公用ToolBar
    protected AugustusToolBarView toolBarView;
    /**
     * The portrait controller. It must be set before updateToolBarItems runs, because that method
     * configures item counts and spacing on it.
     */
    protected IAugustusNewToolBarController toolBarController;
    // 3-1. 竖屏 toolbar内容
    private final List<AugustusToolBarViewItemData> toolBarItems = new ArrayList<>();

    // 4. 横屏bottomBar
    protected View landscapeOverlayView;// 横屏时的覆盖层视图
    protected ViewGroup landscapeTitleRootView; //横屏时 包含顶部Title和Bottom Toolbar
    protected AugustusToolBarView landscapeToolBarView;  //横屏所对应的ToolBarView
    protected IAugustusNewToolBarController landscapeToolBarController; //横屏所对应的ToolBarController 刷新菜单中各项内容及点击事件设置用这个
    /**
     * Stays null until the first landscape fill in updateToolBarItems creates it. Later fills
     * clear and reuse the same list.
     */
    private List<AugustusToolBarViewItemData> landscapeToolBarItems = null;
    //endregion

    private DefaultWindowGroupCallback windowGroupCallback;

    //region 非常量数据
    public String deviceSerial;

    /**
     * Set by bindWindow, or lazily to windowView by getCurrentWindow. Several paths such as
     * retryPlay and checkNetworkAndPlay do nothing to the window while it is still null.
     */
    protected IAugustusWindowProxy currentWindow; //作为单视口原则，只允许拥有一个窗口
    protected IIPCDetailPage detailPage;
    protected CONTROLLER controller; // controller process error/operation
    private boolean captureAnimating = false;
    private boolean captureFinished = false;//截屏
    private int captureCount = 0;
    private boolean isVideoCapture = false;
    private boolean verifyCodeErrorPending = false; // 提交验证码后为true，提示验证码错误后置为false
    private LiveViewController liveViewController;
    public MainViewModel mainViewModel;

    //全屏、竖屏切换 - 面板自动隐藏
    protected final HideLandscapeBarHandler hideLandscapeBarHandler; // 构造函数初始化

    private int[] screenLocation = new int[2];
    private boolean hasRetried = false;
    private boolean errorShown = false;

    protected boolean isForeground = true;
    /**
     * Read once at construction. When true, startPlayVideo skips all device checks,
     * hasPlayPermission returns true, and the capture, record, sound and fish-eye items only show
     * a tip.
     */
    protected boolean isVirtualProject = PlayerKtxKt.isCameraPlaying();

    /**
     * Computed as a 16:9 height from the screen width with integer division; for example, 1080 px
     * wide gives 1080*9/16 = 607.
     */
    protected int videoHeight;

    /**
     * Set only in onPageDestroy and exposed through isDestroyed.
     */
    protected boolean destroyed = false;
    //目前错误
    protected AugustusContents currentErrorContents = null;

    //region 视口类
    //视口手势处理
    protected GestureDetector gestureDetector;
    protected OnDisplayTouchListener displayTouchListener;
    //endregion

    //endregion

    //region 各平台需要自己做的处理
    public void onWindowSelected(IAugustusWindowProxy window) {
    }

    /**
     * Runs from the base constructor, before any subclass field initializers have executed, so an
     * override must not rely on subclass fields being assigned.
     */
    protected abstract void initPlayer();

    /**
     * Receives a null window for the portrait toolbar and the current window for the landscape
     * toolbar.
     */
    protected abstract void setupToolBar(IAugustusWindowProxy selectedWindow, IAugustusNewToolBarController toolBarController);

    /**
     * Fills the list passed in, which the caller has already cleared; it is the portrait list or
     * the landscape list depending on orientation.
     */
    protected abstract void updateToolBarData(List<AugustusToolBarViewItemData> itemDataList);

    protected abstract void startCloudPlay();

    // 工具栏每页最多显示的项数
    protected abstract int getPrimaryItemCount();

    // 工具栏项的间距
    protected abstract int getSecondaryItemCount();

    /**
     * Called after the base switch for every item, including items that only showed the
     * virtual-project tip.
     */
    protected abstract void onToolBarItemSelected(View view, TOOLBAR_ITEM toolbarItem, AugustusToolBarViewItemData data, IAugustusWindowProxy window);

    protected abstract void setWindowList(List<IAugustusWindowProxy> windowList);

    protected abstract boolean isPlayerAvailable();

    protected abstract void onSingleTap();

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    /**
     * Receives the code typed into the verify dialog. The base version does nothing, so PLAY_LOCK
     * recovery depends on a subclass override.
     */
    protected void retryPlayWithCode(final String verifyCode) {
        //子类实现
    }

    //启动播放
    public abstract void startPlay();

    //endregion

    //region initialization
    public BaseHandler(IIPCDetailPage detailPage, String deviceSerial) {
        // deviceSerial is assigned before initPlayer so that the subclass hook can already read
        // it.
        this.deviceSerial = deviceSerial;

        this.detailPage = detailPage;
        hideLandscapeBarHandler = new HideLandscapeBarHandler();
        DisplayMetrics dm = this.detailPage.getContext().getResources().getDisplayMetrics();
        Map<String, String> params = new HashMap<>();
        params.put("DEVICE_SERIAL", this.deviceSerial);
        mainViewModel = this.detailPage.getViewModel();
        // Uses the same 16:9 rule as setDetailPage and applyOrientation, so all three paths agree
        // on the portrait video height.
        videoHeight = dm.widthPixels * 9 / 16;

        // The order matters here. initToolBar reads toolBarView, which initViews looks up. Unlike
        // setDetailPage, the constructor neither binds a window nor installs listeners.
        initPlayer();
        initViews();

        initToolBar();
        setWindowList(getWindowList());
    }

    protected void showVirtualProjectTip() {
        Toast.makeText(detailPage.getContext(), R.string.business_av_kVirtualProjectTip, Toast.LENGTH_SHORT).show();
    }

    protected void showErrorToast(String msg) {
        new ErrorSweetToast(getContext()).setDetails(msg).setCancelableByBack(true).enableDefaultTimeout().show();
    }

    /**
     * Re-runs the whole setup against a new page, adding window binding and listeners. bindWindow
     * already calls startListening with whatever liveViewController was cached before this call,
     * and the block below repeats that with the controller freshly cast.
     */
    public void setDetailPage(IIPCDetailPage detailPage) {
        this.detailPage = detailPage;
        videoHeight = this.detailPage.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16;

        initPlayer();
        initViews();

        initToolBar();
        bindDefaultWindow();
        initListeners();
        setWindowList(getWindowList());
        if (controller instanceof LiveViewController) {
            liveViewController = (LiveViewController) controller;
            MyPhoneStateListenerManager.getInstance().startListening(liveViewController, currentWindow);
        }
    }

    private boolean isLiveViewController() {
        return this.controller instanceof LiveViewController;
    }

    /**
     * Every lookup returns whatever the page's findViewById gives, which can be null when the
     * layout lacks the id. Only the capture views are null-checked here, while later code uses the
     * others directly.
     */
    @CallSuper
    protected void initViews() {//findViewById 全部找到
        //视频类
        mobileLackVideoLayout = findViewById(R.id.mobile_lack_video_layout);
        viewPagerErrorStub = findViewById(R.id.stubViewPagerErrorView);

        hintVideoText = findViewById(R.id.tv_hint_video);
        playButton = findViewById(R.id.play_button);
        playButtonPlay = findViewById(R.id.play_button_play);

        captureScaleLayout = findViewById(R.id.capture_scale_layout);
        if (captureScaleLayout != null) {
            captureScaleLayout.setVisibility(View.GONE);
        }
        scaleCaptureLayout = findViewById(R.id.scale_capture_layout);
        captureImage = findViewById(R.id.capture_image);
        scaleCaptureCountText = findViewById(R.id.scale_capture_count_tv);
        if (scaleCaptureCountText != null) {
            scaleCaptureCountText.setVisibility(View.GONE);
        }
        //工具条
        toolBarView = findViewById(R.id.toolbar);

        captureVideoPlayIcon = new ImageView(getContext());
        captureVideoPlayIcon.setImageResource(R.mipmap.image_capture_video_play_icon);

    }

    /**
     * Returns true only when an active network exists, is connected and is of mobile type, so
     * Wi-Fi, no network or a null context all give false.
     */
    protected boolean isMobileNetworkConnected() {
        Context context = detailPage.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    protected void initToolBar() {
        this.toolBarController = toolBarView.getToolBarController();
        updateToolBarItems();
    }

    @CallSuper
    protected void bindDefaultWindow() {
        bindWindow(windowView);
    }

    // 加入各个数据，并设置显示的数据形式
    public void updateToolBarItems() {
        if (!detailPage.isPreviewing()) {
            this.toolBarItems.clear();
            updateToolBarData(this.toolBarItems);
        } else {
            if (landscapeToolBarItems == null) {
                landscapeToolBarItems = new ArrayList<>();
            } else {
                landscapeToolBarItems.clear();
            }
            updateToolBarData(landscapeToolBarItems);
        }

        int primaryOneSheetItemCount = getPrimaryItemCount();
        if (primaryOneSheetItemCount > 0) {
            this.toolBarController.setMaxItemCountOneSheet(primaryOneSheetItemCount);
        }
        int secondaryOneSheetItemCount = getSecondaryItemCount();
        if (secondaryOneSheetItemCount > 0) {
            this.toolBarController.setItemSpaceWidth(secondaryOneSheetItemCount);
        }
        applyToolBarItems();
    }

    /**
     * The landscape branch needs landscapeToolBarController, which only applyOrientation(true)
     * creates, so it must not run in landscape before that first orientation switch.
     */
    public void applyToolBarItems() {
        if (!detailPage.isPreviewing()) {
            this.toolBarController.setItemDataList(toolBarItems);
            setupToolBar(null, this.toolBarController);
        } else {
            this.landscapeToolBarController.setItemDataList(landscapeToolBarItems);
            setupToolBar(getCurrentWindow(), this.landscapeToolBarController);
        }
    }

    /**
     * Marks the window selected and restarts phone-state listening against it. This is the only
     * place currentWindow is replaced with the given window.
     */
    @CallSuper
    protected void bindWindow(IAugustusWindowProxy window) {
        this.currentWindow = window;
        this.currentWindow.setSelected(true);
        MyPhoneStateListenerManager.getInstance().startListening(liveViewController, currentWindow);
    }

    /**
     * Requires windowView, toolBarController, playButton and playButtonPlay to be non-null.
     */
    protected void initListeners() {
        // initialize gesture detectors
        gestureDetector = new GestureDetector(detailPage.getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The superclass method returns false, so the tap is reported as not consumed
                // after onSingleTap runs.
                onSingleTap();
                return super.onSingleTapConfirmed(e);
            }

        });

        windowView.setOnCenterBtnClickListener(new IAugustusWindowDisplayCallback.OnCenterBtnClickListener() {
            @Override
            public void onCenterBtnClick(WINDOW_CENTER_BTN_TYPE btnType, View centerBtn) {
                // Only the REFRESH center button is handled, and it is ignored while the current
                // window is marked as replaced.
                if (btnType == WINDOW_CENTER_BTN_TYPE.REFRESH) {
                    if ((currentWindow != null) && !currentWindow.isReplaced()) {
                        currentWindow.setEnlargeEnabled(true);
                        controller.onPlayTimeChanged(currentWindow, null);
                    }
                }
            }
        });

        // The listener is removed before it is added so that repeated calls from setDetailPage
        // never register this handler twice.
        toolBarController.removeItemClickListener(this);
        toolBarController.addItemClickListener(this);
        playButton.setOnClickListener(this);
        playButtonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is visible only in the PLAY_LOCK overlay, where it asks for the
                // device verify code.
                showVerifyCodeDialog();
            }
        });
    }



    //region 播放的处理
    public Boolean isSolarEnergyIpc(){
        // Returns false when the front-back API is unavailable or the serial is unknown to
        // FrontBackStore, and otherwise asks the API about the stored device.
        IFrontBackApi backApi = Gaia.getApi(IFrontBackApi.class);
        boolean isIpcSolarEnergy = false;
        if (backApi != null) {
            FrontBackDevice frontBackDevice = FrontBackStore.getInstance().getDevice(deviceSerial);
            if (frontBackDevice != null) {
                isIpcSolarEnergy = backApi.isSolarEnergyIpc(frontBackDevice.getDeviceSerial());
            }
        }
        return isIpcSolarEnergy;
    }

    /**
     * Takes one of three routes. A virtual project plays directly. A solar-energy camera resumes a
     * held SingleViewHandler session or falls back to cloud play. Every other device calls
     * startPlay.
     */
    private void startPlayVideo(boolean firstStart) {
        if (isVirtualProject) {//虚拟项目没有设备,所以需要单独处理
            startPlay();
            return;
        }

        if (isSolarEnergyIpc()) {
            // If a held session exists for this serial, it is started directly when running and
            // retried when paused, and the handler is stopped afterwards in both cases.
            if (SingleViewHandler.Companion.getInstance().isRunningFor(deviceSerial)) {
                if (!SingleViewHandler.Companion.getInstance().isPausedFor(deviceSerial)) {
                    startPlay();
                } else {
                    retryPlay();
                }
                SingleViewHandler.Companion.getInstance().stop();
            } else {
                CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(deviceSerial);
                // A device missing from the repository counts as offline and produces the
                // DEVICE_OUTLINE overlay.
                boolean isOnline = cloudDevice != null && cloudDevice.isOnline();
                if (isOnline) {
                    startCloudPlay();
                } else {
                    showErrorView(AugustusContents.DEVICE_OUTLINE);
                }
            }
        } else {
            Log.d("BaseHandler", "startPlayVideo--startPlay");
            startPlay();
        }
    }

    @Override
    public void onItemClick(View view, AugustusToolBarViewItemData data) {
        // The return value is ignored; the call ensures currentWindow is non-null and phone-state
        // listening is active before the cases below pass it on.
        getCurrentWindow();
        final TOOLBAR_ITEM item = data.getItem();
        Log.d("BaseHandler", "onItemClick：" + item.name());
        switch (item) {
            case CAPTURE_PIC:
                if (isVirtualProject) {
                    showVirtualProjectTip();
                    break;
                }
                takeCaptureOrRecord(true);
                break;
            case RECORD:
                if (isVirtualProject) {
                    showVirtualProjectTip();
                    break;
                }
                takeCaptureOrRecord(false);
                break;
            case SOUND:
                if (isVirtualProject) {
                    showVirtualProjectTip();
                    break;
                }
                // Statistics go to the play or the live-session channel depending on the
                // controller type; see reportStatistics.
                reportStatistics("声音开关");
                controller.onWindowRecordStarted(currentWindow);
                break;
            case FISH_EYE:
                if (isVirtualProject) {
                    showVirtualProjectTip();
                    break;
                }
                controller.onWindowCaptured(currentWindow);
                break;
            default:
                break;
        }
        // Runs for every item after the base handling, so subclasses see taps even when the base
        // only showed a tip.
        onToolBarItemSelected(view, item, data, currentWindow);  // 让子类重写做一些自己的处理
    }

    /**
     * Notifies the controller with the current window and then hides the bottom bar if it was ever
     * inflated.
     */
    public void hideBottomError() {
        // 隐藏掉底部的提示
        controller.onWindowRecordStarted(currentWindow);
        if (bottomErrorView != null) {
            Log.d("BaseHandler", "hide bottom error view");
            bottomErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * 按控制器类型上报操作统计
     *
     * @param operation 操作
     */
    public void reportStatistics(String operation) {
        // A LiveViewController reports under play operations, and any other controller reports
        // under live-session operations.
        if (isLiveViewController()) {
            DeviceMainStatistics.reportPlayOperation(operation);
        } else {
            DeviceMainStatistics.reportLiveSessionOperation(operation);
        }
    }

    /**
     * With storage permission already granted it acts at once. Otherwise it requests the
     * permission and performs the same action in onGranted, or shows a settings hint on denial.
     * The page context must be an Activity for the request cast.
     */
    private void takeCaptureOrRecord(final boolean isCapture) {
        if (CustomPermissions.isGranted(detailPage.getContext(), Permission.Group.STORAGE)) {
            if (isCapture) {
                reportStatistics("截图");
                // the window captures (the listener's onAudioToggled sets the sound, which the talk restores)
                currentWindow.getController().capturePicture(false);
            } else {
                reportStatistics("录像");
                controller.onWindowRemoved(currentWindow);
            }
        } else {
            CustomPermissions.with((Activity) detailPage.getContext())
                    .permission(Permission.Group.STORAGE).request(new OnPermission() {
                @Override
                public void onGranted(List<String> permissions, boolean isAll) {
                    if (isCapture) {
                        reportStatistics("截图");
                        currentWindow.getController().capturePicture(false);
                    } else {
                        reportStatistics("录像");
                        controller.onWindowRemoved(currentWindow);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean isAny) {
                    showErrorToastRes(R.string.business_av_kSetAppPermission);
                }
            });
        }
    }

    private void showErrorToastRes(int id) {
        new ErrorSweetToast(getContext()).setDetailsRes(id).setCancelableByBack(true).enableDefaultTimeout().show();
    }

    // 截图/录像后的缩略图动画
    public void showCaptureAnimation(boolean isRecord, String imagePath) {
        // A recording never stacks with an earlier thumbnail: when the new item or the previous
        // one is a recording, the old thumbnail, playback and hide timer are all cleared first.
        // Consecutive photos instead keep counting up.
        if (isRecord || isVideoCapture) {
            if (isVideoCapture) {
                ImageManager.getInstance().stopVideoPlayback();
            }
            resetCapture();
            if (captureTimerDisposable != null) {
                captureTimerDisposable.dispose();
            }
        }
        // The flag is updated after the check above, so that check still saw whether the previous
        // thumbnail was a recording.
        isVideoCapture = isRecord;
        captureFinished = false;
        captureCount++;
        // The image is set only when the path is non-empty and the file exists. Otherwise the
        // thumbnail keeps whatever image it already had.
        if (!TextUtils.isEmpty(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                captureImage.setImageURI(Uri.fromFile(imageFile));
            }
        }

        captureScaleLayout.setVisibility(View.VISIBLE);
        int animatorRes;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scaleCaptureLayout.getLayoutParams();

        // Portrait uses 16 dp margins on all sides. Landscape uses 38 dp left and right and 32 dp
        // top and bottom, each with its own animator resource.
        if (!detailPage.isPreviewing()) {
            animatorRes = R.animator.business_av_capture_image_scale_animator;
            layoutParams.leftMargin = dpToPx(getContext(), 16.0f);
            layoutParams.bottomMargin = dpToPx(getContext(), 16.0f);
            layoutParams.rightMargin = dpToPx(getContext(), 16.0f);
            layoutParams.topMargin = dpToPx(getContext(), 16.0f);
        } else {
            animatorRes = R.animator.business_av_capture_image_scale_animator_landscape;
            layoutParams.leftMargin = dpToPx(getContext(), 38.0f);
            layoutParams.bottomMargin = dpToPx(getContext(), 32.0f);
            layoutParams.rightMargin = dpToPx(getContext(), 38.0f);
            layoutParams.topMargin = dpToPx(getContext(), 32.0f);
        }
        // The pivot is set in a posted runnable so that getHeight() returns the measured height
        // instead of 0 before layout.
        scaleCaptureLayout.post(new Runnable() {
            @Override
            public void run() {
                scaleCaptureLayout.setPivotX(0);
                scaleCaptureLayout.setPivotY(scaleCaptureLayout.getHeight());
            }
        });
        Animator animator = AnimatorInflater.loadAnimator(getContext(), animatorRes);
        animator.setTarget(scaleCaptureLayout);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Cancelling the earlier hide timer stops a previous thumbnail's countdown from
                // hiding this one mid-animation. For example, a second photo taken 1 s after the
                // first restarts the 3-second wait. Clicks are also disabled until the animation
                // ends.
                if (captureTimerDisposable != null) {
                    captureTimerDisposable.dispose();
                }
                scaleCaptureLayout.setOnClickListener(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setCaptureClickListener();
                // Only after this point can resetCaptureView clear the thumbnail, because it
                // returns early while captureFinished is false.
                captureFinished = true;
                if (isRecord) {
                    RelativeLayout.LayoutParams videoParams;
                    // The play icon is added once and then reused with its existing layout params,
                    // whose margins are adjusted below.
                    if (captureVideoPlayIcon.getParent() == null) {
                        videoParams = new RelativeLayout.LayoutParams(dpToPx(getContext(), 24.0f),
                                dpToPx(getContext(), 24.0f));
                        if (getContext() != null) {
                            videoParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.scale_capture_layout);
                            videoParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.scale_capture_layout);
                            captureScaleLayout.addView(captureVideoPlayIcon, videoParams);
                        }
                    } else {
                        videoParams = (RelativeLayout.LayoutParams) captureVideoPlayIcon.getLayoutParams();
                    }
                    // The landscape offset is 89/47 dp and the portrait offset is 72/36 dp, which
                    // places the icon at the thumbnail's lower-left area in each layout.
                    if (detailPage.isPreviewing()) {
                        videoParams.leftMargin = dpToPx(getContext(), 89);
                        videoParams.bottomMargin = dpToPx(getContext(), 47);
                    } else {
                        videoParams.leftMargin = dpToPx(getContext(), 72);
                        videoParams.bottomMargin = dpToPx(getContext(), 36);
                    }
                } else {
                    captureScaleLayout.removeView(captureVideoPlayIcon);
                    // The badge appears only from the second photo on. Two photos before the timer
                    // fires show "2", and a single photo shows no badge.
                    if (captureCount > 1) {
                        scaleCaptureCountText.setText(String.valueOf(captureCount));
                        scaleCaptureCountText.setVisibility(View.VISIBLE);
                    } else {
                        scaleCaptureCountText.setVisibility(View.GONE);
                    }
                }
                // Runs on the main thread after 3 s, so resetCaptureView touches views on the UI
                // thread.
                captureTimerDisposable = Observable.timer(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                resetCaptureView();
                            }
                        });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Does nothing while an animation is in progress or after resetCapture has run. The
     * saved-location toast appears only if the thumbnail is still visible, meaning the user did
     * not tap it first.
     */
    private void resetCaptureView() {
        if (captureFinished) {
            captureCount = 0;
            if (captureScaleLayout.getVisibility() == View.VISIBLE) {
                if (isVideoCapture) {
                    HikToast.show(getContext(), "录像已保存至'我的->存储相册'");
                } else {
                    HikToast.show(getContext(), "照片已保存至'我的->存储相册'");
                }
            }
            captureImage.setImageBitmap(null);
            captureScaleLayout.removeView(captureVideoPlayIcon);
            scaleCaptureLayout.setOnClickListener(null);
            scaleCaptureCountText.setVisibility(View.GONE);
            captureScaleLayout.setVisibility(View.GONE);
            ImageManager.getInstance().clearImages();
        }
    }

    /**
     * A tap opens the preview at index 0 and then calls resetCapture. That sets captureFinished to
     * false, so the still-pending timer's resetCaptureView returns early and shows no toast.
     */
    private void setCaptureClickListener() {
        scaleCaptureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (captureScaleLayout.getVisibility() == View.VISIBLE) {
                    ImageManager.getInstance().openImagePreview(getContext(), 0, v, isVideoCapture);
                    resetCapture();
                }
            }
        });
    }

    /**
     * Unlike resetCaptureView, this runs unconditionally, shows no toast, leaves ImageManager's
     * images in place and clears captureFinished.
     */
    private void resetCapture() {
        captureCount = 0;
        captureImage.setImageBitmap(null);
        captureScaleLayout.removeView(captureVideoPlayIcon);
        scaleCaptureLayout.setOnClickListener(null);
        scaleCaptureCountText.setVisibility(View.GONE);
        captureScaleLayout.setVisibility(View.GONE);
        captureFinished = false;
    }
    //endregion

    //region 系统方法
    protected final <T extends View> T findViewById(@IdRes int id) {
        return detailPage.findViewById(id);
    }

    @Override
    public void onStartPlayback() {
        // Acts only once windowGroupCallback has been assigned; until then playback start and stop
        // leave nothing to toggle.
        if (windowGroupCallback != null) {
            windowGroupCallback.setEnabled(true);
        }
    }

    @Override
    public void onStopPlayback() {
        if (windowGroupCallback != null) {
            windowGroupCallback.setEnabled(false);
        }
    }
    //endregion

    //region 基本方法
    protected final List<IAugustusWindowProxy> getWindowList() {
        // Returns a fresh one-element list holding windowView on each call, so callers may keep or
        // change it.
        ArrayList<IAugustusWindowProxy> augustusWindows = new ArrayList<>();
        augustusWindows.add(windowView);
        return augustusWindows;
    }

    protected final List<IAugustusWindowProxy> getLandscapeWindowList() {
        ArrayList<IAugustusWindowProxy> augustusWindows = new ArrayList<>();
        augustusWindows.add(windowView);
        return augustusWindows;
    }

    /**
     * Falls back to windowView when no window is bound. Each call restarts phone-state listening
     * as a side effect.
     */
    public final IAugustusWindowProxy getCurrentWindow() {
        if (currentWindow == null) {
            currentWindow = windowView;
        }

        MyPhoneStateListenerManager.getInstance().startListening(liveViewController, currentWindow);
        return currentWindow;
    }

    @CallSuper
    public void onPageVisible(boolean isFirstVisible) {
        applyOrientation(detailPage.isPreviewing());
        if (currentWindow != null) {
            currentWindow.setEnlargeEnabled(!isFirstVisible);
        }
        Log.d("BaseHandler", "onStart");
        if (!hasPlayPermission()) {
            showErrorView(AugustusContents.NO_DEVICE_TRUSTEESHIP_PERMISSION);
            return;
        }
        // The first visit goes through the network check. Later visits restart playback directly,
        // unless the 4G overlay is still waiting for the user's consent.
        if (isFirstVisible) {
            checkMobileNetworkAndPlay();
        } else {
            if (!(mobileLackVideoLayout.getVisibility() == View.VISIBLE && currentErrorContents == AugustusContents.NETWORK_4G)) {
                startPlayVideo(false);
            }
        }
    }

    /**
     * Follows the same network rules as checkMobileNetworkAndPlay, but resumes the existing window
     * instead of running the full start path. A replaced window calls startPlay, and a missing
     * window deactivates SingleViewHandler.
     */
    protected void checkNetworkAndPlay() {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(getContext());
        if (isNetworkConnected) {
            boolean isMobileNetwork = isMobileNetworkConnected();
            boolean isNotifiedMobileNetworkTip = MobileNetworkNotifier.getInstance().isNotified();
            if (isMobileNetwork && !isNotifiedMobileNetworkTip) {
                showErrorView(AugustusContents.NETWORK_4G);
            } else {
                mobileLackVideoLayout.setVisibility(View.GONE);
                if (currentWindow != null) {
                    if (!currentWindow.isReplaced()) {
                        currentWindow.setEnlargeEnabled(true);
                        controller.onPlayTimeChanged(currentWindow, null);
                    } else {
                        startPlay();
                    }
                } else {
                    SingleViewHandler.Companion.getInstance().setActive(false);
                }
            }
        } else {
            showErrorView(AugustusContents.NETWORK_ERROR);
        }
    }

    /**
     * Returns true only when playback was actually started, and false when the 4G or network-error
     * overlay was shown instead.
     */
    protected boolean checkMobileNetworkAndPlay() {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(getContext());
        boolean result = false;
        if (isNetworkConnected) {
            boolean isMobileNetwork = isMobileNetworkConnected();
            boolean isNotifiedMobileNetworkTip = MobileNetworkNotifier.getInstance().isNotified();
            // The mobile-data prompt appears until MobileNetworkNotifier is marked notified, which
            // the play button does in onClick.
            if (isMobileNetwork && !isNotifiedMobileNetworkTip) {
                showErrorView(AugustusContents.NETWORK_4G);
            } else {
                mobileLackVideoLayout.setVisibility(View.GONE);
                Log.d("BaseHandler", "checkMobileNetwork--startPlayVideo");
                startPlayVideo(true);
                result = true;
            }
        } else {
            showErrorView(AugustusContents.NETWORK_ERROR);
        }
        return result;
    }

    /**
     * Returns without changing currentErrorContents when there is no context or windowView is
     * hidden, so the previous error kind remains.
     */
    public void showErrorView(AugustusContents contents) {
        if (getContext() == null) {
            return;
        }
        if (windowView.getVisibility() != View.VISIBLE) {
            return;
        }
        currentErrorContents = contents;
        Log.d(getClass().getSimpleName(), "show mobileNetworkTipLayout:" + contents.name());
        Log.d("BaseHandler", "showErrorView:" + contents.name() + "," + getClass().getSimpleName());
        mobileLackVideoLayout.setVisibility(View.VISIBLE);
        // The bottom bar must exist before the switch, since some branches write to
        // errorMessageView and bottomErrorView.
        initErrorView();
        SingleViewHandler.Companion.getInstance().setActive(false);
        switch (contents) {
            // Only NETWORK_ERROR, DEVICE_OUTLINE and NO_DEVICE_TRUSTEESHIP_PERMISSION also fill
            // and show the bottom bar. The other cases change only the overlay.
            case NETWORK_ERROR:
                mobileLackVideoLayout.setBackground(getContext().getDrawable(R.mipmap.business_av_activity_error_network));
                hintVideoText.setText(getContext().getString(R.string.business_av_network_error));
                playButton.setVisibility(View.VISIBLE);
                playButton.setText(getContext().getString(R.string.business_av_resume_play_retry));
                playButtonPlay.setVisibility(View.GONE);
                errorMessageView.setText("加载失败，请稍后");
                errorRetryView.setText("重试");
                bottomErrorView.setVisibility(View.VISIBLE);
                break;
            case DEVICE_OUTLINE:
                mobileLackVideoLayout.setBackground(getContext().getDrawable(R.mipmap.business_av_activity_error_network));
                hintVideoText.setText(getContext().getString(R.string.business_av_device_outline));
                playButton.setVisibility(View.VISIBLE);
                playButton.setText(getContext().getString(R.string.business_av_resume_play_retry));
                playButtonPlay.setVisibility(View.GONE);
                errorMessageView.setText("设备不在线，请稍后");
                errorRetryView.setText("重试");
                bottomErrorView.setVisibility(View.VISIBLE);
                break;
            case PLAY_ERROR:
                mobileLackVideoLayout.setBackground(getContext().getDrawable(R.mipmap.business_av_activity_error_no));
                hintVideoText.setText(getContext().getString(R.string.business_av_device_error));
                playButton.setVisibility(View.VISIBLE);
                playButton.setText(getContext().getString(R.string.business_av_resume_play_retry));
                playButtonPlay.setVisibility(View.GONE);
                break;
            // The lock case swaps the retry button for playButtonPlay, which opens the verify-code
            // dialog.
            case PLAY_LOCK:
                mobileLackVideoLayout.setBackground(getContext().getDrawable(R.mipmap.business_av_activity_error_lock));
                hintVideoText.setText(getContext().getString(R.string.business_av_device_lock));
                playButton.setVisibility(View.GONE);
                playButtonPlay.setVisibility(View.VISIBLE);
                break;
            // The resume button's click in onClick records consent to mobile data and then starts
            // playback.
            case NETWORK_4G:
                mobileLackVideoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.business_av_transparent_16));
                hintVideoText.setText(getContext().getString(R.string.business_av_mobile_network_tip));
                playButton.setVisibility(View.VISIBLE);
                playButton.setText(getContext().getString(R.string.business_av_resume_play));
                playButtonPlay.setVisibility(View.GONE);
                break;
            case PLAYBACK_FINISH:
                mobileLackVideoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.business_av_transparent_16));
                hintVideoText.setText(getContext().getString(R.string.business_av_playback_finish));
                playButton.setVisibility(View.VISIBLE);
                playButton.setText(getContext().getString(R.string.business_av_restart_play));
                playButtonPlay.setVisibility(View.GONE);
                break;
            case ERROR_EZVIZ_STREAM_MAX_LIMIT:
                mobileLackVideoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.business_av_transparent_16));
                hintVideoText.setText(getContext().getString(R.string.business_av_playback_reach_limit));
                playButton.setVisibility(View.VISIBLE);
                playButton.setText(getContext().getString(R.string.business_av_resume_play_retry));
                playButtonPlay.setVisibility(View.GONE);
                break;
            // Both overlay buttons and the bottom retry link are hidden, so this state offers no
            // way to retry from the screen.
            case NO_DEVICE_TRUSTEESHIP_PERMISSION:
                mobileLackVideoLayout.setBackground(getContext().getDrawable(R.mipmap.business_av_activity_error_lock));
                hintVideoText.setText(getContext().getString(R.string.business_av_no_device_trusteeship_permission));
                playButton.setVisibility(View.GONE);
                playButtonPlay.setVisibility(View.GONE);
                errorMessageView.setText(getContext().getString(R.string.business_av_no_device_trusteeship_permission));
                errorRetryView.setVisibility(View.GONE);
                bottomErrorView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @CallSuper
    public void onPageStop() {
        ScreenWakeAndLockUtil.getInstance().setKeepScreenOn(false);
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    @CallSuper
    public void onPageVisibilityChanged(boolean isForegroundPage) {
        isForeground = isForegroundPage;
        if (currentWindow != null) {
            currentWindow.setEnlargeEnabled(false);
        }
    }

    @CallSuper
    public void onPageResume() {
        ScreenWakeAndLockUtil.getInstance().setKeepScreenOn(isPlayerAvailable());
    }

    /**
     * 根据当前模式（横屏、竖屏）切换界面
     */
    public void setLandscape(boolean isLandscape) {
        applyOrientation(isLandscape);
    }

    public Context getContext() {
        return detailPage.getContext();
    }

    /**
     * Clears a finished thumbnail first. The landscape views are looked up the first time
     * landscape is applied, and updateToolBarItems fills the landscape list only if
     * detailPage.isPreviewing() is already true at that point.
     */
    private void applyOrientation(boolean landscapeOverlayView) {
        resetCaptureView();
        //横屏的时候初次获取横屏布局
        if (landscapeOverlayView && this.landscapeToolBarView == null) {
            this.landscapeOverlayView = findViewById(R.id.clLandscapeOverlay);
            landscapeTitleRootView = findViewById(R.id.landscape_title_root_view);
            this.landscapeToolBarView = landscapeTitleRootView.findViewById(R.id.landscapeToolbar);
            this.landscapeToolBarController = this.landscapeToolBarView.getToolBarController();
            this.landscapeToolBarController.removeItemClickListener(this);
            this.landscapeToolBarController.addItemClickListener(this);
            updateToolBarItems();
        }

        // The verify dialog is hidden on every orientation change, so an open code entry is
        // dropped.
        InputVerifyCodeDialog.getInstance().hide();

        controller.onWindowsStopped(getLandscapeWindowList());
        if (landscapeOverlayView) {
            windowView.setBackgroundColor(ContextCompat.getColor(detailPage.getContext(), R.color.business_av_landscape_window_container_bg));
        } else {
            // The portrait height is recomputed from the current width, because the width has
            // changed since landscape.
            videoHeight = detailPage.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16;
            windowView.setBackgroundColor(ContextCompat.getColor(detailPage.getContext(), R.color.business_av_window_container_bg));
        }
    }

    /**
     * 页面销毁时释放资源
     *
     * @see #onPageStop()
     */
    public void onPageDestroy() {
        commonDialog = null;
        hideLandscapeBarHandler.removeCallbacksAndMessages(null);
        destroyed = true;
        this.toolBarController.removeItemClickListener(this);
        if (this.landscapeToolBarController != null) {
            this.landscapeToolBarController.removeItemClickListener(this);
        }
        MyPhoneStateListenerManager.getInstance().stopListening();
        if (captureTimerDisposable != null) {
            captureTimerDisposable.dispose();
        }

        if (isSolarEnergyIpc() && SingleViewHandler.Companion.getInstance().isRunning()) {
            SingleViewHandler.Companion.getInstance().holdPlayback(controller, getWindowList());
        } else {
            Log.d("BaseController", "追踪谁清空了播放参数3");
            controller.onWindowsPlayed(getWindowList());
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 记录设备已验证
     */
    public void saveDeviceVerifyState() {
        AccountType accountType = HikCloudAccount.getAccountType();
        if(accountType == AccountType.INSTALLER_ACCOUNT_TYPE) {
            SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION)
                    .putValue("device_" + deviceSerial + "_account", true); //账号登录设备已经验证的标签
        } else {
            SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION)
                    .putValue("device_" + deviceSerial + "_decrypt", true); //设备登录设备已经验证的标签
        }
    }

    // 错误的处理总入口
    public void handleError(ErrorPair error) {
        // Code 400901 maps to device offline and 395416 to the stream limit. Code 7 maps to the
        // lock overlay and forgets the stored code. Any other code shows the network overlay only
        // when the description equals the fixed network-error text, and the generic play error
        // otherwise.
        if (error.getErrorCode() == 400901) {
            showErrorView(AugustusContents.DEVICE_OUTLINE);
        } else if (error.getErrorCode() == 7) {
            showErrorView(AugustusContents.PLAY_LOCK);
            clearSavedVerifyCode();
            // The wrong-code toast appears only when this error follows a code the user just
            // submitted, and it is then consumed so later lock errors stay silent.
            if (verifyCodeErrorPending) {
                verifyCodeErrorPending = false;
                showErrorToast("设备验证码错误");
            }
        } else if (error.getErrorCode() == 395416) {
            //播放路数达到上限
            showErrorView(AugustusContents.ERROR_EZVIZ_STREAM_MAX_LIMIT);
        } else {
            if (TextUtils.equals("网络异常", error.getDescription())) {
                showErrorView(AugustusContents.NETWORK_ERROR);
            } else {
                showErrorView(AugustusContents.PLAY_ERROR);
            }
        }
    }

    /**
     * The stored code is keyed by the serial alone, and nothing happens for an empty serial.
     */
    private void clearSavedVerifyCode() {
        if (!TextUtils.isEmpty(deviceSerial)
                && SharedPreferenceUtil.contains(deviceSerial)) {
            SharedPreferenceUtil.remove(deviceSerial);
        }
    }

    /**
     * Uses the shared dialog instance and replaces its listener on every call. A submitted code
     * hides the overlay, triggers the subclass retry and arms the wrong-code toast for the next
     * code-7 error.
     */
    public void showVerifyCodeDialog() {
        String deviceName = PlayCameraManager.getInstance().getDeviceName(deviceSerial);
        // A missing name becomes an empty string before it is passed to the dialog.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "";
        }
        InputVerifyCodeDialog.getInstance().setKeyInfo(deviceName, deviceSerial);
        InputVerifyCodeDialog.getInstance().setVerifyListener(new InputVerifyCodeDialog.OnVerifyListener() {
            @Override
            public void onVerifyCodeInput(String verifyCode) {
                mobileLackVideoLayout.setVisibility(View.GONE);
                retryPlayWithCode(verifyCode);
                verifyCodeErrorPending = true;
            }
        });
        InputVerifyCodeDialog.getInstance().show(getContext());
    }

    //endregion

    public AugustusWindowWithoutOSD getWindowView() {
        return windowView;
    }

    @Override
    public void onClick(View v) {
        // Handles two sources. The bottom-bar retry link acts only when an error kind is recorded,
        // and its default case covers the stream-limit and finished states. The overlay
        // play_button handles every kind, but PLAYBACK_FINISH does nothing.
        if (v.getId() == R.id.tvErrorRetry && currentErrorContents != null) {
            switch (currentErrorContents) {
                case PLAY_ERROR:
                case DEVICE_OUTLINE:
                case PLAY_LOCK:
                case NETWORK_4G:
                    retryPlay();
                    break;
                case NETWORK_ERROR:
                    checkMobileNetworkAndPlay();
                    break;
                default:
                    // do nothing!
                    break;
            }
        } else if (v.getId() == R.id.play_button) {
            if (currentErrorContents == AugustusContents.NETWORK_4G) { // try play when current state network is 3 or 4 g network
                // Consent is stored in the shared notifier, so later network checks skip the
                // mobile-data prompt.
                MobileNetworkNotifier.getInstance().setNotified(true);
                mobileLackVideoLayout.setVisibility(View.GONE);
                startPlayVideo(true);
            } else if (currentErrorContents == AugustusContents.NETWORK_ERROR) {
                checkMobileNetworkAndPlay();
            } else if (currentErrorContents == AugustusContents.PLAYBACK_FINISH) {
            } else { // retry play when 设备验证失败/故障等
                retryPlay();
            }
        }
    }

    //重试播放
    private void retryPlay() {
        // Hides the overlay and asks the controller to play the current window again with
        // enlarging allowed; without a window only the overlay is hidden.
        mobileLackVideoLayout.setVisibility(View.GONE);
        if (currentWindow != null) {
            currentWindow.setEnlargeEnabled(true);
            controller.onPlayTimeChanged(currentWindow, null);
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest for non-negative values. For example, 89 dp at
     * density 1.5 gives 133.5 + 0.5 = 134 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    //region #BottomErrorView#
    //底部错误提示中的视图
    private TextView errorMessageView;
    private TextView errorRetryView;
    private TextView errorButtonView;

    /**
     * The stub is looked up once. Without a stub in the layout the already-present error view is
     * used directly. The stub is inflated only while it still has a parent, because inflating
     * removes it from the hierarchy.
     */
    private void initErrorView() {
        if (bottomErrorStub == null) {
            bottomErrorStub = findViewById(R.id.stubBottomErrorView);
        }
        if (bottomErrorStub == null) {
            bottomErrorView = findViewById(R.id.clErrorView);
        } else if (bottomErrorStub.getParent() != null) {
            bottomErrorView = bottomErrorStub.inflate();
        }
        // Children are bound only once, with the retry link routed to onClick and the extra button
        // hidden.
        if (bottomErrorView != null && errorMessageView == null) {
            errorMessageView = bottomErrorView.findViewById(R.id.tvErrorMessage);
            errorRetryView = bottomErrorView.findViewById(R.id.tvErrorRetry);
            errorRetryView.setOnClickListener(this);
            errorButtonView = bottomErrorView.findViewById(R.id.tvBtn);
            errorButtonView.setVisibility(View.GONE);
        }
    }
    //endregion

    protected boolean hasPlayPermission() {
        // Only installer accounts are restricted. An unknown device denies access, an undelivered
        // device allows it, and any other device follows its video permission flag.
        if (isVirtualProject) {
            return true;
        }
        AccountType accountType = HikCloudAccount.getAccountType();
        boolean isInstaller = (accountType == AccountType.INSTALLER_ACCOUNT_TYPE);

        if (isInstaller) { // 安装员没有查看视频权限时遮罩
            CloudDevice device = HikCloudDeviceRepository.INSTANCE.getDevice(deviceSerial);
            if (device != null) {
                if (device.getDeliverStatus() == DeliverStatus.Undelivered) {
                    return true;
                } else {
                    return device.getCanVideoPic();
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

}
