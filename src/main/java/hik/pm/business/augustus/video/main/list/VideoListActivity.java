/*
 * Shows the cameras selected in PlayCameraManager as a two-column grid of play windows, one
 * PlayWindowController per camera, under a collapsing header whose title and play-all button slide
 * and shrink as the app bar scrolls. The play-all toggle drives isPlayingAll. While it is on,
 * refreshPlayWindows starts the windows between firstVisiblePosition and lastVisiblePosition and
 * stops or retries the rest, and the scroll-idle, onPause and onResume paths re-run that split. On
 * a cellular network the first play-all only shows a tip, and playback waits until its button is
 * tapped. Tapping an item caches just that camera in PlayCameraManager and opens IPCDetailActivity
 * for a result, which onActivityResult uses to refresh that one item.
 */
package hik.pm.business.augustus.video.main.list;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.dialog.InputVerifyCodeDialog;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.entity.CameraInfoEx;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.util.MobileNetworkNotifier;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.cloud.device.model.CloudDeviceUtil;
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceSupportAbility;
import hik.pm.service.sentinelsinstaller.data.cloudlink.VideoQuality;
import hik.pm.service.statistics.DeviceMainStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频广场页面<br>
 * <p>
 * 使用此页面时，要对PlayCameraManager设置被选中的摄像机
 * 摄像机以列表形式在页面上展示，并显示播放画面和缩略图。
 */

public class VideoListActivity extends AppCompatActivity {

    /**
     * Number of grid positions the stop and refresh loops walk; initData replaces this default
     * with the number of selected cameras, so it matches playWindowControllers.size().
     */
    private int windowCount = 64;
    private static final int REQUEST_CODE = 101;

    /**
     * One controller per selected camera, in grid order; the adapter holds this same list, so an
     * index here is also an adapter position.
     */
    private List<PlayWindowController> playWindowControllers;

    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private TextView playAllButton;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private VideoListAdapter adapter;
    private LinearLayout mobileNetTipLayout;
    private TextView playButton;
    private TextView titleView;
    private AppBarLayout appBarLayout;

    /**
     * Visible range of the grid, written only by the scroll listener and read by the play-all
     * start, stop and resume loops.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private int visibleItemCount;

    /**
     * Expanded height of the collapsing toolbar, measured once in calculateTitleOffsets after
     * layout.
     */
    private float collapsingToolbarHeight;
    // 全部播放按钮Y轴移动距离与AppBarLayout滚动距离的比率
    private float playButtonOffsetRatio;
    // 标题X轴移动距离与AppBarLayout滚动距离的比率
    private float titleOffsetXRatio;
    // 标题Y轴移动距离与AppBarLayout滚动距离的比率
    private float titleOffsetYRatio;
    // 标题大小与AppBarLayout滚动距离的比率
    private float titleSizeRatio;
    /**
     * Title text sizes in pixels for the fully expanded and fully collapsed header; titleSizeRatio
     * interpolates between them.
     */
    private float expandTitleSize;
    private float collapseTitleSize;

    /**
     * True while play-all is on; only showPlayAllState sets it and only onPlayAllClick clears it,
     * so lifecycle stops leave it as it was.
     */
    private boolean isPlayingAll;
    /**
     * Grid position opened in the detail page while play-all was off, or -1; onActivityResult
     * refreshes that item and resets this to -1.
     */
    private int pendingPosition = -1;
    // 保存码流和清晰度的对应关系
    private SparseArray<String> qualityNames = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_av_activity_video_list);
        // Order matters: initData builds playWindowControllers, initRecyclerView hands that list
        // to the adapter, and initListeners needs both the adapter and the views found in
        // initViews.
        initViews();
        initData();
        initRecyclerView();
        initListeners();
    }

    /**
     * Playback is stopped when the page leaves the foreground. isPlayingAll keeps its value, so
     * onResume can restart the visible windows.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isPlayingAll) {
            stopPlayWindows();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the stored visible range is restarted; windows outside it were already stopped by
        // onPause.
        if (isPlayingAll) {
            resumePlayWindows();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike onPause this stops playback whether or not play-all is on, and the players are
        // released only after the back navigation has been handled.
        stopPlayWindows();
        super.onBackPressed();
        if (null != playWindowControllers) {
            for (PlayWindowController controller : playWindowControllers) {
                controller.releasePlayer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is reached through getInstance(), and onPlayWindowClick gave it a listener
        // that captures this page's controller, so it is released as the page is destroyed.
        InputVerifyCodeDialog.getInstance().release();
        super.onDestroy();
    }

    private void initViews() {
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        toolbar = findViewById(R.id.toolbar);
        playAllButton = findViewById(R.id.play_all_btn);
        recyclerView = findViewById(R.id.video_list_recycler_view);
        mobileNetTipLayout = findViewById(R.id.mobile_net_tip_layout);
        playButton = findViewById(R.id.play_button);
        titleView = findViewById(R.id.title_tv);
        appBarLayout = findViewById(R.id.app_bar);
        expandTitleSize = getResources().getDimension(R.dimen.business_av_expand_title_size);
        collapseTitleSize = getResources().getDimension(R.dimen.business_av_collapse_title_size);
        // The ratios depend on measured sizes and positions, which exist only after layout, so the
        // calculation is posted to run once the button has been laid out; until then every ratio
        // is 0 and the header does not move.
        playAllButton.post(new Runnable() {
            @Override
            public void run() {
                calculateTitleOffsets();
            }
        });

        final RelativeLayout headLayout = findViewById(R.id.head_layout);
        final FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) headLayout.getLayoutParams();
        // verticalOffset is 0 when the bar is expanded and grows negative while it collapses, so
        // each ratio times the offset moves the head left and up and shrinks the title. Example: a
        // 200 px scroll range with expanded size 24 and collapsed size 18 gives titleSizeRatio
        // 0.03, so at offset -200 the size is 24 - 6 = 18.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                layoutParams.setMarginStart((int) (titleOffsetXRatio * verticalOffset));
                headLayout.setLayoutParams(layoutParams);
                headLayout.setTranslationY(playButtonOffsetRatio * verticalOffset);

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        expandTitleSize + titleSizeRatio * verticalOffset);
            }
        });
    }

    /**
     * Each ratio is the gap between a view's expanded position and the position that would centre
     * it in the toolbar, divided by the scroll range. Example: a title 40 px right of centre over
     * a 200 px range gives titleOffsetXRatio 0.2, so at offset -200 the margin start is -40 and
     * the title ends centred.
     */
    private void calculateTitleOffsets() {
        collapsingToolbarHeight = collapsingToolbar.getHeight();
        int containerHeight = toolbar.getHeight();
        int containerWidth = toolbar.getWidth();
        // The scroll range is the expanded toolbar height minus the pinned toolbar height.
        float scrollHeight = collapsingToolbarHeight - containerHeight;
        playButtonOffsetRatio = (playAllButton.getY() - (containerHeight - playAllButton.getHeight()) / 2f) / scrollHeight;
        titleOffsetXRatio = (titleView.getX() - (containerWidth - titleView.getWidth()) / 2f) / scrollHeight;
        titleOffsetYRatio = (titleView.getY() - (containerHeight - titleView.getHeight()) / 2f) / scrollHeight;
        titleSizeRatio = (expandTitleSize - collapseTitleSize) / scrollHeight;
    }

    /**
     * Builds one controller per selected camera from the application context and picks the page
     * title. If every camera has the same name, including the single-camera case, that name is
     * used; otherwise the generic list title is used. Example: names A, A give title A, while A, B
     * switch to the generic title at B and stop comparing. An empty selection keeps the generic
     * title.
     */
    private void initData() {
        List<CameraInfo> allCameras = PlayCameraManager.getInstance().getSelectedCameras();
        // Keeps the loops in stopPlayWindows and refreshPlayWindows within playWindowControllers.
        windowCount = allCameras.size();
        boolean isSame = true;
        boolean isFirst = true;
        playWindowControllers = new ArrayList<>();
        String title = getString(R.string.business_av_video_list);
        for (CameraInfo camera : allCameras) {
            PlayWindowController windowController = new PlayWindowController(getApplicationContext(), camera);
            playWindowControllers.add(windowController);

            if (isSame) {
                String name = camera.getName();
                if (isFirst) {
                    title = name;
                    isFirst = false;
                } else {
                    if (!name.equals(title)) {
                        isSame = false;
                        title = getString(R.string.business_av_video_list);
                    }
                }
            }
        }
        titleView.setText(title);
    }

    private void initRecyclerView() {
        // false is passed as isButtonStateSet, which the adapter forwards to every PlayWindow's
        // setSetButtonState.
        adapter = new VideoListAdapter(this, playWindowControllers, false);
        recyclerView.setAdapter(adapter);
        // Two columns, so positions fill row by row: position 5 is the right cell of the third
        // row.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayAllClick();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Windows are re-split only when scrolling settles, not on every frame, so items
                // that only pass by during a fling are not started and stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    visibleItemCount = lastVisiblePosition - firstVisiblePosition;
                    if (isPlayingAll) {
                        refreshPlayWindows();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the visible range current while scrolling, so onPause and onResume use the
                // latest range even if no idle state followed.
                firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                visibleItemCount = lastVisiblePosition - firstVisiblePosition;
            }
        });

        adapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hands the detail page a one-camera list: the tapped camera, with talk, fisheye
                // and PTZ support copied from the cloud device record when one exists, and its
                // supported quality levels stored through setErrorMessages.
                ArrayList<CameraInfo> dataList = new ArrayList<>();
                if (!playWindowControllers.isEmpty()) {
                    PlayWindowController controller = playWindowControllers.get(position);
                    CameraInfoEx info = (CameraInfoEx) controller.getCameraInfo();
                    CloudDevice device = HikCloudDeviceRepository.INSTANCE.getDevice(info.getAddress());
                    if (device != null) {
                        boolean talkable = CloudDeviceUtil.isTalkSupported(device);
                        info.getAuthorizationInfo().setSupportTalking(talkable);
                        boolean fishSupported = CloudDeviceUtil.isFishWideSupported(device);
                        info.getAuthorizationInfo().setSupportFishWide(fishSupported);
                        boolean ptzSupported = CloudDeviceUtil.isPtzSupported(device);
                        info.getAuthorizationInfo().setSupportPTZ(ptzSupported);
                    }
                    // getQualityLevels returns an empty map when the device or its ability is
                    // unknown.
                    info.setErrorMessages(getQualityLevels(info.getAddress()));
                    dataList.add(controller.getCameraInfo());
                    CloudDevice _cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(controller.getCameraInfo().getAddress());
                    if (_cloudDevice != null) {
                        // Refreshes the access token for this device's account type before the
                        // detail page plays it.
                        FlutterTokenAccount.Companion.getInstance().refreshAccessToken(_cloudDevice.isEzvizDevice() == 1);
                    }
                }
                // Replaces the manager's cache so the detail page sees only this camera, which is
                // also set as the current one.
                PlayCameraManager.getInstance().clearCachedCameras();
                PlayCameraManager.getInstance().addCachedCameras(dataList);
                PlayCameraManager.getInstance().setCurrentCamera(dataList.get(0));

                // Remembered only when play-all is off; onActivityResult then refreshes that item.
                pendingPosition = isPlayingAll ? -1 : position;
                Intent intent = new Intent(VideoListActivity.this, IPCDetailActivity.class);
                // The tapped play window is shared with the detail page under the name
                // sharePlayWindow for the scene transition.
                ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(
                        VideoListActivity.this, Pair.create(view, "sharePlayWindow"));
                if (isPlayingAll) {
                    // The reported source path records which mode the detail page was opened from.
                    DeviceMainStatistics.reportSourcePath("全部播放界面");
                } else {
                    DeviceMainStatistics.reportSourcePath("全部视频监控点页面");
                }
                ActivityCompat.startActivityForResult(VideoListActivity.this, intent, REQUEST_CODE, optionsCompat.toBundle());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onPlayWindowClick(PlayWindow playWindow, int position) {
                // Reached for a window in the SECURITY state. It asks for a verify code, labelled
                // with the device name or, if that is empty, the camera name, and resumes that
                // window once a code is entered.
                if (playWindowControllers.isEmpty()) {
                    return;
                }
                final PlayWindowController controller = playWindowControllers.get(position);
                if (controller == null) {
                    return;
                }
                CameraInfo cameraInfo = controller.getCameraInfo();
                final String deviceSerial = cameraInfo.getAddress();
                String cameraName = cameraInfo.getName();
                String deviceName = PlayCameraManager.getInstance().getDeviceName(deviceSerial);
                String showName = TextUtils.isEmpty(deviceName) ? cameraName : deviceName;
                InputVerifyCodeDialog.getInstance().setKeyInfo(showName, deviceSerial);
                InputVerifyCodeDialog.getInstance().setVerifyListener(new InputVerifyCodeDialog.OnVerifyListener() {
                    @Override
                    public void onVerifyCodeInput(String code) {
                        controller.resumePlay(playWindow);
                    }
                });
                InputVerifyCodeDialog.getInstance().show(VideoListActivity.this);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the cellular tip as acknowledged in the shared notifier, so later play-all
                // taps skip the tip, and then starts play-all.
                MobileNetworkNotifier.getInstance().setNotified(true);
                mobileNetTipLayout.setVisibility(View.GONE);
                showPlayAllState();
            }
        });

        mobileNetTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip itself hides it without starting playback, so play-all stays
                // off.
                mobileNetTipLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Toggles play-all; turning it on may stop at the cellular tip instead of playing.
     */
    private void onPlayAllClick() {
        if (isPlayingAll) {
            playAllButton.setText(R.string.business_av_play_all);
            isPlayingAll = false;
            stopPlayWindows();
        } else {
            startPlayAll();
        }
    }

    /**
     * True only when the active network is connected and cellular; a missing manager or no active
     * network counts as not cellular.
     */
    private boolean isMobileNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == manager) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (null != info) && (info.isConnected()) && (ConnectivityManager.TYPE_MOBILE == info.getType());
    }

    private void startPlayAll() {
        boolean isOnMobile = isMobileNetworkConnected();
        boolean isNotified = MobileNetworkNotifier.getInstance().isNotified();
        // On cellular and not yet acknowledged, only the tip is shown, and playback waits for
        // playButton.
        if (isOnMobile && (!isNotified)) {
            mobileNetTipLayout.setVisibility(View.VISIBLE);
        } else {
            mobileNetTipLayout.setVisibility(View.GONE);
            showPlayAllState();
        }
    }

    private void showPlayAllState() {
        DeviceMainStatistics.reportNetType(isMobileNetworkConnected() ? "蜂窝移动网络" : "Wi-Fi");
        playAllButton.setText(R.string.business_av_stop_play_all);
        isPlayingAll = true;
        // The page's result becomes OK once play-all starts, the same result onActivityResult
        // passes on after a detail visit.
        setResult(RESULT_OK);
        refreshPlayWindows();
    }

    /**
     * Turns the adapter's play-all flag off and visits every controller. Controllers in INITIAL or
     * SECURITY are skipped, controllers without a laid-out view have all their windows stopped,
     * and on-screen ones get retryPlay on their window. notifyDataSetChanged then rebinds every
     * item with play-all off.
     */
    private void stopPlayWindows() {
        adapter.setPlayAllMode(false);
        for (int i = 0; i < windowCount; i++) {
            IPlayWindowController controller = adapter.getController(i);
            if (null == controller) {
                continue;
            }
            PlayState playState = controller.getPlayState();
            if (playState == PlayState.INITIAL || playState == PlayState.SECURITY) {
                continue;
            }

            View view = gridLayoutManager.findViewByPosition(i);
            if (view == null) {
                controller.stopAllWindows();
            } else {
                PlayWindow playWindow = view.findViewById(R.id.play_window);
                if (playWindow != null) {
                    controller.retryPlay(playWindow);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts only attached windows inside the stored visible range; controllers outside it stay as
     * onPause left them.
     */
    private void resumePlayWindows() {
        adapter.setPlayAllMode(true);
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            IPlayWindowController controller = adapter.getController(i);
            if (null == controller) {
                continue;
            }
            View view = gridLayoutManager.findViewByPosition(i);
            if (view != null) {
                PlayWindow playWindow = view.findViewById(R.id.play_window);
                if (playWindow != null) {
                    controller.startPlay(playWindow);
                }
            }
        }
    }

    /**
     * Core of play-all. Inside the visible range every attached window is started, whatever its
     * state. Outside it, INITIAL and SECURITY controllers are skipped, and the rest are stopped or
     * retried as in stopPlayWindows. Example: with 8 cameras and a visible range of 2 to 5,
     * positions 2 to 5 are started and 0, 1, 6 and 7 are disconnected.
     */
    private void refreshPlayWindows() {
        adapter.setPlayAllMode(true);
        for (int i = 0; i < windowCount; i++) {
            IPlayWindowController controller = playWindowControllers.get(i);
            if (null == controller) {
                continue;
            }
            PlayState playState = controller.getPlayState();
            if (i >= firstVisiblePosition && i <= lastVisiblePosition) {
                View view = gridLayoutManager.findViewByPosition(i);
                if (view != null) {
                    PlayWindow playWindow = view.findViewById(R.id.play_window);
                    if (playWindow != null) {
                        controller.startPlay(playWindow);
                    }
                }
            } else { // 断开不在可视范围内的播放窗口的连接
                if (playState == PlayState.INITIAL || playState == PlayState.SECURITY) {
                    continue;
                }
                // An item outside the range can still have a laid-out view, and then only
                // retryPlay is called on its window instead of stopping all windows.
                View view = gridLayoutManager.findViewByPosition(i);
                if (view == null) {
                    controller.stopAllWindows();
                } else {
                    PlayWindow playWindow = view.findViewById(R.id.play_window);
                    if (playWindow != null) {
                        controller.retryPlay(playWindow);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail page's OK result is handled.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (null != data) {
            data.getStringExtra("device_serial");
        }
        // Passes the OK result on to this page's own caller.
        setResult(RESULT_OK);
        PlayWindowController controller;
        // Nothing to refresh when the item was opened during play-all, because pendingPosition was
        // set to -1 then.
        if (pendingPosition != -1) {
            controller = playWindowControllers.get(pendingPosition);
            // A window still in SECURITY is reset through resetState before it is rebound.
            if (controller != null && controller.getPlayState() == PlayState.SECURITY) {
                controller.resetState();
            }
            if (controller != null) {
                CameraInfo oldCameraInfo = controller.getCameraInfo();
                // Copies the picture count and serial number from the manager's record for the
                // same address and stream type, then rebinds the item.
                CameraInfo newCameraInfo = PlayCameraManager.getInstance().findCamera(oldCameraInfo.getAddress(), oldCameraInfo.getStreamType());
                if (newCameraInfo != null) {
                    oldCameraInfo.setPictureCount(newCameraInfo.getPictureCount());
                    oldCameraInfo.setSerialNumber(newCameraInfo.getSerialNumber());
                }
            }
            adapter.notifyItemChanged(pendingPosition);
        }
        pendingPosition = -1;
    }

    /**
     * 获取设备支持的画质
     *
     * @param mSerialNumber 设备序列号
     * @return 画质列表
     */
    private SparseArray<String> getQualityLevels(String mSerialNumber) {
        // The name table is filled lazily on first use.
        if (qualityNames.size() == 0) {
            initQualityNames();
        }
        CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(mSerialNumber);
        SparseArray<String> qualityLevels = new SparseArray<>();

        if (cloudDevice == null) {
            return qualityLevels;
        }

        DeviceSupportAbility ability = cloudDevice.getDeviceAbility();
        if (ability == null) {
            return qualityLevels;
        }

        // Each level string is parsed to an int key mapped to its name. Unparseable levels are
        // logged and skipped, and a level outside 0 to 3 maps to null. Example: levels "0" and "2"
        // give keys 0 and 2 with the first and third names.
        List<VideoQuality> list = ability.getVideo_quality_capacity();
        if (list.size() > 0) {
            for (VideoQuality item : list) {
                if (item != null) {
                    try {
                        int quality = Integer.parseInt(item.getVideoLevel());
                        qualityLevels.put(quality, qualityNames.get(quality));
                    } catch (Exception e) {
                        Log.d("System.err", "解析视频清晰度失败");
                    }
                }
            }
        }
        return qualityLevels;
    }

    /**
     * Cloud返回的画质索引定义
     */
    private void initQualityNames() {
        // Keys are the level indices found in getVideo_quality_capacity, and the SparseArray keeps
        // them sorted.
        qualityNames.put(0, "流畅");
        qualityNames.put(1, "均衡");
        qualityNames.put(2, "高清");
        qualityNames.put(3, "超清");
    }
}
