/*
 * Renders one camera tile in the video list: a TextureView for live video, with overlay layers for
 * a snapshot, a loading bar, refresh and security prompts, a status dot and an error page.
 * PlayWindowController drives the tile by calling the show and status methods as playback
 * progresses. It also receives the TextureView's surface through setSurface whenever the surface
 * appears, changes size or is destroyed. bindController redraws the tile from the controller's
 * saved state, and for idle tiles fetches a cloud snapshot asynchronously; that subscription lives
 * in a disposable set tied to window attachment. While the error page is visible, the status-dot
 * methods leave the dot unchanged.
 */
package hik.pm.business.augustus.video.main.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.corerequest.frontback.EzvizRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 播放窗口View
 */

public class PlayWindow extends FrameLayout implements TextureView.SurfaceTextureListener {

    public PlayWindow(@NonNull Context context) {
        this(context, null);
    }

    public PlayWindow(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PlayWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindClickListeners();
    }


    /**
     * Holds the snapshot subscription so that detaching from the window cancels it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * True from the start of a capture-image request until it delivers a result or an error.
     */
    private boolean captureRequestPending;

    /**
     * An RxJava CompositeDisposable that has been disposed immediately disposes anything later
     * added to it, so a fresh set is needed after a detach. A snapshot request cut off by that
     * detach is restarted here, because its pending flag was never cleared.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
            if (captureRequestPending && controller != null) {
                loadCloudCapture(controller.getCameraInfo());
            }
        }
    }

    /**
     * Disposing cancels any in-flight snapshot request, so its result is never loaded into a view
     * that is no longer attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        disposables.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * 相关元素集合
     */
    private RelativeLayout captureLayout;
    public ImageView captureImage;
    private TextView refreshIcon;
    private TextView securityText;
    private RelativeLayout loadingLayout;
    private ProgressBar loadingProgressBar;
    private SurfaceTexture surface;
    private PlayTextureView playTextureView;
    private TextureView textureView;
    private View playStatusView;
    private TextView cameraNameText;
    private TextView channelNameText;
    private FrameLayout errorPage;
    private TextView errorMessageText;
    private AlphaAnimation statusAnimation;
    private ImageView errorImage;
    private OnRefreshClickListener refreshClickListener;
    private OnSecurityClickListener securityClickListener;
    private ValueAnimator progressAnimator;
    private ImageView deviceSettingButton;

    private volatile float alphaValue = 0f;

    public ImageView getCaptureImage() {
        return captureImage;
    }


    /**
     * Must run before bindClickListeners and before any show method, because those dereference the
     * views found here without null checks.
     */
    private void initView(Context context) {
        inflate(context, R.layout.business_av_play_window_layout, this);
        captureLayout =(RelativeLayout) findViewById(R.id.capture_layout);
        captureImage = (ImageView) findViewById(R.id.capture_image);
        refreshIcon = (TextView) findViewById(R.id.refresh_iv);
        securityText = (TextView) findViewById(R.id.security_tv);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        playTextureView = (PlayTextureView) findViewById(R.id.play_texture_view);
        deviceSettingButton = (ImageView) findViewById(R.id.device_setting);
        textureView = playTextureView.getTextureView();
        textureView.setOpaque(false);
        // Registers this view for surface callbacks, so the surface field stays null until
        // onSurfaceTextureAvailable fires.
        textureView.setSurfaceTextureListener(this);
        playStatusView = findViewById(R.id.play_status);
        cameraNameText = (TextView) findViewById(R.id.camera_name);
        channelNameText = (TextView) findViewById(R.id.tv_channel_name);
        errorPage = (FrameLayout) findViewById(R.id.error_page);
        errorMessageText = (TextView) findViewById(R.id.error_message);
        errorImage = (ImageView) findViewById(R.id.error_image);

        // Fades the status dot from opaque to transparent over 500 ms, then reverses, repeating
        // forever, so one full blink takes 1000 ms.
        statusAnimation = new AlphaAnimation(1.0f,0.0f);
        statusAnimation.setDuration(500);
        statusAnimation.setInterpolator(new LinearInterpolator());
        statusAnimation.setRepeatCount(Animation.INFINITE);
        statusAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * The error page and the security text both trigger onSecurityClick. The settings button goes
     * to onSettingClick on the same listener, so a missing listener silences all three.
     */
    private void bindClickListeners() {
        //设置点击事件
        refreshIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshClickListener != null) {
                    refreshClickListener.onRefreshClick();
                }
            }
        });
        errorPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (securityClickListener != null) {
                    securityClickListener.onSecurityClick();
                }
            }
        });

        securityText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (securityClickListener != null) {
                    securityClickListener.onSecurityClick();
                }
            }
        });

        deviceSettingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (securityClickListener != null) {
                    securityClickListener.onSettingClick();
                }
            }
        });
    }

    /**
     * When showing the page, errorMess must be non-null because equals is called on it. The
     * literal 空闲通道 selects the NVR display image, and any other text selects the IPC image. When
     * hiding, the message is ignored.
     */
    public void setErrorPage(boolean visibility,String errorMess) {
        if (visibility) {
            errorPage.setVisibility(VISIBLE);
            if (errorMess.equals("空闲通道")) {
                errorImage.setImageResource(R.mipmap.business_av_nvr_item_display);
            }else {
                errorImage.setImageResource(R.mipmap.business_av_nvr_ipc_image);
            }
            errorMessageText.setText(errorMess);
        }else {
            errorPage.setVisibility(GONE);
        }
    }

    /**
     * Cancels any earlier animator first, so only one animator updates the bar at a time.
     */
    private void startProgressAnimation() {
        if(progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Counts down linearly from 100 to 10 over 5000 ms; for example, at 2500 ms the bar reads
        // 100 + (10 − 100) × 0.5 = 55.
        progressAnimator = ValueAnimator.ofInt(100,10);
        progressAnimator.setDuration(5000);
        progressAnimator.setTarget(loadingProgressBar);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                loadingProgressBar.setProgress(animatedValue);
            }
        });
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setupEndValues();
        progressAnimator.start();
    }

    public void showLoading() {
        captureLayout.setVisibility(VISIBLE);
        refreshIcon.setVisibility(GONE);
        securityText.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        // Puts the bar at the animator's start value, so the countdown does not visibly jump when
        // it begins.
        loadingProgressBar.setProgress(100);
        startProgressAnimation();
    }

    public void hideLoading() {
        loadingLayout.setVisibility(GONE);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    /**
     * The snapshot layer becomes INVISIBLE rather than GONE, which uncovers the video while
     * keeping the layout in place.
     */
    public void showPlaySuccess() {
        captureLayout.setVisibility(INVISIBLE);
        refreshIcon.setVisibility(GONE);
        securityText.setVisibility(GONE);
        hideLoading();
        setStatusBlinking(false);
        playStatusView.setVisibility(VISIBLE);
        playStatusView.setBackgroundResource(R.drawable.business_av_video_list_item_status_green);
    }

    public void setVideoSize(int width, int height) {
        playTextureView.setAspectRatio(width, height);
    }

    public void stopDisplay() {
        playTextureView.resetAspectRatio();
    }

    /**
     * true shows the refresh prompt (ordinary failure), and false shows the security prompt
     * instead. Prompt visibility changes even when the error page is up, but the gray status dot
     * is set only when it is not.
     */
    public void showFailState(boolean haveRefreshButton) {

        captureLayout.setVisibility(VISIBLE);
        hideLoading();
        if (haveRefreshButton) {
            refreshIcon.setVisibility(VISIBLE);
            securityText.setVisibility(GONE);
        }else {
            refreshIcon.setVisibility(GONE);
            securityText.setVisibility(VISIBLE);
        }

        if (errorPage.getVisibility() == VISIBLE) {
            return;
        }

        playStatusView.setVisibility(VISIBLE);
        playStatusView.setBackgroundResource(R.drawable.business_av_video_list_item_status_gray);

    }

    /**
     * Turns the blinking off before hiding the dot. If the error page is visible,
     * setStatusBlinking returns early and any running blink animation is left in place.
     */
    public void showStopped() {
        hideLoading();
        setStatusBlinking(false);
        playStatusView.setVisibility(INVISIBLE);
        playStatusView.setBackgroundResource(R.drawable.business_av_video_list_item_status_gray);
        captureLayout.setVisibility(VISIBLE);
        refreshIcon.setVisibility(GONE);
    }

    /**
     * Like the blinking and fail methods, this does nothing while the error page is visible, so a
     * device error keeps its page and the dot stays as it was.
     */
    public void setStatusBackground(int backgroundID) {

        if (errorPage.getVisibility() == VISIBLE) {
            return;
        }

        playStatusView.setVisibility(VISIBLE);
        playStatusView.setBackgroundResource(backgroundID);
    }

    public void hideStatus() {
        playStatusView.setVisibility(INVISIBLE);
    }

    public void setStatusBlinking(boolean blinking) {

        if (errorPage.getVisibility() == VISIBLE) {
            return;
        }

        if (statusAnimation != null && playStatusView != null) {
            if (blinking) {
                playStatusView.startAnimation(statusAnimation);
            }else {
                playStatusView.clearAnimation();
            }
        }
    }

    //设置设置按钮状态
    public void setSetButtonState(boolean visibility) {
        if (visibility) {
            deviceSettingButton.setVisibility(VISIBLE);
        }else {
            deviceSettingButton.setVisibility(GONE);
        }
    }

    /**
     * Set by bindController. It stays null until then, and the surface callbacks skip forwarding
     * while it is null.
     */
    private PlayWindowController controller;

    /**
     * 连接Controller
     */
    public void bindController(PlayWindowController controller, boolean isEditMode) {
        this.controller = controller;
        // Stream type 1, for example, is shown as "通道 01" through the %02d format.
        CameraInfo cameraInfo = controller.getCameraInfo();
        cameraNameText.setText(cameraInfo.getSerialNumber());
        channelNameText.setText("通道 " + String.format("%02d", cameraInfo.getStreamType()));
        String errorMassage = controller.getErrorMessage();
        // An empty message from the controller means no error, which hides the page.
        setErrorPage(!errorMassage.isEmpty(), errorMassage);

        PlayState state = controller.getPlayState();
        // In edit mode the tile reflects the live state. Otherwise PLAYING, LOADING and FAIL all
        // render as stopped, and SECURITY keeps its prompt but hides the dot.
        switch (state) {
            case PLAYING:
                if (isEditMode) {
                    showPlaySuccess();
                }else {
                    showStopped();
                }
                break;
            case SECURITY:
                showFailState(false);
                if (!isEditMode) {
                    hideStatus();
                }
                break;
            case LOADING:
                if (isEditMode) {
                    refreshIcon.setVisibility(GONE);
                    securityText.setVisibility(GONE);
                    loadingLayout.setVisibility(VISIBLE);
                }else {
                    showStopped();
                }
                break;
            case FAIL:
                if (isEditMode) {
                    showFailState(true);
                }else {
                    showStopped();
                }
                break;
            // Reached for INITIAL and for any state not listed above. It is the only case that
            // loads a snapshot.
            default:
                securityText.setVisibility(GONE);
                showStopped();
                loadCaptureIfNeeded(cameraInfo);
                break;
        }

    }

    /**
     * Does nothing when an image is already present, so rebinding a recycled tile does not refetch
     * its snapshot.
     */
    private void loadCaptureIfNeeded(CameraInfo cameraInfo) {
        if (captureImage.getDrawable() != null) {
            return;
        }

        // Solar-powered IPCs are detected through the front-back API by the device serial stored
        // for this address. Without the API, or without a stored device, the camera counts as
        // non-solar.
        IFrontBackApi frontBackApi = Gaia.getApi(IFrontBackApi.class);
        boolean isSolar = false;
        if(frontBackApi != null){
            FrontBackDevice fbDevice = FrontBackStore.getInstance().getDevice(cameraInfo.getAddress());
            if(fbDevice != null){
                isSolar = frontBackApi.isSolarEnergyIpc(fbDevice.getDeviceSerial());
            }
        }

        GaiaLog.debug("dbg +++++", captureImage.getId() + "====" + (captureImage.getResources() == null));
        GaiaLog.debug("dbg *****", captureImage.getId() + "====" + (captureImage.getDrawable() == null));
        //errorPage显示时,不加载截图
        if(!isSolar && (errorPage.getVisibility() == GONE)){
            // Requires the error page to be GONE; INVISIBLE also counts as shown and suppresses
            // the fetch.
            loadCloudCapture(cameraInfo);
        }
    }

    /**
     * Does nothing when the cloud repository has no device for this address, and the pending flag
     * is left unchanged in that case.
     */
    private void loadCloudCapture(CameraInfo cameraInfo) {
        CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(cameraInfo.getAddress());
        if (cloudDevice != null) {
            EzvizRequest ezvizRequest = new EzvizRequest(cloudDevice);
            // Set before subscribing and cleared by both callbacks, so a detach in between leaves
            // it true and onAttachedToWindow retries.
            captureRequestPending = true;
            // Runs the capture request on the io scheduler and delivers the image URL on the main
            // thread, where Glide loads it into captureImage.
            Disposable disposable = ezvizRequest.captureImageObservable(cameraInfo.getStreamType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            captureRequestPending = false;
                            loadCapture(s);
                        }

                        public void loadCapture(String url) throws Exception {
                            Glide.with(PlayWindow.this.getContext()).load(url).into(captureImage);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            captureRequestPending = false;
                            GaiaLog.debug("PlayWindow", "capture image failed: " + throwable);
                        }
                    });
            disposables.add(disposable);
        }
    }

    /**
     * Returns null before the texture is available or after it is destroyed. A player started with
     * a null surface gets the real one later through the surface callbacks.
     */
    public SurfaceTexture getSurface() {
        return surface;
    }

    public IPlayWindowController getController() {
        return controller;
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        refreshClickListener = listener;
    }

    public void setOnSecurityClickListener(OnSecurityClickListener listener) {
        securityClickListener = listener;
    }

    /**********************************************************************/
    /* region - SurfaceTextureListener */
    /**********************************************************************/

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each surface callback stores the texture and forwards it to the controller, which hands
        // it to the player if one exists.
        Log.d("PlayWindow", "onSurfaceTextureAvailable");
        this.surface = surface;
        if (controller != null) {
            controller.setSurface(this.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d("PlayWindow", "onSurfaceTextureSizeChanged");
        this.surface = surface;
        if (controller != null) {
            controller.setSurface(this.surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clears the surface both here and on the player, so the player no longer holds the
        // destroyed texture.
        Log.d("PlayWindow", "onSurfaceTextureDestroyed");
        this.surface = null;
        if (controller != null) {
            controller.setSurface((SurfaceTexture)null);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Fired by the refresh icon.
     */
    interface OnRefreshClickListener {
        public void onRefreshClick();
    }

    /**
     * onSecurityClick comes from the error page and the security text, and onSettingClick comes
     * from the device settings button.
     */
    interface OnSecurityClickListener {
        public void onSecurityClick();
        public void onSettingClick();
    }
}
