/*
 * Manages the video quality menu for a window. A bubble dialog anchored to the adjust or setting
 * icon lists the stream levels through VideoLevelRecyclerAdapter, together with switches for
 * hardware decoding and filling the window. Picking a level or toggling hard decode is forwarded
 * to an OnVideoLevelClickListener along with the current window proxy. The fill switch is saved to
 * shared preferences and applied to the proxy directly. updateLevel loads the level and its names
 * from the proxy's stream param, or from the cached CameraInfo when there is none, and pushes them
 * to the adapter, the label and the host; saveLevel writes the current stream type back into that
 * CameraInfo.
 */
package hik.pm.business.augustus.video.handler.videolevel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.constant.Constants;
import hik.pm.business.augustus.video.controller.LiveViewController;
import hik.pm.business.augustus.video.controller.PlaybackController;
import hik.pm.business.augustus.video.controller.inter.IBasePlayControllerListener;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.handler.IVideoFragmentCompact;
import hik.pm.business.augustus.video.handler.subhandler.SubHandler;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.service.statistics.DeviceMainStatistics;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_SCALE_TYPE;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;
import hik.pm.widget.bubbleview.BubbleDialog;
import hik.pm.widget.bubbleview.BubbleLayout;

public class VideoLevelHandler extends SubHandler<IBasePlayControllerListener, IVideoFragmentCompact> {

    private RelativeLayout levelLayout;
    private TextView levelText;

    private ImageView adjustIv;
    private ImageView settingIv;//画质切换
    private ImageView fullIv;

    private BubbleDialog bubbleDialog;
    private BubbleLayout bubbleLayout;
    private View popupView;

    private VideoLevelRecyclerAdapter levelAdapter;

    private SwitchCompat hardDecodeSwitch;
    private SwitchCompat videoSizeSwitch;

    private Context context;

    private IAugustusWindowProxy windowProxy;

    /**
     * 设备支持的画质，key为画质类型，value为对应的画质文本描述。
     */
    SparseArray<String> levelNames = new SparseArray<>();

    /**
     * Only the live-view constructor applies the virtual-project setup; the playback one skips it.
     */
    public VideoLevelHandler(IVideoFragmentCompact compact, LiveViewController controller) {
        super(compact, controller);
        initVirtualLevel();
    }

    public VideoLevelHandler(IVideoFragmentCompact compact, PlaybackController controller) {
        super(compact, controller);
    }

    @Override
    protected void initView() {
        levelLayout = (RelativeLayout) findView(R.id.video_level_layout);
        levelText = (TextView) findView(R.id.liveview_video_level_tv);
        adjustIv = (ImageView) findView(R.id.portrait_adjust_iv);
        settingIv = (ImageView) findView(R.id.toolbar_setting_iv);
        fullIv = (ImageView) findView(R.id.portrait_full_iv);

        levelAdapter = new VideoLevelRecyclerAdapter();

        // levelAdapter has to exist before this call, since initPopup attaches it to the recycler
        // view.
        initPopup();
    }

    /**
     * Sets click listeners on adjustIv and fullIv, the same views initListener binds, so whichever
     * runs last decides what a tap does.
     */
    private void initVirtualLevel() {
        // 虚拟项目下显示固定画质，点击只做提示
        if (!PlayerKtxKt.isVirtualProject()) {
            return;
        }
        levelText.setText("标清");
        levelText.setVisibility(View.VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context field, which initPopup assigns.
                Toast.makeText(context, R.string.business_av_kVirtualProjectTip, Toast.LENGTH_SHORT).show();
            }
        };
        adjustIv.setOnClickListener(listener);
        fullIv.setOnClickListener(listener);
    }

    /**
     * Key of the selected level. It starts at -1, which matches no key, so no row is marked and
     * the label lookup returns null until a level is loaded.
     */
    private int levelIndex = -1;

    /**
     * The context comes from compact's root view; the bubble uses the themed background colour
     * with a transparent shadow.
     */
    private void initPopup() {
        context = compact.getView().getContext();
        popupView = LayoutInflater.from(context).inflate(R.layout.business_av_video_level_popup_layout, null);
        bubbleLayout = new BubbleLayout(context);
        bubbleLayout.setBubbleColor(context.getResources().getColor(R.color.business_av_poplayout_bg_color));
        bubbleLayout.setShadowColor(Color.TRANSPARENT);
        bubbleDialog = new BubbleDialog(context)
                .setBubbleLayout(bubbleLayout)
                .setBubbleContentView(popupView).build();

        RecyclerView recyclerView = popupView.findViewById(R.id.video_level_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(levelAdapter);

        hardDecodeSwitch = popupView.findViewById(R.id.hard_decode_switch);
        videoSizeSwitch = popupView.findViewById(R.id.video_size_switch);
    }

    @Override
    protected void initListener() {
        adjustIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The portrait adjust icon opens the menu below itself, shifted -25 on Y. The
                // setting icon opens it above itself, shifted 10.
                bubbleDialog.setPosition(new BubbleDialog.Position[]{BubbleDialog.Position.BOTTOM})
                        .setOffsetY(-25)
                        .setAnchorView(adjustIv)
                        .show();
            }
        });
        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bubbleDialog.setPosition(new BubbleDialog.Position[]{BubbleDialog.Position.TOP})
                        .setOffsetY(10)
                        .setAnchorView(settingIv)
                        .show();
            }
        });
        // Full screen is reached by forcing landscape orientation on the host, so compact's
        // context must be an Activity.
        fullIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换全屏
                ((Activity) compact.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        levelAdapter.setOnItemClickListener(new VideoLevelRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int level) {
                if (bubbleDialog != null) {
                    bubbleDialog.dismiss();
                }
                STREAM_CONFIG_TYPE type = STREAM_CONFIG_TYPE.fromValue(level);
                // The statistic is reported even when the chosen level equals the current one,
                // which selectStreamType then ignores.
                reportLevelStatistics(level);
                selectStreamType(type);
            }
        });
        // setChecked calls from updateLevel and restoreSwitchStates leave the button unpressed, so
        // the press check below ignores them.
        hardDecodeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //需要区分是代码赋值还是用户点击
                if (!buttonView.isPressed())
                    return;
                if (bubbleDialog != null) {
                    bubbleDialog.dismiss();
                }
                if (windowProxy == null)
                    return;

                //设置硬解
                if (clickListener != null) {
                    // The statistic and the change both depend on a listener being set; without
                    // one the toggle only closes the menu.
                    reportHardDecodeStatistics();
                    clickListener.onHardDecodeChanged(windowProxy, isChecked);
                }
            }
        });
        videoSizeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed())
                    return;

                if (bubbleDialog != null) {
                    bubbleDialog.dismiss();
                }
                if (windowProxy == null)
                    return;

                //视频画幅
                SharedPreferenceUtil.put(Constants.KEY_VIDEO_SIZE, isChecked);
                // Checked fills the window and unchecked restores the default scale type. The
                // choice is saved first, under the key that restoreSwitchStates reads with a
                // default of true.
                if (isChecked) {
                    windowProxy.fillWindow();
                } else {
                    windowProxy.setScaleType(WINDOW_SCALE_TYPE.DEFAULT);
                }
            }
        });
    }

    public void setWindowProxy(IAugustusWindowProxy windowProxy) {
        this.windowProxy = windowProxy;
    }

    /**
     * With nothing stored, hard decode starts off and the video size switch starts on.
     */
    public void restoreSwitchStates() {
        //是否硬解
        boolean isHardDecode = SharedPreferenceUtil.get(Constants.KEY_HARD_DECODE, false);
        hardDecodeSwitch.setChecked(isHardDecode);

        //视频画幅
        boolean isOriginalVideoSize = SharedPreferenceUtil.get(Constants.KEY_VIDEO_SIZE, true);
        videoSizeSwitch.setChecked(isOriginalVideoSize);
    }

    private OnVideoLevelClickListener clickListener;

    public interface OnVideoLevelClickListener {
        void onStreamTypeSelected(IAugustusWindowProxy windowProxy, STREAM_CONFIG_TYPE type);

        void onHardDecodeChanged(IAugustusWindowProxy windowProxy, boolean isHardDecode);
    }

    /**
     * Last type read from a stream param in updateLevel; null until then, and selectStreamType
     * never changes it.
     */
    private STREAM_CONFIG_TYPE streamType;

    /**
     * 切换视频清晰度
     */
    private void selectStreamType(STREAM_CONFIG_TYPE type) {
        // With streamType still null, any pick passes this check.
        if (streamType == type)
            return;
        if (this.windowProxy == null)
            return;

        if (this.clickListener != null) {
            clickListener.onStreamTypeSelected(windowProxy, type);
        }
    }

    /**
     * 上报画质切换的统计事件
     */
    private void reportLevelStatistics(int level) {
        // A level with no name yields null, which the concatenation turns into 画质(null).
        String levelStr = levelNames.get(level);
        String statistics = "画质(" + levelStr + ")";
        // When isPlaybackMode() is true, meaning compact is null or playback is not enabled, the
        // event goes to the live-view page channel; otherwise it goes to the live-view channel.
        if (isPlaybackMode()) {
            DeviceMainStatistics.onLiveViewPageEvent(statistics);
        } else {
            DeviceMainStatistics.onLiveViewEvent(statistics);
        }
    }

    /**
     * 上报硬解的统计事件
     */
    private void reportHardDecodeStatistics() {
        // Chooses one of four channels, by controller type and by isPlaybackMode().
        if (isLiveView()) {
            if (isPlaybackMode()) {
                DeviceMainStatistics.onLiveViewPageEvent("硬解码");
            } else {
                DeviceMainStatistics.onLiveViewEvent("硬解码");
            }
        } else {
            if (isPlaybackMode()) {
                DeviceMainStatistics.onPlaybackPageEvent("硬解码");
            } else {
                DeviceMainStatistics.onPlaybackEvent("硬解码");
            }
        }
    }

    /**
     * 当前是否是实况预览
     */
    private boolean isLiveView() {
        return controller instanceof LiveViewController;
    }

    /**
     * Used when the window has no stream param: the level and names come from the cached
     * CameraInfo, and streamType keeps its previous value. Without a param all three keep theirs.
     */
    private void loadLevelFromCamera(IAugustusWindowProxy windowProxy) {
        AugustusBaseParam augustusBaseParam = windowProxy.getAugustusParam();
        if (augustusBaseParam == null)
            return;
        CameraInfo cameraInfo = PlayCameraManager.getInstance().getCamera(augustusBaseParam.getDeviceSerial(), augustusBaseParam.getChannelNo());
        levelIndex = cameraInfo.getVideoLevel();
        // levelNames now holds the camera's own map, which setLevels then hands to the adapter.
        levelNames = cameraInfo.getVideoLevelNames();
    }

    /**
     * Hard decode comes from the window's param and is off when there is none. The stream param is
     * read from the live play controller even in playback.
     */
    public void updateLevel(IAugustusWindowProxy windowProxy) {
        AugustusBaseParam augustusBaseParam = windowProxy.getAugustusParam();

        //更新硬解开关
        boolean isHardDecode = false;
        if (augustusBaseParam != null) {
            isHardDecode = augustusBaseParam.isHardDecode();
        }
        hardDecodeSwitch.setChecked(isHardDecode);

        StreamParam streamParam = windowProxy.getLivePlayController().getStreamParam();
        if (streamParam == null) {
            loadLevelFromCamera(windowProxy);
        } else {
            streamType = streamParam.getStreamConfigType();
            levelNames = streamParam.getVideoLevelNames();
            // The enum value is the key into levelNames; the adapter returns the same key on click
            // and fromValue turns it back into a type. For example, a type with value 2 marks row
            // key 2 and labels it levelNames.get(2).
            levelIndex = streamType.value;
        }

        //更新画质菜单
        if (levelAdapter != null) {
            levelAdapter.setLevels(levelIndex, levelNames);
            levelAdapter.notifyDataSetChanged();
        }

        //更新图标文本信息
        String levelStr = levelNames.get(levelIndex);
        levelText.setText(levelStr);

        levelText.setVisibility(View.VISIBLE);
        compact.setDeviceName(levelStr);
    }

    /**
     * The local streamType shadows the field, which is left unchanged. Nothing is saved when
     * either param is missing; otherwise loadLevelFromCamera reads the value back later.
     */
    public void saveLevel(IAugustusWindowProxy windowProxy) {
        AugustusBaseParam augustusBaseParam = windowProxy.getAugustusParam();
        if (augustusBaseParam == null)
            return;
        StreamParam streamParam = windowProxy.getLivePlayController().getStreamParam();
        if (streamParam == null)
            return;
        STREAM_CONFIG_TYPE streamType = streamParam.getStreamConfigType();
        CameraInfo cameraInfo = PlayCameraManager.getInstance().getCamera(augustusBaseParam.getDeviceSerial(), augustusBaseParam.getChannelNo());
        cameraInfo.setVideoLevel(streamType.value);
    }

    /**
     * True when compact is null or playback is not enabled.
     */
    private boolean isPlaybackMode() {
        return compact == null || !compact.isPlaybackEnabled();
    }

    public void showLevelLayout() {
        levelLayout.setVisibility(View.VISIBLE);
    }

    public void hideLevelLayout() {
        // INVISIBLE keeps the layout's space, unlike hideAdjustButtons, which uses GONE.
        levelLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏画质菜单
     */
    public void dismissBubble() {
        if (bubbleDialog != null) {
            bubbleDialog.dismiss();
        }
    }

    public void showAdjustButtons() {
        adjustIv.setVisibility(View.VISIBLE);
        fullIv.setVisibility(View.VISIBLE);
    }

    public void hideAdjustButtons() {
        adjustIv.setVisibility(View.GONE);
        fullIv.setVisibility(View.GONE);
    }

    public void setOnVideoLevelClickListener(OnVideoLevelClickListener listener) {
        this.clickListener = listener;
    }

}
