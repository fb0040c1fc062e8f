/*
 * Drives the live page's bottom toolbar in two layouts picked by videoPage.isPreviewing(): a
 * landscape bar and a portrait bar, each with a quality label, a sound toggle and a lazily
 * inflated panel of quality choices. updateVideoLevel fills videoQualityCap and currentVideoLevel
 * from the window's StreamParam, or from the stored CameraInfo when there is none, and writes the
 * matching label to the text views. Tapping a label inflates the panel, builds one item per
 * capability and shows it. Tapping an item reports it and passes the chosen STREAM_CONFIG_TYPE to
 * the registered OnVideoLevelClickListener. The sound toggle and level notification read the proxy
 * stored by setWindowProxy.
 */
package hik.pm.business.augustus.video.handler.videolevel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.constant.Constants;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.augustus.video.handler.IIPCDetailPageCompact;
import hik.pm.business.augustus.video.handler.subhandler.SubHandler;
import hik.pm.business.augustus.video.manager.PlayCameraManager;
import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.business.augustus.video.util.HikToast;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.statistics.DeviceMainStatistics;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

/**
 * Registered as click listener for the labels, sound icons and every quality item it creates, and
 * dispatches them by view id or Integer tag in onClick.
 */
public class LiveBottomToolbarHandler extends SubHandler<IIPCDetailPageCompact>
    implements View.OnClickListener {

  /**
   * Receives the window and the picked stream type; called only when the pick differs from
   * streamType and a window proxy is set.
   */
  public interface OnVideoLevelClickListener {
    void onVideoLevelClick(IAugustusWindowProxy windowProxy, STREAM_CONFIG_TYPE type);
  }

  /**
   * Maps a stream level code to its display label; keyAt returns keys in ascending order, which
   * fixes the order of panel items.
   */
  SparseArray<String> videoQualityCap = new SparseArray<>();
  //当前画质级别
  private int currentVideoLevel = -1;

  private Context context;

  /**
   * commmon part
   */
  private OnVideoLevelClickListener videoLevelClickListener;
  /**
   * Set by setToolbarHidden; while true, showToolbar leaves both bars hidden.
   */
  private boolean toolbarHidden;

  private IAugustusWindowProxy windowProxy;
  /**
   * Last stream type read from the StreamParam in updateVideoLevel; not updated when the level
   * came from CameraInfo.
   */
  private STREAM_CONFIG_TYPE streamType;

  /**
   * portrait part
   */
  private ViewGroup portraitBottomLayout;
  private ViewStub portraitLevelStub;
  private View portraitLevelView;
  private LinearLayout portraitLevelGroup;

  private ImageView portraitSoundIv;
  private ImageView portraitFullIv;
  private TextView portraitLevelTv;
  /**
   * landscape part
   */
  private View landscapeBottomLiveView;
  private ViewStub landscapeLevelStub;
  private View landscapeLevelView;
  private LinearLayout landscapeLevelGroup;
  private TextView landscapeLevelTv;

  private ImageView landscapeSoundIv;

  /**
   * Views are looked up first, then bindListeners installs this as listener, and
   * setupVideoLevelButtons may then replace those listeners; windowProxy is still null here, so
   * initViews skips the level and sound refresh.
   */
  public LiveBottomToolbarHandler(IIPCDetailPageCompact videoPage) {
    super(videoPage);
    this.context = videoPage.getContext();
    initViews();
    bindListeners();
    setupVideoLevelButtons();
  }

  @Override
  protected void initViews() {
    // Only the views of the current layout are looked up, so fields of the other layout stay null
    // until a later initViews call in that mode.
    if (videoPage.isPreviewing()) {
      landscapeBottomLiveView = findViewById(R.id.landscape_bottom_live_view);

      landscapeLevelTv = findViewById(R.id.tvLandscapeVideoLevel);

      landscapeSoundIv = findViewById(R.id.ivLandscapeSound);

      landscapeLevelStub = findViewById(R.id.stubLandscapeVideoLavelSelect);
      // Only non-null on a later call, such as the lazy landscape setup in
      // updateLayoutForOrientation, since the constructor runs before setWindowProxy.
      if (windowProxy != null) {
        updateVideoLevel(windowProxy);
        updateSoundIcon(null);
      }
    } else {
      portraitLevelStub = findViewById(R.id.stubPortraitVideoLavelSelect);

      portraitBottomLayout = findViewById(R.id.video_bottom_layout);
      // These three are searched inside portraitBottomLayout rather than the whole page.
      portraitLevelTv = portraitBottomLayout.findViewById(R.id.liveview_video_level_tv);

      portraitSoundIv = portraitBottomLayout.findViewById(R.id.ivSound);
      portraitFullIv = portraitBottomLayout.findViewById(R.id.portrait_full_iv);
    }
  }

  /**
   * 实况界面，设置标清和流畅按钮的各种状态
   */
  private void setupVideoLevelButtons() {
    // Every caller runs this after bindListeners, so while a camera is playing the tip listeners
    // below replace the ones bindListeners set and those clicks only show the tip toast.
    if (!PlayerKtxKt.isCameraPlaying()) {
      return;
    }

    if (videoPage.isPreviewing()) {
      landscapeLevelTv.setText("标清");
      landscapeLevelTv.setVisibility(View.VISIBLE);

      View.OnClickListener showVideoTip = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Toast.makeText(context, R.string.business_av_kVirtualProjectTip, Toast.LENGTH_SHORT)
              .show();
        }
      };

      landscapeLevelTv.setOnClickListener(showVideoTip);
      // portraitFullIv is found only in the portrait branch of initViews, so it can be null here.
      if (portraitFullIv != null) {
        portraitFullIv.setOnClickListener(showVideoTip);
      }
      landscapeSoundIv.setOnClickListener(showVideoTip);
    } else {
      portraitLevelTv.setText("标清");
      portraitLevelTv.setVisibility(View.VISIBLE);

      View.OnClickListener showVideoTip = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Toast.makeText(context, R.string.business_av_kVirtualProjectTip, Toast.LENGTH_SHORT)
              .show();
        }
      };

      portraitLevelTv.setOnClickListener(showVideoTip);
      portraitFullIv.setOnClickListener(showVideoTip);
      portraitSoundIv.setOnClickListener(showVideoTip);
      Log.d("Frey", "mSoundSwitchButton set Listener 4");
    }
  }

  private void notifyVideoLevelChanged(STREAM_CONFIG_TYPE type) {
    // Skips a pick equal to the current streamType, and does nothing without a window proxy.
    if (streamType == type) {
      return;
    }
    if (windowProxy == null) {
      return;
    }
    if (videoLevelClickListener != null) {
      videoLevelClickListener.onVideoLevelClick(windowProxy, type);
    }
  }

  private void reportVideoLevel(int index) {
    //埋点 画质
    String reportLevel = "画质(" + videoQualityCap.get(index) + ")";
    // isPortraitMode decides which statistics call receives the label.
    if (isPortraitMode()) {
      DeviceMainStatistics.reportPlayOperation(reportLevel);
    } else {
      DeviceMainStatistics.reportLivePlayOperation(reportLevel);
    }
  }

  @Override
  protected void bindListeners() {
    if (videoPage.isPreviewing()) {
      landscapeLevelTv.setOnClickListener(this);
      landscapeSoundIv.setOnClickListener(this);
    } else {
      portraitLevelTv.setOnClickListener(this);
      portraitSoundIv.setOnClickListener(this);
      // The full-screen icon in portrait switches the Activity to landscape; the page context must
      // be an Activity for the cast to succeed.
      portraitFullIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Activity activity = (Activity) videoPage.getContext();
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      });
    }
  }

  /**
   * Showing re-binds the listeners and reapplies setupVideoLevelButtons; the label itself is shown
   * only if it already has text.
   */
  public void setVideoLevelTextVisible(boolean visible) {
    if (visible) {
      if (!TextUtils.isEmpty(portraitLevelTv.getText())) {
        portraitLevelTv.setVisibility(View.VISIBLE);
      }
      bindListeners();
      setupVideoLevelButtons();
    } else {
      portraitLevelTv.setVisibility(View.GONE);
    }
  }

  public void updateLayoutForOrientation(boolean isLandscape) {
    // Offline pages keep their current toolbar state.
    if (!videoPage.isOnline()) {
      return;
    }

    if (isLandscape) {
      portraitBottomLayout.setVisibility(View.GONE);
      if (landscapeBottomLiveView != null && videoPage.isFullScreen()) {
        landscapeBottomLiveView.setVisibility(View.VISIBLE);
      }

      // A null landscape label means the landscape views were never looked up, so they are
      // initialised here in the constructor's order; otherwise only the labels are refreshed from
      // windowProxy.
      if (landscapeLevelTv == null) {
        initViews();
        bindListeners();
        setupVideoLevelButtons();
      } else {
        updateVideoLevel(windowProxy);
      }
    } else {
      // The portrait bar reappears only in full-screen state.
      if (videoPage.isFullScreen()) {
        portraitBottomLayout.setVisibility(View.VISIBLE);
      }
      if (landscapeBottomLiveView != null) {
        landscapeBottomLiveView.setVisibility(View.GONE);
      }
      bindListeners();
      setupVideoLevelButtons();
    }
  }

  private void inflateLevelPanel() {
    if (videoPage.isPreviewing()) {
      // A ViewStub loses its parent once inflated, so this check inflates each panel only once and
      // later taps reuse it.
      if (landscapeLevelStub.getParent() != null) {
        landscapeLevelView = landscapeLevelStub.inflate();
        landscapeLevelGroup = landscapeLevelView.findViewById(R.id.llLandscapeLevelGroup);

        landscapeLevelGroup.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            //inner doint nothing, just for intercept toolbar bar event.
          }
        });
      }
    } else {
      if (portraitLevelStub.getParent() != null) {
        portraitLevelView = portraitLevelStub.inflate();
        portraitLevelGroup = portraitLevelView.findViewById(R.id.llLevelGroup);

        // Taps on the portrait panel outside its items hide it; items consume their own taps
        // through their listeners.
        portraitLevelView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            portraitLevelView.setVisibility(View.GONE);
          }
        });
      }
    }
  }

  private void populateLevelItems() {
    if (videoPage.isPreviewing()) {
      // Items are rebuilt on every open so the highlight follows the latest currentVideoLevel;
      // capabilities keyed 0 and 2 produce two items tagged 0 and 2.
      landscapeLevelGroup.removeAllViews();
      for (int i = 0; i < videoQualityCap.size(); i++) {
        int index = videoQualityCap.keyAt(i);
        TextView textViewLevel = createLevelItem(index, videoQualityCap.get(index), i == 0);
        landscapeLevelGroup.addView(textViewLevel);
      }
    } else {
      portraitLevelGroup.removeAllViews();
      for (int i = 0; i < videoQualityCap.size(); i++) {
        int index = videoQualityCap.keyAt(i);
        TextView textViewLevel = createLevelItem(index, videoQualityCap.get(index), i == 0);
        portraitLevelGroup.addView(textViewLevel);
      }
    }
  }

  /**
   * Builds one item whose Integer tag carries the level code that onClick turns back into a
   * STREAM_CONFIG_TYPE; the item equal to currentVideoLevel gets the selected colour and
   * background.
   */
  private TextView createLevelItem(int index, String text, boolean isFirstNotPreview) {
    TextView textViewLevel = new TextView(context);
    textViewLevel.setText(text);

    // Tag用于区分码流级别
    textViewLevel.setTag(index);
    textViewLevel.setGravity(Gravity.CENTER);
    if (index == currentVideoLevel) {
      textViewLevel.setTextColor(
          context.getResources().getColor(R.color.business_av_chanel_select_color));
      textViewLevel.setBackgroundResource(R.drawable.business_av_video_level_item_select_bg);
    } else {
      textViewLevel.setTextColor(Color.WHITE);
      textViewLevel.setBackgroundResource(R.drawable.business_av_video_level_item_bg);
    }
    // 字体大小, 单位sp
    textViewLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

    LinearLayout.LayoutParams levelItemLayoutParams = new LinearLayout.LayoutParams(dpToPx(60),
        dpToPx(32));
    // Landscape items get a 44dp top margin; portrait items after the first get a 16dp left
    // margin, so the first sits flush.
    if (videoPage.isPreviewing()) {
      levelItemLayoutParams.topMargin = dpToPx(44);
    } else {
      if (!isFirstNotPreview) {
        levelItemLayoutParams.leftMargin = dpToPx(16);
      }
    }
    textViewLevel.setLayoutParams(levelItemLayoutParams);
    textViewLevel.setOnClickListener(this);
    return textViewLevel;
  }

  /**
   * The stored proxy is what the sound toggle, level notification, updateSoundIcon and the
   * landscape label refresh read.
   */
  public void setWindowProxy(IAugustusWindowProxy windowProxy) {
    this.windowProxy = windowProxy;
  }

  public void saveSoundSettings() {
    final boolean hardDecode = (boolean) SharedPreferenceUtil.get(Constants.hardDecodeKey, false);
    final boolean autoChangeSize = (boolean) SharedPreferenceUtil.get(Constants.autoChangeSizeKey,
        true);
  }

  /**
   * Fallback when the window has no StreamParam: the level is the CameraInfo pictureCount written
   * by saveVideoLevelToCamera, and its errorMessages map replaces the capabilities only when
   * present, otherwise the previous map stays.
   */
  private void loadVideoLevelFromCamera(IAugustusWindowProxy videoTile) {
    AugustusBaseParam param = videoTile.getAugustusParam();
    CameraInfo cameraInfo = PlayCameraManager.getInstance()
        .findCamera(param.getResourceId(), param.getWindowIndex());

    currentVideoLevel = cameraInfo.getPictureCount();
    if (cameraInfo.getErrorMessages() != null) {
      videoQualityCap = cameraInfo.getErrorMessages();
    }
    Log.d("LiveBottomToolbar",
        "getVideoLevelDataFromCamera--currentVideoLevel:" + currentVideoLevel + ";videoQualityCap" +
            ".size:" + videoQualityCap.size());
  }

  /**
   * Resolves the level code and capability map, then updates both labels; a toast announces the
   * new label only when a label already showed different non-empty text, so the first fill is
   * silent.
   */
  public void updateVideoLevel(IAugustusWindowProxy windowProxy) {
    AugustusBaseParam baseParam = windowProxy.getAugustusParam();
    boolean isNVR = false;
    String deviceId = baseParam != null ? baseParam.getResourceId() : null;
    // A device counts as NVR only if its id resolves in the cloud repository with the
    // FRONT_BACK_NVR subcategory.
    if (deviceId != null) {
      CloudDevice device = HikCloudDeviceRepository.INSTANCE.getDevice(deviceId);
      if (device != null && device.getSubCategory() == DeviceSubCategory.FRONT_BACK_NVR) {
        isNVR = true;
      }
    }

    StreamParam streamParam = windowProxy.getLivePlayController().getStreamParam();
    if (streamParam == null) {
      loadVideoLevelFromCamera(windowProxy);
    } else {
      // NVR windows get a fixed two-entry map keyed 0 and 2, and codes fold onto those keys: code
      // 1 becomes 0 and code 3 becomes 2, while other codes keep their value and may then find no
      // label.
      if (isNVR) {
        streamType = streamParam.getStreamConfigType();
        videoQualityCap = new SparseArray<>();
        videoQualityCap.put(0, "省流量");
        videoQualityCap.put(2, "高清");
        currentVideoLevel = streamType.code;
        switch (currentVideoLevel) {
          case 0:
          case 1:
            currentVideoLevel = 0;
            break;
          case 2:
          case 3:
            currentVideoLevel = 2;
            break;
          default:
            break;
        }
      } else {
        streamType = streamParam.getStreamConfigType();
        videoQualityCap = streamParam.getCapabilities();
        currentVideoLevel = streamType.code;
      }
    }

    // A code with no label, including the initial -1, hides both labels.
    String qualityText = videoQualityCap.get(currentVideoLevel);
    boolean missing = TextUtils.isEmpty(qualityText);
    if (!missing) {
      if (!videoPage.isPreviewing()) {
        if (!TextUtils.isEmpty(portraitLevelTv.getText())
            && !qualityText.equals(portraitLevelTv.getText())) {
          HikToast.show(context, "已成功切换至" + qualityText);
        }
      } else {
        if (landscapeLevelTv != null
            && !TextUtils.isEmpty(landscapeLevelTv.getText())
            && !qualityText.equals(landscapeLevelTv.getText())) {
          HikToast.show(context, "已成功切换至" + qualityText);
        }
      }

      portraitLevelTv.setText(qualityText);
      portraitLevelTv.setVisibility(View.VISIBLE);
      if (landscapeLevelTv != null) {
        landscapeLevelTv.setText(qualityText);
        landscapeLevelTv.setVisibility(View.VISIBLE);
      }
    } else {  // missing == true,不显示画质
      portraitLevelTv.setText(qualityText);
      portraitLevelTv.setVisibility(View.GONE);
      if (landscapeLevelTv != null) {
        landscapeLevelTv.setText(qualityText);
        landscapeLevelTv.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Stores the current stream code as the camera's pictureCount so loadVideoLevelFromCamera can
   * restore it; returns early without a param or StreamParam.
   */
  public void saveVideoLevelToCamera(IAugustusWindowProxy windowProxy) {
    AugustusBaseParam param = windowProxy.getAugustusParam();
    if (param == null) {
      return;
    }
    StreamParam streamParam = windowProxy.getLivePlayController().getStreamParam();
    if (streamParam == null) {
      return;
    }
    STREAM_CONFIG_TYPE streamConfigType = streamParam.getStreamConfigType();
    CameraInfo cameraInfo = PlayCameraManager.getInstance()
        .findCamera(param.getResourceId(), param.getWindowIndex());
    cameraInfo.setPictureCount(streamConfigType.code);
  }

  public void updateSoundIcon(IAugustusWindowProxy windowProxy) {
    // The state comes from the stored windowProxy field; without one the muted icon is shown.
    boolean mSoundStatus = (this.windowProxy != null) && this.windowProxy.getLivePlayController()
        .isSoundOpen();
    if (mSoundStatus) {
      portraitSoundIv.setImageResource(R.mipmap.business_av_sound_normal_white);
    } else {
      portraitSoundIv.setImageResource(R.mipmap.business_av_sound_mute_white);
    }

    if (landscapeSoundIv != null) {
      if (mSoundStatus) {
        landscapeSoundIv.setImageResource(R.mipmap.business_av_sound_normal_white);
      } else {
        landscapeSoundIv.setImageResource(R.mipmap.business_av_sound_mute_white);
      }
    }
  }

  /**
   * A null page counts as portrait.
   */
  private boolean isPortraitMode() {
    if (videoPage == null) {
      return true;
    }
    return !videoPage.isPreviewing();
  }

  public void showToolbar(boolean isLandscape) {
    if (isLandscape) {
      // Respects toolbarHidden; hideToolbar hides regardless of it.
      if (landscapeBottomLiveView != null && !toolbarHidden) {
        landscapeBottomLiveView.setVisibility(View.VISIBLE);
      }
    } else {
      if (!toolbarHidden) {
        portraitBottomLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  public void hideToolbar(boolean isLandscape) {
    if (isLandscape) {
      if (landscapeBottomLiveView != null) {
        landscapeBottomLiveView.setVisibility(View.GONE);
      }
    } else {
      portraitBottomLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Hiding acts at once on the bar of the current mode; unhiding shows it through showToolbar only
   * in full-screen state.
   */
  public void setToolbarHidden(boolean hidden) {
    toolbarHidden = hidden;
    if (hidden) {
      if (videoPage.isPreviewing()) {
        if (landscapeBottomLiveView != null) {
          landscapeBottomLiveView.setVisibility(View.GONE);
        }
      } else {
        portraitBottomLayout.setVisibility(View.GONE);
      }
    } else {
      if (videoPage.isFullScreen()) {
        showToolbar(videoPage.isPreviewing());
      }
    }
  }

  public void setOnVideoLevelClickListener(OnVideoLevelClickListener listener) {
    this.videoLevelClickListener = listener;
  }

  private void turnSoundOff() {
    if (videoPage.isPreviewing()) {
      landscapeSoundIv.setImageResource(R.mipmap.business_av_sound_normal_white);
    } else {
      portraitSoundIv.setImageResource(R.mipmap.business_av_sound_normal_white);
    }
    windowProxy.getLivePlayController().openSound();
  }

  private void turnSoundOn() {
    if (videoPage.isPreviewing()) {
      landscapeSoundIv.setImageResource(R.mipmap.business_av_sound_mute_white);
    } else {
      portraitSoundIv.setImageResource(R.mipmap.business_av_sound_mute_white);
    }

    windowProxy.getLivePlayController().closeSound();
  }

  /**
   * Converts dp to pixels with the display density and truncates; at density 2.0, 60dp becomes
   * 120px.
   */
  private int dpToPx(float dpValue) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
        context.getResources().getDisplayMetrics());
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Label taps open the panel in three steps: inflate once, rebuild the items, then show.
    if (id == R.id.liveview_video_level_tv
        || id == R.id.tvLandscapeVideoLevel) {
      inflateLevelPanel();
      populateLevelItems();
      showLevelPanel();
    } else if (id == R.id.ivSound
        || id == R.id.ivLandscapeSound) {
      // When sound is open, turnSoundOn shows the mute icon and closes it; otherwise turnSoundOff
      // shows the normal icon and opens it.
      if (windowProxy.getLivePlayController().isSoundOpen()) {
        turnSoundOn();
      } else {
        turnSoundOff();
      }
    } else {
      // Any other view with an Integer tag is a quality item from createLevelItem; after the pick
      // is reported and forwarded, the panel of the current mode is hidden.
      Object tag = v.getTag();
      if (tag instanceof Integer) {
        int index = (Integer) tag;
        STREAM_CONFIG_TYPE type = STREAM_CONFIG_TYPE.fromCode(index);
        reportVideoLevel(index);
        notifyVideoLevelChanged(type);

        if (isPortraitMode()) {
          if (portraitLevelView != null) {
            portraitLevelView.setVisibility(View.GONE);
          }
        } else {
          if (landscapeLevelView != null) {
            landscapeLevelView.setVisibility(View.GONE);
          }
        }
      }
    }

  }

  private void showLevelPanel() {
    // Full-screen state is left before the panel is shown; inflateLevelPanel must have run first,
    // as onClick ensures.
    if (videoPage.isFullScreen()) {
      Log.d("LiveBottomToolbar", "toggleOverlayLayout4");
      videoPage.exitFullScreen();
    }
    if (videoPage.isPreviewing()) {
      landscapeLevelView.setVisibility(View.VISIBLE);
    } else {
      portraitLevelView.setVisibility(View.VISIBLE);
    }
  }

  public boolean isLevelPanelShowing() {
    // Returns false when the panel of the current mode was never inflated.
    if (videoPage.isPreviewing()) {
      if (landscapeLevelView != null) {
        return landscapeLevelView.getVisibility() == View.VISIBLE;
      }
    } else {
      if (portraitLevelView != null) {
        return portraitLevelView.getVisibility() == View.VISIBLE;
      }
    }
    return false;
  }

  /**
   * Assumes the panel of the current mode was already inflated.
   */
  public void hideLevelPanel() {
    if (videoPage.isPreviewing()) {
      landscapeLevelView.setVisibility(View.GONE);
    } else {
      portraitLevelView.setVisibility(View.GONE);
    }
  }
}
