/*
 * Owns the playback state and the EZPlayer for one camera, and pushes each state change into the
 * PlayWindow it was last started with. startRealPlay moves the state from INITIAL to LOADING. The
 * player then posts messages through the Handler, which move the state to PLAYING, SECURITY or
 * FAIL. The public start, stop, resume and retry methods each act only from particular states. The
 * player is created lazily, reused across restarts and freed only by releasePlayer; the device
 * status from setDeviceState supplies the error text the window shows.
 */
package hik.pm.business.augustus.video.main.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.constant.Constants;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.nvr.DeviceState;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.ezviz.image.capturer.CustomImageCapturer;
import hik.pm.tool.utils.SharedPreferenceUtil;

/**
 * 管理单个播放窗口
 */

public class PlayWindowController implements Handler.Callback, IPlayWindowController {

    private Context context;
    private CameraInfo cameraInfo; //模型类，存储信息
    /**
     * Read by PlayWindow.bindController to redraw a recycled tile without replaying.
     */
    private PlayState state = PlayState.INITIAL;
    private PlayWindow playWindow;
    /**
     * Created with this controller as its callback, so player messages arrive in handleMessage on
     * the Looper of the thread that built the controller.
     */
    private Handler handler; //接受播放器消息
    private EZPlayer player;
    private boolean initialized = false;
    private DeviceState deviceState = null;

    public PlayWindowController(Context context, CameraInfo cameraInfo) {
        this.context = context;
        this.state = PlayState.INITIAL;
        this.cameraInfo = cameraInfo;
        handler = new Handler(this);
    }


    /**********************************************************************/
    /* region - getters */
    /**********************************************************************/

    public String getErrorMessage() {
        // An empty result means no error. A channel reported as "connect" always yields empty,
        // whatever else the state holds.
        String errorDes = "";

        if (deviceState != null && !deviceState.getChanDetectResult().equals("connect")) {
            if (!deviceState.getOnline()) {
                errorDes = "设备离线";
            }
            // A non-empty device message overrides the offline text; for example, offline plus a
            // message "X" returns "X".
            if (!deviceState.getErrorMassage().isEmpty()) {
                errorDes = deviceState.getErrorMassage();
            }
        }

        return errorDes;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**********************************************************************/
    /* region - 业务接口实现 */
    /**********************************************************************/

    /**
     * 播放开始
     */
    private void onPlayStarted() {
        // The state becomes PLAYING even when no window is bound, so a later bindController shows
        // the tile as playing.
        state = PlayState.PLAYING;
        if (playWindow == null) {
            return;
        }
        playWindow.showPlaySuccess();
        if (player == null) return;
        Bitmap bitmap = player.capturePicture();
        if (bitmap == null) return;
        // Halves each side before caching, so a 1920×1080 frame is stored as 960×540. The
        // full-size frame is recycled right after scaling.
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f,0.5f);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        bitmap.recycle();
        // The snapshot is cached under the camera's address and stream type.
        CustomImageCapturer instance = CustomImageCapturer.getInstance(context);
        instance.cacheBitmap(cameraInfo.getAddress(),cameraInfo.getStreamType(),scaledBitmap);
    }

    /**
     * 播放出错
     */
    private void onPlayError(int errorCode) {
        // With no window bound, the error is dropped and the state is left unchanged.
        if (playWindow == null) {
            return;
        }
        playWindow.setStatusBlinking(false);
        playWindow.setStatusBackground(R.drawable.business_av_video_list_item_status_orange);
        // These two codes lead to SECURITY, which shows the security prompt. Every other code
        // leads to FAIL, which shows the refresh icon.
        if (errorCode == 400035 || errorCode == 400036) {
            state = PlayState.SECURITY;
            playWindow.showFailState(false);
        }else {
            state = PlayState.FAIL;
            playWindow.showFailState(true);
        }
    }

    /**
     * region - 其他业务接口
     */

    /**
     * 获取状态
     */
    @Override
    public PlayState getPlayState() {
        return state;
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        // Nulls the field so that the next startRealPlay creates a new player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 重置状态
     */
    public void resetState() {
        state = PlayState.INITIAL;
    }

    /**
     * 开始播放视频流
     */
    @Override
    public void startPlay(PlayWindow playWindow) {
        // Only INITIAL and SECURITY tiles start, so a tile already loading, playing or failed is
        // not restarted by repeated calls.
        if (state != PlayState.INITIAL && state != PlayState.SECURITY) {
            return;
        }
        startRealPlay(playWindow);
    }

    private void startRealPlay(PlayWindow playWindow) {

        //太阳能ipc适配，不走萤石取流
        IFrontBackApi frontBackApi = Gaia.getApi(IFrontBackApi.class);
        boolean isSolar = false;
        if(frontBackApi != null){
            FrontBackDevice fbDevice = FrontBackStore.getInstance().getDevice(cameraInfo.getAddress());
            if(fbDevice != null){
                isSolar = frontBackApi.isSolarEnergyIpc(fbDevice.getDeviceSerial());
            }
        }

        // Solar cameras skip streaming entirely, and the state is left unchanged.
        if(isSolar){
            return;
        }

        // The window is recorded here because handleMessage and the error and success handlers
        // later draw into it.
        state = PlayState.LOADING;
        this.playWindow = playWindow;
        playWindow.showLoading();
        playWindow.setStatusBackground(R.drawable.business_av_video_list_item_status_orange);
        playWindow.setStatusBlinking(true);

        // The player is created once per controller and reused on every restart until
        // releasePlayer.
        if (player == null) {
            player = EZOpenSDK.getInstance().createPlayer(cameraInfo.getAddress(),cameraInfo.getStreamType());
        }
        if (player != null) {
            // The verify code is stored in shared preferences under the device address, with an
            // empty string when none has been saved.
            String verifyCode = SharedPreferenceUtil.get(cameraInfo.getAddress(),"");
            player.setPlayVerifyCode(verifyCode);
            player.setHandler(handler);
            // The surface may still be null here; PlayWindow's surface callbacks attach the real
            // one later through setSurface.
            player.setSurfaceEx(playWindow.getSurface());
            player.startRealPlay();
        }

    }

    /**
     * 播放出错时，重新播放视频流
     */
    @Override
    public void stopPlay(PlayWindow playWindow) {
        // Despite its name, this restarts playback, and only from FAIL.
        if (state != PlayState.FAIL) {
            return;
        }
        startRealPlay(playWindow);
    }

    /**
     * 通道切换恢复视频流
     */
    public void resumePlay(PlayWindow playWindow) {
        // Restarts only a tile stopped in SECURITY.
        if (state != PlayState.SECURITY) {
            return;
        }
        startRealPlay(playWindow);
    }

    /**
     * 重置刷新前视频为初始化状态
     */
    @Override
    public void stopAllWindows() {
        // SECURITY survives the reset, so those tiles still show their prompt and can be resumed.
        if (state != PlayState.SECURITY) {
            state = PlayState.INITIAL;
        }

        if (player != null) {
            player.stopRealPlay();
        }
    }

    /**
     * 用户手动重试
     */
    @Override
    public void retryPlay(PlayWindow playWindow) {
        // Moves the state to INITIAL before stopping the stream, so a later startPlay passes its
        // state check.
        this.playWindow = playWindow;
        this.state = PlayState.INITIAL;
        playWindow.showStopped();
        if (player != null) {
            player.stopRealPlay();
        }
    }

    /**
     * 处理消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 134: // 视频尺寸变化
                String videoSize = (String) msg.obj;
                handleResolution(videoSize);
                break;
            case 102: // 播放成功
                onPlayStarted();
                break;
            case 103: // 播放失败
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                onPlayError(errorInfo.errorCode);
                break;

        }
        // Returning false lets the Handler fall through to its own handleMessage.
        return false;
    }

    /**
     * 视频源更新
     */
    public void setSurface(SurfaceTexture surface) {
        // Without a player the surface is not stored here; startRealPlay reads it from the window
        // instead.
        if (player != null) {
            player.setSurfaceEx(surface);
        }
    }

    /**
     * 处理视频流尺寸更新
     */
    private void handleResolution(String size) {

        // Auto-resize defaults to on. When it is off, the view's aspect ratio is reset and the
        // reported size is ignored.
        Boolean autoChange = SharedPreferenceUtil.get(Constants.autoChangeSizeKey,true);
        if (!autoChange) {
            playWindow.stopDisplay();
            return;
        }

        try {
            // Expects "width:height"; for example, "1280:720" gives setVideoSize(1280, 720). A
            // malformed string throws, and the exception is caught and printed.
            String[] sizes = size.split(":");
            int width = Integer.parseInt(sizes[0]);
            int height = Integer.parseInt(sizes[1]);
            playWindow.setVideoSize(width, height);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
