/*
 * Manages one port of the PlayM4 `Player` singleton, plus an optional `ezPlayer`, to render a live
 * or playback stream onto the param's `SurfaceHolder`. It also handles sound, speed, snapshots,
 * recording, display regions and fish-eye correction. `openPlayer` takes a port under `mPortLock`,
 * then sets the key, stream mode, display, end and IVS callbacks and the decoder, and starts
 * playing. `stopPlayer` undoes this in reverse order. The static `allPortCount` is shared by all
 * instances and holds the number of ports in use; `openPlayer` waits while it is at 16 or more.
 * Public calls are gated by `playPort` and `playStatus` (this class assigns only START and STOP)
 * and report failure through `lastError` instead of throwing. The display callback built in
 * `onPreparing` records the first frame's size and releases `displayLatch`, which `waitForDisplay`
 * and `waitForDisplayShort` block on.
 */
package hik.pm.service.player.pc;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.dalsabex.mobileutility.MobileUtility;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.LocalInfo;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.playersdk.extensions.PlayerSdkError;
import hik.pm.service.player.fisheye.FishEyeComponent;
import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.param.PlayBackPCParam4500;
import hik.pm.service.player.param.PlayBackPCParamEZVIZ;
import hik.pm.service.player.param.p.BasePCDevice;
import hik.pm.service.player.param.p.LocalFireInfo;
import hik.pm.service.player.param.p.LocalHeatInfo;
import hik.pm.service.player.param.p.PCFishEyeParam;
import hik.pm.service.player.param.p.PCFishEyeParamV3;
import hik.pm.service.player.param.p.PCRect;
import hik.pm.service.player.record.IRecordComponent;
import hik.pm.service.player.record.RecordComponent;
import hik.pm.service.player.record.StreamSaver;
import hik.pm.service.player.util.PCConstant;
import hik.pm.service.player.util.PCCustomLog;
import hik.pm.tool.utils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 播放组件的基类，用以管理播放库的接口调用，以及播放窗口大小的调整。<br>
 * <font color ='Red'>
 * 注意：在试图获取点播窗口分辨率之前，要保证已经成功播放，否则会取得错误的分辨率
 * </font>
 */
public abstract class BasePC implements SurfaceHolder.Callback, IPlayComponent {

    /**
     * 当前已打开的播放端口总数
     */
    public static volatile int allPortCount = 0;
    /** 火点信息 **/
    private List<LocalFireInfo> mFireInfoList;
    /** 热力信息 **/
    private List<LocalHeatInfo> mHeatInfoList;
    /* 显示回调 **/
    protected PlayerCallBack.PlayerDisplayCB mDisplayCallback;
    /**
     * `setAuthInfo` starts recording with this component and `isFishEye` stops it; it is final, so
     * a status listener set before playing stays attached across restarts.
     */
    protected final RecordComponent recordComponent = new RecordComponent();
    /* <i>播放状态，用以解决多线程并发操作</i> */
    protected PlayStatus playStatus = PlayStatus.STOP;

    /**
     * 当前EZVIZ播放类型，分为EZVIZ规定的私有H264协议，和RTSP标准协议
     */
    protected EZVIZVideoType videoType = EZVIZVideoType.CAS;

    /* 对外开放函数的锁，和{@link PlayStatus}配合确保并发安全 **/
    protected final Object playLock = new Object();

    /* <i> 播放参数 </i> */
    protected BasePCParam playParam = null;

    /* <i>播放柄</i> */
    protected int playerHandle = -1;

    /**
     * 播放窗口Port号
     */
    protected int playPort = -1;
    /* 码流头长度 **/
    protected int streamLength = -1;
    /* 码流头 **/
    protected byte[] streamHeader = null;

    /* 播放结束回调类 **/
    protected PlayerCallBack.PlayerPlayEndCB playEndCallback = null;

    /**
     * Plain references set by the setters below; `endPlayListener` is called from
     * `playEndCallback` only when `playBack` is true.
     */
    protected IPlayComponent.LiveViewExceptionPCListener liveViewExceptionListener = null;
    protected IPlayComponent.OnEndPlayPCListener endPlayListener = null;
    protected IPlayComponent.PlayBackExceptionPCListener playBackExceptionListener = null;

    /** 用于等待首帧显示 **/
    protected CountDownLatch displayLatch = new CountDownLatch(1);
    /* 播放库是否已经成功开启播放 **/
    protected boolean mPlayerOpened = false;
    /** 鱼眼通道 **/
    protected int mFishEyeChannel = 0;
    /** 打开/关闭播放库的锁，和{@code allPortCount} 配合确保对播放库的调用安全 **/
    private Object mPortLock = new Object();
    /* 原始码流写入计数 **/
    private long mTotalWrittenBytes = 0;
    /** 是否已经解码了第一帧视频 **/
    private boolean mDisplayed = false;
    /** 设置码流写入计数的锁 **/
    private final Object mWriteLock = new Object();

    /* <i>最后一次调用的错误信息</i> */
    protected ErrorPair lastError = new ErrorPair("UnknownError", -1);
    /** 声音是否开启 **/
    protected volatile boolean soundOpen = false;
    /** 是否为回放 **/
    protected boolean playBack = false;
    /** 回放是否已播放到结尾 **/
    protected boolean playFinished = false;
    /** 热力回调 **/
    protected IPlayComponent.OnHeatDataPCListener mHeatDataListener = null;
    public int mode = 0;
    /** 播放窗口宽度 **/
    private int mDisplayWidth = 0;
    /** 播放窗口高度 **/
    private int mDisplayHeight = 0;
    /**
     * Dropped to null inside `stopPlayer` under `mPortLock`.
     */
    protected byte[] dataBuffer;

    /**
     * A stored "isOpenHardDecode" preference, when present, overrides the param's playing flag;
     * `openPlayer` and `stopPlayer` read that flag to choose hardware or software decoding.
     */
    public BasePC(BasePCParam param) {
        this.playParam = param;
        if (SharedPreferenceUtil.contains("isOpenHardDecode")) {
            this.playParam.setPlaying(SharedPreferenceUtil.get("isOpenHardDecode", false));
        }

        // Must run in the constructor, because `openPlayer` hands `mDisplayCallback`,
        // `mIvsDrawCallback` and `playEndCallback` to the library, and they are null until built
        // here.
        onPreparing();
    }


    /**
     * 获取当前窗口宽度
     *
     * @return 当前窗口宽度
     */
    @Override
    public int getVideoWidth() {
        // Set by the display callback on the first decoded frame, so it stays 0 until a frame has
        // been shown.
        return this.mDisplayWidth;
    }

    /**
     * 获取当前窗口高度
     *
     * @return 当前窗口高度
     */
    @Override
    public int getVideoHeight() {
        return this.mDisplayHeight;
    }

    /**
     * These `SurfaceHolder` callbacks have empty bodies; `play2` registers this object but then
     * polls `waitForSurface` to learn when the surface is valid.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 注册Surface回调并等待Surface可用
     *
     * @return 是否成功
     */
    @Override
    public boolean play2() {
        // Runs under `playLock`. The surface callback is added before the handle check, so it
        // stays registered even when the call fails with code 1 because `playerHandle` is not -1.
        synchronized (playLock) {
            this.playParam.getSurfaceHolder().addCallback(this);
            if (-1 != this.playerHandle) {
                lastError = PlayComponentError.getInstance().getErrorPair(1);
                return false;
            }
            // START is set before the wait, so `isNotPlaying` rejects concurrent operations until
            // the subclass moves the state on.
            playStatus = PlayStatus.START;
            // The wait gives up after about 2 seconds; the state then drops back to STOP with
            // error code 2.
            if (!waitForSurface()) {
                playStatus = PlayStatus.STOP;
                lastError = PlayComponentError.getInstance().getErrorPair(2);
                return false;
            }
            return true;
        }
    }

    /**
     * 移除Surface回调
     */
    @Override
    public boolean stop2() {
        // Only unregisters the surface callback; the native port is released separately by
        // `stopPlayer`.
        this.playParam.getSurfaceHolder().removeCallback(this);
        return true;
    }

    /**
     * 打开声音
     *
     * @return 是否成功
     */
    @Override
    public boolean playSound3() {
        // Needs an active port in a state other than START or STOP, and a non-null `ezPlayer`. On
        // success the flag is written to `LocalInfo`, so the next instance picks it up in
        // `onPreparing`.
        if (isNotPlaying() || this.ezPlayer == null) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (!this.ezPlayer.openSound()) {
            lastError = PlayComponentError.getInstance().getErrorPair(10);
            return false;
        }
        soundOpen = true;
        localInfo.setSoundOpen(soundOpen);
        return true;
    }

    /**
     * 关闭声音
     *
     * @return 是否成功
     */
    @Override
    public boolean isRecording() {
        // Closes sound through `ezPlayer`, fails with code 11 if that call fails, and stores the
        // closed state in `LocalInfo`.
        if (isNotPlaying() || this.ezPlayer == null) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (!this.ezPlayer.closeSound()) {
            lastError = PlayComponentError.getInstance().getErrorPair(11);
            return false;
        }
        soundOpen = false;
        localInfo.setSoundOpen(soundOpen);
        return true;
    }

    /**
     * 快放，并设置解码帧类型
     *
     * @return 是否成功
     */
    @Override
    public boolean enableSound(int i) {
        // Calls `fast` and then sets the decode frame type to `i`. If `fast` succeeds but the
        // frame type call fails, the speed change stays in effect while false is returned. Library
        // errors are mapped from `getLastError` on the same port.
        if (isNotPlaying()) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (!Player.getInstance().fast(playPort)) {
            int error = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkError.getInstance().getErrorPair(error);
            return false;
        }
        if (!Player.getInstance().setDecodeFrameType(playPort, i)) {
            int error = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkError.getInstance().getErrorPair(error);
            return false;
        }
        return true;
    }


    /**
     * 慢放，并设置解码帧类型
     *
     * @return 是否成功
     */
    @Override
    public boolean setMute(int i) {
        // Same sequence as `enableSound`, but with `slow`: first the speed step, then the decode
        // frame type `i`.
        if (isNotPlaying()) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (!Player.getInstance().slow(playPort)) {
            int error = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkError.getInstance().getErrorPair(error);
            return false;
        }
        if (!Player.getInstance().setDecodeFrameType(playPort, i)) {
            int error = Player.getInstance().getLastError(playPort);
            lastError = PlayerSdkError.getInstance().getErrorPair(error);
            return false;
        }
        return true;
    }

    /**
     * 抓拍，返回编码后的二进制图像数据
     *
     * @return 图片的二进制图像数据
     */
    @Override
    public JpegData captureJpeg() {
        if (isNotPlaying()) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return null;
        }
        // Delegates to `capturePicData`, which returns BMP or JPEG bytes depending on the decoder
        // type.
        return capturePicData(playPort);
    }

    /**
     * 抓拍，返回缩小一半的Bitmap
     *
     * @return 抓拍的Bitmap
     */
    @Override
    public Bitmap capture() {
        // Snapshot comes from `ezPlayer`, not from the native port, so it needs both a playing
        // state and a non-null `ezPlayer`; error code 8 covers both a missing player and a null
        // bitmap.
        if (isNotPlaying()) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return null;
        }
        if (null == ezPlayer) {
            lastError = PlayComponentError.getInstance().getErrorPair(8);
            return null;
        }

        Bitmap bitmap = ezPlayer.capturePicture();
        if (null == bitmap) {
            lastError = PlayComponentError.getInstance().getErrorPair(8);
            return null;
        }

        Matrix matrix = new Matrix();
        // Halves both sides; a 1920x1080 capture becomes 960x540.
        matrix.setScale(0.5f, 0.5f);

        // A non-identity matrix makes `createBitmap` return a new bitmap, which is why the source
        // can be recycled straight after.
        Bitmap returnedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // 回收原图资源
        bitmap.recycle();
        return returnedBitmap;
    }

    /**
     * 开始录像
     *
     * @param filePath     生成的录像文件路径
     * @param deviceSerial 录制信息
     * @return 是否成功开始录像
     */
    @Override
    public boolean setAuthInfo(String filePath, String deviceSerial) {
        if (isNotPlaying()) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (null == ezPlayer) {
            return false;
        }
        // Passes the header saved by `openPlayer` (`streamHeader` and `streamLength`), so a
        // recording started mid-stream still begins with the stream header.
        if (!recordComponent.startRecord(ezPlayer, playPort, filePath, streamHeader,
                streamLength, deviceSerial)) {
            lastError = recordComponent.getError();
            return false;
        }
        return true;
    }

    /**
     * 结束并保存录像
     *
     * @return 是否成功
     */
    @Override
    public boolean isFishEye() {
        // In STOP there is nothing to stop, so true is returned at once. Otherwise only a held
        // port is required; the START state is not rejected here.
        if (PlayStatus.STOP == playStatus) {
            return true;
        }
        if (-1 == playPort) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }

        if (null == ezPlayer) {
            return false;
        }
        if (!recordComponent.stopRecord(ezPlayer)) {
            lastError = recordComponent.getError();
            return false;
        }
        return true;
    }


    @Override
    public boolean setDisplayRects(boolean ptzDisplay, PCRect srcRect, PCRect cropRect) {
        // The non-PTZ path passes a null rectangle, which restores the full-picture display
        // region.
        if (isNotPlaying()) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        if (!ptzDisplay) {
            return Player.getInstance().setDisplayRegion(playPort, 0, null,
                    playParam.getSurfaceHolder(), 1);
        } else {
            if (null == srcRect || null == cropRect) {
                lastError = PlayComponentError.getInstance().getErrorPair(2);
                return false;
            }

            Player.MPInteger picWidth = new Player.MPInteger();
            Player.MPInteger picHeight = new Player.MPInteger();
            if (!Player.getInstance().getPictureSize(playPort, picWidth, picHeight)) {
                int error = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(error);
                return false;
            }

            // Maps the crop view back onto the picture. Example: picture 1280x720, `srcRect` width
            // 100, `cropRect` 200x200, with x offset 100 and y offset 50. The ratio is 0.5, so the
            // region is 640x360. It starts at 1280*100/200 = 640 and 720*50/200 = 180, giving the
            // rectangle 640..1280 by 180..540.
            float displayRatio = (float) (srcRect.getWidth() * 1.0 / cropRect.getWidth());
            float displayWidth = picWidth.value * displayRatio;
            float displayHeight = displayRatio * picHeight.value;

            // `Math.abs` keeps only the size of the offset, so a crop to the left or above gives
            // the same start as one to the right or below.
            float displayStartX = (float) (picWidth.value
                    * Math.abs(cropRect.getX() - srcRect.getX()) * 1.0 / cropRect.getWidth());
            float displayStartY = (float) (picHeight.value
                    * Math.abs(cropRect.getY() - srcRect.getY()) * 1.0 / cropRect.getHeight());

            Player.MPRect picRect = new Player.MPRect();
            picRect.left = 0;
            picRect.top = 0;
            picRect.right = picWidth.value;
            picRect.bottom = picHeight.value;

            Player.MPRect rect = new Player.MPRect();
            rect.left = (int) displayStartX;
            rect.top = (int) displayStartY;
            rect.right = (int) (displayWidth + displayStartX);
            rect.bottom = (int) (displayHeight + displayStartY);

            // Clamps the computed region into the picture before it reaches the library; a region
            // larger than the picture is replaced by the whole picture.
            adjustRect(picRect, rect);

            if (!Player.getInstance().setDisplayRegion(playPort, 0, rect,
                    playParam.getSurfaceHolder(), 1)) {
                int error = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(error);
                return false;
            }
        }
        return true;
    }

    /**
     * 设置直播异常监听
     *
     * @param listener 直播异常监听者
     */
    @Override
    public void setLiveViewExceptionListener(IPlayComponent.LiveViewExceptionPCListener listener) {
        liveViewExceptionListener = listener;
    }

    /**
     * 设置录像状态变化监听
     *
     * @param listener 录像状态变化监听器
     */
    @Override
    public void setRecordStatusListener(IRecordComponent.IRecordStatusListener listener) {
        // Forwards to `recordComponent`, so the listener lives there and not in this class.
        recordComponent.setStatusListener(listener);
    }

    /**
     * 设置播放结束监听
     *
     * @param listener 播放结束监听器
     */
    @Override
    public void setOnEndPlayListener(IPlayComponent.OnEndPlayPCListener listener) {
        endPlayListener = listener;
    }

    /**
     * 设置回放异常监听
     *
     * @param listener 回放异常监听者
     */
    @Override
    public void setPlayBackExceptionListener(IPlayComponent.PlayBackExceptionPCListener listener) {
        playBackExceptionListener = listener;
    }

    /**
     * 获取最后一次调用的错误信息
     *
     * @return 最后一次调用的错误信息, 如果错误码为 -1 则该调用正常.
     */
    @Override
    public ErrorPair getLastError2() {
        return lastError;
    }

    /**
     * 当前窗口是否为硬解码
     */
    @Override
    public boolean isPlayBack() {
        // Needs only a held port, not a particular play state; it compares the port's decoder type
        // with HARD.
        if (-1 == playPort) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        PCCustomLog.debug("BasePC", "当前窗口硬解状态：" + Player.getInstance().getDecoderType(playPort));
        return Player.getInstance().getDecoderType(playPort) == PCConstant.DECODE_TYPE.HARD.getValue();
    }

    /**
     * Always adds to the byte count. Only in debug logging mode does it also dump the raw stream
     * to a file through `onData`.
     */
    protected void writeStreamData(int dataType, byte[] streamBuffer, int length) {
        addWrittenBytes(length);
        if (PCCustomLog.isDebug()) {
            onData(dataType, streamBuffer, length);
        }
    }

    private boolean onData(int streamType, byte[] streamBuffer, int length) {
        // Type 1 starts a new dump: any open file is closed and a new one named by the current
        // time opens on external storage. Data of other types is appended to whatever file is
        // open.
        if (1 == streamType) {
            if (!mStreamSaver.closeFile(null)) {
                return false;
            }
            String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + getCurrentTimeString() + ".yuv";
            if (!mStreamSaver.startSaving(fileName)) {
                return false;
            }
            PCCustomLog.debug("BasePC", "已开启原始码流录像... "
                    + "； 路径：" + fileName);
        }

        if (!mStreamSaver.writeData(streamBuffer, length)) {
            return false;
        }
        PCCustomLog.debug("BasePC", "======== 正在录制原始码流录像... ");

        return true;
    }

    private StreamSaver mStreamSaver = new StreamSaver();

    /**
     * Holds `mPortLock`, so it cannot interleave with `openPlayer` on the same instance. Teardown
     * order is: detach the IVS callback, switch back to soft decoding while the surface is still
     * valid, then stop, close the stream and free the port.
     */
    protected void stopPlayer() {
        synchronized (mPortLock) {
            dataBuffer = null;
            if (-1 != playPort) {
                if (PCConstant.useHardDecode) {
                    Player.getInstance().setIVSDrawFunCallback(playPort, null);
                }

                if (playParam.isPlaying()) {
                    if (playParam.getSurfaceHolder().getSurface().isValid()) {
                        Player.getInstance().setHardDecode(playPort, PCConstant.DECODE_TYPE.SOFT.getValue());
                    }
                }

                Player.getInstance().stop(playPort);
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                // `changePortCount` is static synchronized and so locks `BasePC.class`; this block
                // uses the same monitor. The `>= 1` check keeps the shared count from going
                // negative.
                synchronized (BasePC.class) {
                    if (1 <= allPortCount) {
                        allPortCount--;
                    }
                }
                PCCustomLog.debug("BasePC", "BasePC mAllPortCount close: " + allPortCount);
            }
            // In debug mode this closes the raw-stream dump file that `onData` opened; a close
            // failure is kept in `lastError`.
            if (PCCustomLog.isDebug()) {
                if (!mStreamSaver.closeFile(null)) {
                    lastError = mStreamSaver.getError();
                }
                PCCustomLog.debug("BasePC", "### ======== 已停止录制原始码流录像... ");
            }
        }
    }

    /**
     * 打开播放库，并开始播放
     *
     * @param header     播放所需的前缀码流信息
     * @param headerSize 前缀码流的信息的大小
     * @return 是否成功
     */
    protected boolean openPlayer(byte[] header, int headerSize) {
        synchronized (mPortLock) {
            // Reset first so any early return leaves it false; `restartPlay` reads this flag to
            // decide whether a retry is possible.
            mPlayerOpened = false;
            if (-1 != playPort) {
                PCCustomLog.error("BasePC", "open player failed : mPlayPort = " + playPort);
                return false;
            }

            // While 16 or more ports are counted, it sleeps one second and probes the library. A
            // free port means capacity exists despite the counter, so the probe port is freed and
            // the loop ends. Starting from 30, `--portWaitCount` reaches -1 on the 31st pass, so
            // the wait is at most about 31 seconds.
            int portWaitCount = 30;
            while (allPortCount >= 16) {
                SystemClock.sleep(1000);
                if (--portWaitCount < 0) {
                    break;
                }

                // 有可能句柄开了未释放
                int tryPort = Player.getInstance().getPort();
                if (-1 != tryPort) {
                    Player.getInstance().freePort(tryPort);
                    break;
                }
            }

            playPort = Player.getInstance().getPort();
            if (-1 == playPort) {
                PCCustomLog.error("BasePC", "get play port failed");
                return false;
            }
            // The counter goes up only after a port was obtained. Each later failure path frees
            // the port and calls `changePortCount(-1)`, so the count matches the ports held.
            changePortCount(1);
            PCCustomLog.debug("BasePC", " mAllPortCount = " + allPortCount);

            renderPrivateData(1);

            if (PCConstant.useHardDecode) {
                // A failed IVS callback registration is only logged, and opening goes on without
                // heat data.
                if (!Player.getInstance().setIVSDrawFunCallback(playPort, mIvsDrawCallback)) {
                    PCCustomLog.error("BasePC", "setIVSDrawFunCallback, errorCode = "
                            + Player.getInstance().getLastError(playPort));
                } else {
                    PCCustomLog.debug("BasePC", "setIVSDrawFunCallback success");
                }
            }

            // set encrypt key
            BasePCDevice device = this.playParam.getDevice();
            // Inside this branch `isEncrypted()` is already true, so `encType` becomes 1. The bit
            // length is the key's byte count times 8, so a 16-byte key gives 128.
            if (device.isEncrypted() && null != device.getSecretKey()) {
                byte[] passwdByte = device.getSecretKey().getBytes();
                int encType = 0;

                if (device.isEncrypted()) {
                    encType = 1;
                }

                if (!Player.getInstance().setSecretKey(playPort, encType, passwdByte, passwdByte.length * 8)) {
                    PCCustomLog.error("BasePC", "setSecretKey failed, errorCode = "
                            + Player.getInstance().getLastError(playPort));

                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    changePortCount(-1);
                    return false;
                }
            }

            // set stream opened mode
            if ((this.playParam instanceof PlayBackPCParam4500
                    || this.playParam instanceof PlayBackPCParamEZVIZ)
                    && !Player.getInstance().setStreamOpenMode(playPort, 1)) {
                PCCustomLog.error("BasePC", "setStreamOpenMode failed, errorCode = "
                        + Player.getInstance().getLastError(playPort));
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }

            Player.getInstance().setDisplayBuf(playPort, 5);

            // Failures from here on need more cleanup: once the stream is open it must be closed
            // before the port is freed.
            if (!Player.getInstance().openStream(playPort, header, headerSize, 4 * 1024 * 1024)) {
                PCCustomLog.error("BasePC", "setDisplayBuf failed, errorCode = "
                        + Player.getInstance().getLastError(playPort));

                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }

            // Registered before `play` so the very first decoded frame reaches the callback that
            // releases `displayLatch`.
            if (!Player.getInstance().setDisplayCB(playPort, mDisplayCallback)) {
                PCCustomLog.error("BasePC", "setDisplayCB failed, errorCode = "
                        + Player.getInstance().getLastError(playPort));
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }

            // The param's playing flag selects HARD or SOFT; `restartPlay` clears it to retry with
            // software decoding.
            int decode = this.playParam.isPlaying() ?
                    PCConstant.DECODE_TYPE.HARD.getValue() : PCConstant.DECODE_TYPE.SOFT.getValue();
            Player.getInstance().setHardDecode(playPort, decode);
            if (!Player.getInstance().play(playPort, getPlayParam().getSurfaceHolder())) {
                PCCustomLog.error("BasePC", "play failed, errorCode = "
                        + Player.getInstance().getLastError(playPort));
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }

            // The file-end callback is registered only for playback params. Since `play` has
            // already started, this failure path also calls `stop`.
            if ((this.playParam instanceof PlayBackPCParam4500
                    || this.playParam instanceof PlayBackPCParamEZVIZ)
                    && !Player.getInstance().setFileEndCB(playPort, playEndCallback)) {
                PCCustomLog.error("BasePC", "setFileEndCB failed, errorCode = "
                        + Player.getInstance().getLastError(playPort));
                Player.getInstance().stop(playPort);
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                changePortCount(-1);
                return false;
            }

            // Copied so the header outlives the caller's buffer for later recordings; `headerSize`
            // must not exceed `header.length`, or `arraycopy` throws.
            streamHeader = new byte[headerSize];
            System.arraycopy(header, 0, streamHeader, 0, headerSize);
            streamLength = headerSize;

            mPlayerOpened = true;

            // The saved sound preference is applied only when the state is PLAY or PAUSE.
            if (soundOpen) {
                if (-1 != playPort
                        && (playStatus == PlayStatus.PLAY || playStatus == PlayStatus.PAUSE)) {
                    Player.getInstance().playSound(playPort);
                }
            } else {
                if (-1 != playPort
                        && (playStatus == PlayStatus.PLAY || playStatus == PlayStatus.PAUSE)) {
                    Player.getInstance().stopSound();
                }
            }

            PCCustomLog.debug("BasePC", "openPlayerRemote success");
            return true;
        }
    }

    protected BasePCParam getPlayParam() {
        return this.playParam;
    }

    /**
     * 等待直到HolderView创建成功
     *
     * @return HolderView是否被创建
     */
    protected boolean waitForSurface() {
        // Polls 20 times at 100 ms, about 2 seconds in total. An interrupt is caught and polling
        // goes on.
        for (int i = 0; i < 20; ++i) {
            if (this.playParam.getSurfaceHolder().getSurface().isValid()) {
                return true;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    protected boolean waitForDisplay() {
        try {
            // A fresh latch is made for each wait. The result is `mDisplayed` rather than the
            // outcome of `await`, so a 30-second timeout with no frame returns false.
            displayLatch = new CountDownLatch(1);
            // 30 秒超时
            displayLatch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        return mDisplayed;
    }

    /**
     * 设置是否已经解码了第一帧视频。
     */
    protected void setDisplayed(boolean isDisplayed) {
        mDisplayed = isDisplayed;
    }

    protected boolean waitForDisplayShort() {
        try {
            // Reuses the current latch without replacing it, so it returns at once if the first
            // frame has already counted it down; otherwise it waits at most 3 seconds.
            displayLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mDisplayed;
    }

    protected boolean restartPlay(BasePCParam param) {
        // If the player had opened with hardware decoding, the flag is cleared and `play2` runs
        // again, now with software decoding.
        if (mPlayerOpened && param.isPlaying()) {
            param.setPlaying(false);
            return play2();
        }
        PCCustomLog.error("BasePC", "no display callback");
        playStatus = PlayStatus.STOP;
        // Error code -1 means nothing was recorded yet, so code 3 is set only when no earlier
        // cause exists.
        if (lastError.getErrorCode() == -1) {
            lastError = PlayComponentError.getInstance().getErrorPair(3);
        }
        return false;
    }

    private void onPreparing() {
        // Restores the sound flag saved by `playSound3` and `isRecording`, and `openPlayer` then
        // applies it.
        localInfo = LocalInfo.getInstance();
        soundOpen = localInfo.isSoundOpen();

        // 播放结束回调
        playEndCallback = new PlayerCallBack.PlayerPlayEndCB() {
            @Override
            public void onPlayEnd(int i) {
                // For live view the end callback does nothing; only playback marks the stream
                // finished and notifies the listener.
                if (playBack) {
                    playFinished = true;
                    if (null != endPlayListener) {
                        endPlayListener.onEndPlay();
                    }
                }
            }
        };

        // 首帧显示时记录分辨率并通知等待者，随后注销该回调
        mDisplayCallback = new PlayerCallBack.PlayerDisplayCB() {
            @Override
            public void onDisplay(int port,
                                  byte[] buf,
                                  int len,
                                  int width,
                                  int height,
                                  int stamp,
                                  int type,
                                  int reserve) {
                // Runs on the player library's callback thread. The size is stored before the
                // latch is released, so a waiter woken by `countDown` reads the new width and
                // height.
                mDisplayWidth = width;
                mDisplayHeight = height;
                setDisplayed(true);
                if (0 < displayLatch.getCount()) {
                    displayLatch.countDown();
                }

                // The callback is unregistered from a new thread rather than inside `onDisplay`.
                // It reads `playPort` when that thread runs, so later frames stop reaching this
                // callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Player.getInstance().setDisplayCB(playPort, null);
                    }
                }).start();
            }
        };

        mIvsDrawCallback = new PlayerCallBack.PlayerIVSDrawFunCB() {
            @Override
            public void onIVSDrawFun(int nPort, int nWidth, int nHeight, int nX,
                                     int nY, int nColor, int nSubAreaNum, int nRelAlarmType,
                                     int nAbsAlarmType, byte[] pFireRect) {
                // Fire and heat lists are both parsed from the same `pFireRect` buffer with the
                // same alarm type. They are replaced on each callback and then passed together to
                // the heat listener.
                mFireInfoList = LocalFireInfo.fromArray(MobileUtility.getInstance().getFireInfo(pFireRect, nAbsAlarmType));
                mHeatInfoList = LocalHeatInfo.fromArray(MobileUtility.getInstance().getHeatInfo(pFireRect, nAbsAlarmType));
                if (null != mHeatDataListener) {
                    mHeatDataListener.onHeatData(mFireInfoList, mHeatInfoList);
                }
            }
        };
    }

    /**
     * 累加已写入的码流字节数
     */
    private void addWrittenBytes(int dataLen) {
        // Taken under `mWriteLock`, because stream data can arrive on a different thread from the
        // one reading the count.
        synchronized (mWriteLock) {
            mTotalWrittenBytes = mTotalWrittenBytes + dataLen;
        }
    }

    /** 修改已打开的播放端口总数 **/
    static synchronized void changePortCount(int delta) {
        // Being static synchronized, this locks `BasePC.class`, the same monitor `stopPlayer` uses
        // for its decrement.
        allPortCount += delta;
    }

    /** 判断是否回放 **/
    private boolean isPlayBackParam() {
        return playParam instanceof PlayBackPCParam4500 || playParam instanceof PlayBackPCParamEZVIZ;
    }

    /**
     * 截取图片数据，解码类型为2时取BMP，否则取JPEG
     *
     * @param port 播放库端口号
     * @return 图片数据
     */
    private JpegData capturePicData(int port) {
        // Decoder type 2 takes the BMP path. The first `getBMP` call, with a null buffer, only
        // reports the needed size, and the second call fills a buffer of that size. This path
        // leaves width and height unset.
        if (2 == Player.getInstance().getDecoderType(this.playPort)) {
            Player.MPInteger size = new Player.MPInteger();
            if (!Player.getInstance().getBMP(port, null, 0, size)) {
                int error = Player.getInstance().getLastError(port);
                lastError = PlayerSdkError.getInstance().getErrorPair(error);
                return null;
            }
            int length = size.value;
            byte[] buf = new byte[size.value];
            Player.MPInteger bmpSize = new Player.MPInteger();

            if (!Player.getInstance().getBMP(port, buf, length, bmpSize)) {
                int error = Player.getInstance().getLastError(port);
                lastError = PlayerSdkError.getInstance().getErrorPair(error);
                return null;
            }
            JpegData data = new JpegData();
            data.pixels = buf;
            data.length = bmpSize.value;
            return data;
        } else {
            Player.MPInteger size0 = new Player.MPInteger();
            Player.MPInteger size1 = new Player.MPInteger();
            Player.getInstance().getPictureSize(port, size0, size1);
            // The 704x288 and 704x240 sizes have their height doubled before the buffer is sized,
            // so the buffer covers 576 or 480 rows.
            if (704 == size0.value && 288 == size1.value) // pal 4cif
            {
                size1.value = 576;
            } else if (704 == size0.value && 240 == size1.value) // ntsc 4cif
            {
                size1.value = 480;
            }

            // Buffer of 1.5 bytes per pixel. Example: 704x576 gives 704 * 576 * 3 / 2 = 608256
            // bytes. The JPEG's real length comes back in jpegSize, and data.length holds that
            // value, not buf.length.
            int length = size0.value * size1.value * 3 / 2;
            byte[] buf = new byte[length];
            Player.MPInteger jpegSize = new Player.MPInteger();

            if (!Player.getInstance().getJPEG(port, buf, length, jpegSize)) {
                int error = Player.getInstance().getLastError(port);
                lastError = PlayerSdkError.getInstance().getErrorPair(error);
                return null;
            }

            JpegData data = new JpegData();
            data.pixels = buf;
            data.length = jpegSize.value;
            data.width = size0.value;
            data.height = size1.value;
            return data;
        }
    }

    /**
     * 调整目标区域，使其位于源区域内
     *
     * @param theRect 源区域
     * @param subRect 需求区域
     */
    private void adjustRect(Player.MPRect theRect, Player.MPRect subRect) {
        // Keeps the size of `subRect` but slides it inside `theRect`. Example: parent 0..1280 and
        // sub 1000..1500 (width 500): right becomes 1280 and left becomes 780. A sub wider or
        // taller than the parent is replaced by the parent outright.
        int subRectWidth = subRect.right - subRect.left;
        int subRectHeiht = subRect.bottom - subRect.top;
        int parentRectWidth = theRect.right - theRect.left;
        int parentRectHeight = theRect.bottom - theRect.top;
        if (subRectWidth > parentRectWidth || subRectHeiht > parentRectHeight) {
            subRect.left = theRect.left;
            subRect.right = theRect.right;
            subRect.top = theRect.top;
            subRect.bottom = theRect.bottom;
        } else {
            if (subRect.left < theRect.left) {
                subRect.left = theRect.left;
            }
            subRect.right = subRect.left + subRectWidth;
            if (subRect.top < theRect.top) {
                subRect.top = theRect.top;
            }
            subRect.bottom = subRect.top + subRectHeiht;
            if (subRect.right > theRect.right) {
                subRect.right = theRect.right;
                subRect.left = subRect.right - subRectWidth;
            }
            if (subRect.bottom > theRect.bottom) {
                subRect.bottom = theRect.bottom;
                subRect.top = subRect.bottom - subRectHeiht;
            }
        }
    }

    /**
     * 设置鱼眼校正参数
     */
    @Override
    public boolean setFishEyeConfig(PCFishEyeParam fishEyeParam) {
        // Needs a held port in a state other than STOP or START, the same rule as `isNotPlaying`,
        // and uses `mFishEyeChannel` (0 unless a subclass changes it).
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }

        if (!mFishEyeComponent.setDisplayParam(playPort, mFishEyeChannel, fishEyeParam)) {
            lastError = mFishEyeComponent.getError();
            return false;
        }
        return true;
    }

    /**
     * 设置鱼眼播放模式
     */
    @Override
    public boolean setPlaySpeed(int playMode) {
        // Passes `playMode` to `setDisplayEffect` for the fish-eye channel; failures come from
        // `mFishEyeComponent`'s own error.
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }

        if (!mFishEyeComponent.setDisplayEffect(playPort, mFishEyeChannel, playMode)) {
            lastError = mFishEyeComponent.getError();
            return false;
        }
        return true;
    }

    /** 播放窗口状态 */
    protected enum PlayStatus {
        /** 开始播放 */
        START,
        /** 播放中 */
        PLAY,
        /** 播放暂停*/
        PAUSE,
        /** 已停止*/
        STOP
    }

    private boolean isNotPlaying() {
        // START counts as not playing, because `play2` sets it before the port and stream exist.
        return -1 == playPort
                || PlayStatus.STOP == playStatus
                || PlayStatus.START == playStatus;
    }

    /** 播放类型 **/
    protected enum EZVIZVideoType {
        /** EZVIZ 内部协议 */
        CAS,
        /** RTSP 协议 */
        RTSP
    }

    public void renderPrivateData(int nFlag) {
        // Each call runs only if the one before succeeded, so the first failure skips all later
        // ones. Calls with 1 and 2 always pass 0, whatever `nFlag` is.
        if (!Player.getInstance().renderPrivateData(playPort, 32, nFlag)) {
            return;
        }

        if (!Player.getInstance().renderPrivateData(playPort, 16, nFlag)) {
            return;
        }

        if (!Player.getInstance().renderPrivateData(playPort, 1, 0)) {
            return;
        }

        if (!Player.getInstance().renderPrivateData(playPort, 2, 0)) {
            return;
        }

        if (!Player.getInstance().renderPrivateDataEx(playPort, 32, 1, nFlag)) {
            return;
        }

        if (!Player.getInstance().renderPrivateDataEx(playPort, 32, 2, nFlag)) {
            return;
        }

        if (!Player.getInstance().renderPrivateDataEx(playPort, 32, 4, nFlag)) {
            return;
        }
    }

    /** 智能回调，用于获取热力数据 **/
    protected PlayerCallBack.PlayerIVSDrawFunCB mIvsDrawCallback = null;

    /** 当前时间**/
    private String getCurrentTimeString() {
        // The name has spaces and colons; `onData` uses it as the dump file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前播放端口
     *
     * @return 当前预览播放端口
     */
    @Override
    public int getPlayPort() {
        return playPort;
    }

    /**
     * 设置鱼眼校正参数到播放库
     *
     * @param templetSection 鱼眼模板分区
     * @param templetIndex   鱼眼模板的索引
     * @param fishEyeParam   鱼眼校正参数
     * @return 播放库返回值，未在播放时为-1
     */
    @Override
    public int setFishEyeParamIndexed(int templetSection, int templetIndex, PCFishEyeParamV3 fishEyeParam) {
        // Returns -1 when not playing; otherwise it returns whatever the fish-eye component
        // reports.
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return -1;
        }

        return mFishEyeComponent.enableFishEye(playPort, templetSection, templetIndex, fishEyeParam);
    }

    /**
     * 更新鱼眼校正参数到播放库
     *
     * @param templetSection 鱼眼模板分区
     * @param fishEyeParam   鱼眼校正参数
     * @return 是否成功
     */
    @Override
    public boolean setFishEyeParam(int templetSection, PCFishEyeParamV3 fishEyeParam) {
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }

        return mFishEyeComponent.updateFishEyeParam(playPort, templetSection, fishEyeParam);
    }

    /**
     * 移除当前端口的鱼眼校正
     *
     * @return 是否成功
     */
    @Override
    public boolean setRecordEnabled(int templetSectionOld) {
        // Removes fish-eye correction for `templetSectionOld` on the current port, with the same
        // state rule as the other fish-eye calls.
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {

            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return false;
        }
        return mFishEyeComponent.removePortFEC(playPort, templetSectionOld);
    }

    @Override
    public void release() {
        // Releases only `ezPlayer`; the native port is freed only in `stopPlayer`.
        if (ezPlayer != null) {
            ezPlayer.release();
        }
    }

    @Override
    public long getPlayTime() {
        // Reports `ezPlayer`'s stream flow, or 0 when no `ezPlayer` exists.
        return ezPlayer != null ? ezPlayer.getStreamFlow() : 0;
    }

    @Override
    public void setLoadingProgressListener(IPlayComponent.OnLoadingProgressUpdateListener listener) {
        mLoadingProgressListener = listener;
    }

    @Override
    public void setVideoSizeChangeListener(IPlayComponent.OnVideoSizeChangeListener listener) {
        mVideoSizeListener = listener;
    }

    @Override
    public boolean seekToDate(Calendar calendar) {
        // Seeking is not supported at this level and always reports false.
        return false;
    }

    protected void notifyVideoSize(String videoLevel) {
        try {
            // Expects "width:height"; "1920:1080" gives 1920 and 1080. Missing parts, non-numeric
            // text or a null string throw, and the catch swallows it, so the listener is not
            // called.
            String[] bitrate = videoLevel.split(":");
            int width = Integer.parseInt(bitrate[0]);
            int height = Integer.parseInt(bitrate[1]);
            if (mVideoSizeListener != null) {
                mVideoSizeListener.onVideoSizeChange(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void resetPlayer();

    protected FishEyeComponent mFishEyeComponent = new FishEyeComponent();
    /**
     * Never assigned in this class, so every method that needs it fails or does nothing while it
     * stays null.
     */
    protected EZPlayer ezPlayer = null;
    /**
     * Filled in by `onPreparing` during construction; the sound methods write the sound flag back
     * to it.
     */
    protected LocalInfo localInfo = null;
    protected IPlayComponent.OnLoadingProgressUpdateListener mLoadingProgressListener = null;
    protected IPlayComponent.OnVideoSizeChangeListener mVideoSizeListener = null;

}
