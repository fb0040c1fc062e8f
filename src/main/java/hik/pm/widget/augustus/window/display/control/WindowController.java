/*
 * Routes one playback window's commands to a single player invoker, which does the real work of
 * live view, remote playback or local file play. A start call goes through initPlayParam: it fills
 * in a missing play view, recycles any parameters still held, then either creates an invoker
 * matching the parameter type or copies the new values into the invoker it already has. The field
 * param marks a window as active; most commands return at once while it or invoker is null. The
 * callback object is shared with every invoker, and recycleParam saves a snapshot of the base
 * parameters so getBaseParam still answers after the window is released.
 */
package hik.pm.widget.augustus.window.display.control;

import android.graphics.RectF;
import android.util.Log;

import hik.pm.widget.augustus.window.display.enums.FISH_EYE_MOUNT_TYPE;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.inter.IFilePlayController;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.inter.IPlayBackController;
import hik.pm.widget.augustus.window.display.manager.StreamPasswordManager;
import hik.pm.widget.augustus.window.display.param.FishEyeParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.VoiceTalkParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.BaseParam;
import hik.pm.widget.augustus.window.display.param.entity.FilePlayParam;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.param.entity.PlayBackParam;
import hik.pm.widget.augustus.window.display.play.invoker.FilePlayInvoker;
import hik.pm.widget.augustus.window.display.play.invoker.IBaseInvoker;
import hik.pm.widget.augustus.window.display.play.invoker.IFilePlayInvoker;
import hik.pm.widget.augustus.window.display.play.invoker.ILivePlayInvoker;
import hik.pm.widget.augustus.window.display.play.invoker.IPlayBackInvoker;
import hik.pm.widget.augustus.window.display.play.invoker.LivePlayInvoker;
import hik.pm.widget.augustus.window.display.play.invoker.PlayBackInvoker;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

import java.util.Calendar;

/**
 * <p>
 * desc   : 预览窗口控制器
 * <p>
 */

public class WindowController<PROXY extends IAugustusWindowDisplayProxy> implements IFilePlayController, ILivePlayController, IPlayBackController {
    // 窗口代理，内部持有
    protected final PROXY proxy;
    // 调用者，真实操作播放类型业务
    protected IBaseInvoker<? extends BaseParam> invoker;
    // 控制器回调
    protected WindowControllerCallbackImpl<PROXY> callback;
    // 播放所有参数对象，通过真实调用者持有
    private BaseParam param;
    // 上次播放的数据
    private AugustusBaseParam lastBaseParam;


    /**
     * Keeps the proxy and builds the callback right away, so callback is never null after
     * construction unless a subclass's initCallback leaves it so.
     */
    public WindowController(PROXY iAugustusWindow) {
        this.proxy = iAugustusWindow;
        initCallback(proxy);
    }

    /**
     * 初始化控制器回调，或者回调代理
     *
     * @param iAugustusWindow 代理
     */
    protected void initCallback(PROXY iAugustusWindow) {
        // Runs from the constructor, so an override in a subclass executes before that subclass's
        // own field initializers have run.
        this.callback = new WindowControllerCallbackImpl<>(iAugustusWindow);
    }

    /**
     * All three start methods share initPlayParam; the runtime type of the argument, not the
     * method name, decides which invoker is created.
     */
    @Override
    public void startLivePlay(LivePlayParam param) {
        initPlayParam(param);
    }

    @Override
    public void startPlayBack(PlayBackParam param) {
        initPlayParam(param);
    }

    @Override
    public void startFilePlay(FilePlayParam param) {
        initPlayParam(param);
    }

    /**
     * 初始化播放参数，具体类型按泛型情况通过实例判断
     *
     * @param param 播放参数
     */
    private synchronized <PARAM extends BaseParam> void initPlayParam(PARAM param) {
        // Synchronized on this controller, so two start calls cannot interleave the recycle,
        // create and copy steps below.
        Log.d("PlaybackController", "initPlayParam--param is null:" + (param == null));

        // A null parameter is rejected with an unchecked exception rather than ignored.
        if (param == null) {
            throw new RuntimeException("param is null...  不要开玩笑...");
        }

        // A parameter without its own view borrows the proxy's surface; if neither exists the
        // start call throws before any state has changed.
        if (param.getPlayView() == null) {
            if (this.proxy.getSurfaceView() == null) {
                throw new RuntimeException("playView is null...  不要开玩笑...");
            }

            AugustusPlayView augustusPlayView = new AugustusPlayView(this.proxy.getSurfaceView());
            param.setPlayView(augustusPlayView);
        }

        // A window that is still active is recycled first, which calls invoker.recycle, tells the
        // proxy the window is released and saves lastBaseParam before param is cleared.
        if (!isParamNull()) {
            Log.d("WindowController", "追踪谁清空播放参数4");
            recycleParam();
        }

        Log.d("PlaybackController", "initPlayParam--mPlayInvoker is null:" + (invoker == null));
        // invoker is only ever assigned here while it is null, so the kind of playback is fixed by
        // the first parameter passed in. Later starts always take the copy branch, even when the
        // parameter is of another type.
        if (invoker == null) {
            Log.d("WindowController", "追踪谁清空播放参数12");
            this.param = param;
            // 第一次开启播放，根据播放参数类型生成对应播放类型调用者
            if (param instanceof LivePlayParam) {
                // Live view and remote playback put the add button in the window centre; file play
                // hides the event icon instead.
                invoker = new LivePlayInvoker((LivePlayParam) param, callback);
                proxy.setCenterBtnType(WINDOW_CENTER_BTN_TYPE.ADD);
            } else if (param instanceof PlayBackParam) {
                invoker = new PlayBackInvoker((PlayBackParam) param, callback);
                Log.d("PlaybackController", "init PlayBackInvoker, param is null:" + (param == null));
                proxy.setCenterBtnType(WINDOW_CENTER_BTN_TYPE.ADD);
            } else if (param instanceof FilePlayParam) {
                invoker = new FilePlayInvoker((FilePlayParam) param, callback);
                proxy.hideEventIcon();
            } else {
                // Any BaseParam subtype other than the three handled here throws, and param stays
                // set to the value assigned just above.
                throw new RuntimeException("param 参数类型不对，mPlayInvoker is null...  不要开玩笑...");
            }
        } else {    // 窗口已拥有调用者,将此刻的param复制到调用者持有的播放参数中
            // In the copy branch the controller adopts the invoker's own parameter object and
            // overwrites its values in place, so the invoker keeps the object it was built with.
            this.param = invoker.getParam();
            this.param.copyFrom(param);
        }

        Log.d("PlaybackController", "initPlayParam--mParam is null:" + (this.param == null));
        // 将参数交给回调
        this.callback.setBaseParam(this.param);
        this.callback.resetPlayerView();
    }

    /**
     * While the window is released this returns the snapshot taken by recycleParam, which is null
     * if nothing was ever recycled or if clearLastParam ran after it. While the window is active
     * it returns a clone, so changes made by the caller do not reach the live parameters.
     */
    public AugustusBaseParam getBaseParam() {
        if (isParamNull()) {
            // 窗口被回收时以上次保存的值为准
            return lastBaseParam;
        } else {
            // 窗口未被回收时，直接取回此刻的param值
            return (AugustusBaseParam) param.getBaseParam().clone();
        }
    }

    /**
     * Only writes the enabled flag on the current base parameters; nothing is sent to the invoker,
     * and the call is ignored while the window is released.
     */
    public void setSoundEnabled(boolean enabled) {
        if (isParamNull()) {
            return;
        }
        // 获取param
        AugustusBaseParam baseParam = param.getBaseParam();
        if (baseParam == null) {
            return;
        }
        baseParam.setEnabled(enabled);
    }

    /**
     * The three setters all hand their listener to the same callback object, so the most recent
     * call wins whatever its type.
     */
    @Override
    public void setLivePlayCallback(OnLivePlayCallback callback) {
        this.callback.setCallback(callback);
    }

    @Override
    public void setPlayBackCallback(OnPlayBackCallback callback) {
        this.callback.setCallback(callback);
    }

    @Override
    public void setFilePlayCallback(OnFilePlayCallback callback) {
        this.callback.setCallback(callback);
    }

    /**
     * Acts only on a live invoker, which is asked to open PTZ; playback and file invokers ignore
     * it. The debug line is written only when the invoker reports that the command was issued.
     */
    @Override
    public void stopLivePlay() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker instanceof ILivePlayInvoker) {
            if (((ILivePlayInvoker) invoker).openPtz()) {
                AugustusLog.getInstance(this).debug("预览PTZ开启操作命令下发");
            }
        }
    }

    /**
     * Acts only on a live invoker, which is asked to close PTZ; the other invoker types ignore the
     * call.
     */
    @Override
    public void clearLivePlay() {
        if (isParamNull() || invoker == null) {
            return;
        }

        if (invoker instanceof ILivePlayInvoker) {
            if (((ILivePlayInvoker) invoker).closePtz()) {
                AugustusLog.getInstance(this).debug("预览PTZ关闭操作命令下发");
            }
        }
    }

    /**
     * The speed is written into the live parameters before the matching start method runs, so the
     * invoker reads it from there. For example, controlPtz(UP, 5) stores 5 and then calls
     * startPtzUp. Playback and file invokers fall through and only the logged false result
     * remains.
     */
    @Override
    public void controlPtz(PTZ_STATUS_TYPE type, int speed) {
        if (isParamNull() || invoker == null) {
            return;
        }
        boolean iStartPtzControlResult = false;
        if (invoker instanceof ILivePlayInvoker) {
            ILivePlayInvoker livePlayInvoker = (ILivePlayInvoker) invoker;
            LivePlayParam livePlayParam = livePlayInvoker.getParam();
            if (livePlayParam == null) {
                return;
            }
            livePlayParam.setPtzSpeed(speed);
            // A type with no case here leaves the result false and sends nothing.
            switch (type) {
                case AUTO:
                    iStartPtzControlResult = livePlayInvoker.startPtzAuto();
                    break;
                case UP:
                    iStartPtzControlResult = livePlayInvoker.startPtzUp();
                    break;
                case LEFT_UP:
                    iStartPtzControlResult = livePlayInvoker.startPtzLeftUp();
                    break;
                case LEFT:
                    iStartPtzControlResult = livePlayInvoker.startPtzLeft();
                    break;
                case DOWN_LEFT:
                    iStartPtzControlResult = livePlayInvoker.startPtzDownLeft();
                    break;
                case DOWN:
                    iStartPtzControlResult = livePlayInvoker.startPtzDown();
                    break;
                case RIGHT_DOWN:
                    iStartPtzControlResult = livePlayInvoker.startPtzRightDown();
                    break;
                case RIGHT:
                    iStartPtzControlResult = livePlayInvoker.startPtzRight();
                    break;
                case UP_RIGHT:
                    iStartPtzControlResult = livePlayInvoker.startPtzUpRight();
                    break;
                case IRIS_UP:
                    iStartPtzControlResult = livePlayInvoker.startPtzIrisUp();
                    break;
                case IRIS_DOWN:
                    iStartPtzControlResult = livePlayInvoker.startPtzIrisDown();
                    break;
                case ZOOM_IN:
                    iStartPtzControlResult = livePlayInvoker.startPtzZoomIn();
                    break;
                case ZOOM_OUT:
                    iStartPtzControlResult = livePlayInvoker.startPtzZoomOut();
                    break;
                case FOCUS_FAR:
                    iStartPtzControlResult = livePlayInvoker.startPtzFocusFar();
                    break;
                case FOCUS_NEAR:
                    iStartPtzControlResult = livePlayInvoker.startPtzFocusNear();
                    break;
                default:
                    break;
            }
        }
        Log.d("PTZCtrl", "startPTZCtrl result->" + iStartPtzControlResult);
    }

    /**
     * Mirrors controlPtz: it stores the speed again and then calls the stop method for the same
     * direction or lens action. The stop results are not checked or logged.
     */
    @Override
    public void stopPtzControl(PTZ_STATUS_TYPE type, int speed) {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker instanceof ILivePlayInvoker) {
            ILivePlayInvoker livePlayInvoker = (ILivePlayInvoker) invoker;
            LivePlayParam livePlayParam = livePlayInvoker.getParam();
            if (livePlayParam == null) {
                return;
            }
            livePlayParam.setPtzSpeed(speed);
            switch (type) {
                case AUTO:
                    livePlayInvoker.stopPtzAuto();
                    break;
                case UP:
                    livePlayInvoker.stopPtzUp();
                    break;
                case LEFT_UP:
                    livePlayInvoker.stopPtzLeftUp();
                    break;
                case LEFT:
                    livePlayInvoker.stopPtzLeft();
                    break;
                case DOWN_LEFT:
                    livePlayInvoker.stopPtzDownLeft();
                    break;
                case DOWN:
                    livePlayInvoker.stopPtzDown();
                    break;
                case RIGHT_DOWN:
                    livePlayInvoker.stopPtzRightDown();
                    break;
                case RIGHT:
                    livePlayInvoker.stopPtzRight();
                    break;
                case UP_RIGHT:
                    livePlayInvoker.stopPtzUpRight();
                    break;
                case IRIS_UP:
                    livePlayInvoker.stopPtzIrisUp();
                    break;
                case IRIS_DOWN:
                    livePlayInvoker.stopPtzIrisDown();
                    break;
                case ZOOM_IN:
                    livePlayInvoker.stopPtzZoomIn();
                    break;
                case ZOOM_OUT:
                    livePlayInvoker.stopPtzZoomOut();
                    break;
                case FOCUS_FAR:
                    livePlayInvoker.stopPtzFocusFar();
                    break;
                case FOCUS_NEAR:
                    livePlayInvoker.stopPtzFocusNear();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * A null type throws even while the window is inactive, because that check comes before the
     * state check.
     */
    @Override
    public void setStreamType(STREAM_CONFIG_TYPE streamType) {
        if (streamType == null) {
            throw new RuntimeException("streamType is null... 别逗...");
        }

        if (isParamNull() || invoker == null) {
            return;
        }

        // 获取param
        BaseParam tempParam = invoker.getParam();
        if (tempParam == null) {
            return;
        }
        StreamParam streamParam = tempParam.getStreamParam();

        // Asking for the type that is already configured does nothing, so no stream switch is
        // triggered.
        if (streamParam.isStreamConfigType(streamType)) {
            return;
        }

        // The new type is stored for every invoker kind, but only a live invoker is told to switch
        // streams; playback and file play keep the stored value without any command.
        tempParam.setStreamConfigType(streamType);

        if (invoker instanceof ILivePlayInvoker) {
            if (((ILivePlayInvoker) invoker).switchStream()) {
                // 下发切换码流参数操作命令
                AugustusLog.getInstance(this).debug("预览切换码流参数操作命令下发");
            }
        }
    }

    /**
     * Reports the invoker's record flag for live view only; playback and file play always give
     * false.
     */
    @Override
    public boolean isRecording() {
        if (isParamNull() || invoker == null) {
            return false;
        }
        if (invoker instanceof ILivePlayInvoker) {
            return invoker.isRecordEnabled();
        }
        return false;
    }

    /**
     * Counts live view and remote playback as playing. A file invoker always gives false here,
     * unlike isPlaying, which counts playback and file play but not live view.
     */
    @Override
    public boolean isPlaying2() {
        if (isParamNull() || invoker == null) {
            return false;
        }
        if (invoker instanceof ILivePlayInvoker) {
            return invoker.isPlaying();
        }
        if (invoker instanceof IPlayBackInvoker) {
            return invoker.isPlaying();
        }
        return false;
    }

    @Override
    public StreamParam getStreamParam() {
        // Returns a copy of the stream parameters while active and null once recycled.
        return !isParamNull() ? param.getStreamParam().copy() : null;
    }

    @Override
    public VoiceTalkParam getVoiceTalkParam() {
        // Only live parameters carry voice talk settings; any other window, or a released one,
        // gives null.
        if (!isParamNull() && param instanceof LivePlayParam) {
            return ((LivePlayParam) param).getVoiceTalkParam().copy();
        }
        return null;
    }

    /**
     * Slow and fast playback apply only to a remote playback invoker; live and file invokers
     * ignore them.
     */
    @Override
    public void slowPlayBack() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker instanceof IPlayBackInvoker) {
            if (((IPlayBackInvoker) invoker).slowDown()) {
                AugustusLog.getInstance(this).debug("远程回放减速播放操作命令下发");
            }
        }
    }

    @Override
    public void fastPlayBack() {
        if (isParamNull() || invoker == null) {
            return;
        }

        if (invoker instanceof IPlayBackInvoker) {
            if (((IPlayBackInvoker) invoker).speedUp()) {
                AugustusLog.getInstance(this).debug("远程回放加速播放操作命令下发");
            }
        }
    }

    /**
     * Pause and resume accept both remote playback and file invokers, each of which keeps its own
     * pause state.
     */
    @Override
    public void pausePlayBack() {
        if (isParamNull() || invoker == null) {
            return;
        }

        if (invoker instanceof IPlayBackInvoker) {
            if (((IPlayBackInvoker) invoker).pause()) {
                // 暂停操作命令下发
                AugustusLog.getInstance(this).debug("远程回放暂停操作命令下发");
            }
        } else if (invoker instanceof IFilePlayInvoker) {
            if (((IFilePlayInvoker) invoker).pause()) {
                // 暂停操作命令下发
                AugustusLog.getInstance(this).debug("本地播放暂停操作命令下发");
            }
        }
    }

    @Override
    public void resumePlayBack() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker instanceof IPlayBackInvoker) {
            if (((IPlayBackInvoker) invoker).resume()) {
                AugustusLog.getInstance(this).debug("远程回放恢复操作命令下发");
            }
        } else if (invoker instanceof IFilePlayInvoker) {
            if (((IFilePlayInvoker) invoker).resume()) {
                AugustusLog.getInstance(this).debug("本地播放恢复操作命令下发");
            }
        }
    }

    @Override
    public boolean isPlaying() {
        if (isParamNull() || invoker == null) {
            return false;
        }

        if (invoker instanceof IPlayBackInvoker) {
            return invoker.isPlaying();
        } else if (invoker instanceof IFilePlayInvoker) {
            return invoker.isPlaying();
        }
        return false;
    }

    /**
     * Does not check param, but instanceof is false when invoker is null, so an unset window gives
     * false.
     */
    @Override
    public boolean isSeeking() {
        return invoker instanceof IPlayBackInvoker && ((IPlayBackInvoker) invoker).isPlaybackSeeking();
    }

    /**
     * Reads each invoker's own pause state; a live invoker, or no invoker at all, counts as not
     * paused.
     */
    @Override
    public boolean isPaused() {
        if (isParamNull() || invoker == null) {
            return false;
        }

        if (invoker instanceof IPlayBackInvoker) {
            return ((IPlayBackInvoker) invoker).isInPauseState();
        } else if (invoker instanceof IFilePlayInvoker) {
            return ((IFilePlayInvoker) invoker).isInPauseState();
        }
        return false;
    }

    /**
     * Starts the invoker with whatever parameters it already holds; nothing is changed first.
     */
    @Override
    public void startPlay() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker.start()) {
            AugustusLog.getInstance(this).debug("开启操作命令下发");
        }
    }

    /**
     * The selected and enabled flags are written into the invoker's base parameters before start
     * runs, so the invoker sees them when it starts.
     */
    @Override
    public void setSelectedAndEnabled(boolean selected, boolean enabled) {
        // 获取Param
        if (isParamNull() || invoker == null) {
            return;
        }
        BaseParam tempParam = invoker.getParam();
        if (tempParam == null) {
            return;
        }

        AugustusBaseParam baseParam = tempParam.getBaseParam();
        if (baseParam == null) {
            return;
        }

        baseParam.setSelected(selected);
        baseParam.setEnabled(enabled);

        if (invoker.start()) {
            AugustusLog.getInstance(this).debug("开启操作命令下发");
        }
    }

    /**
     * Unlike the other commands this one does not check param, so it still stops the invoker after
     * recycleParam has cleared the parameters.
     */
    @Override
    public void stopPlay() {
        if (invoker != null) {    // 此处不检查播放参数,只以invoker为null为条件
            if (invoker.stop()) {
                AugustusLog.getInstance(this).debug("停止操作命令下发");
            }
        }
    }

    /**
     * Restarts when isPlaying2 is false. Because a file invoker always gives false there, every
     * keepAlive call on a file window goes on to restartPlay.
     */
    @Override
    public void keepAlive() {
        if (!isPlaying2()) {
            restartPlay();
        }
    }

    @Override
    public void restartPlay() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker.restart()) {
            AugustusLog.getInstance(this).debug("重新开启操作命令下发");
        }
    }

    /**
     * The password is stored under the resource id in the shared password manager, and only a mask
     * is logged. Live and playback invokers are then stopped and started again so the new password
     * is used; a file invoker only has the password stored.
     */
    @Override
    public void setStreamPassword(String streamPassword) {
        if (isParamNull() || invoker == null) {
            return;
        }

        // 获取Param
        BaseParam tempParam = invoker.getParam();
        if (tempParam == null) {
            return;
        }

        AugustusBaseParam baseParam = tempParam.getBaseParam();
        if (baseParam == null) {
            return;
        }

        Log.d("WindowController", "pwd:" + (streamPassword == null ? "null" : "***"));
        StreamPasswordManager.getInstance().putPassword(baseParam.getResourceId(), streamPassword);

        if (invoker instanceof ILivePlayInvoker) {
            ILivePlayInvoker livePlayInvoker = (ILivePlayInvoker) invoker;
            livePlayInvoker.stop();
            livePlayInvoker.start();
        } else if (invoker instanceof IPlayBackInvoker) {
            IPlayBackInvoker playBackInvoker = (IPlayBackInvoker) invoker;
            playBackInvoker.stop();
            playBackInvoker.start();
        }
    }

    /**
     * Gives 0 while the window is released or has no invoker; otherwise returns the invoker's play
     * time as it reports it.
     */
    @Override
    public long getPlayTime() {
        if (isParamNull() || invoker == null) {
            return 0;
        }
        return invoker.getPlayTime();
    }

    /**
     * Enables the base parameters and, for playback parameters only, stores the calendar as the
     * search time. It then restarts any kind of invoker so the new start point takes effect.
     */
    @Override
    public void setStartTime(Calendar calendar) {
        if (isParamNull() || invoker == null) {
            return;
        }
        // 获取Param
        BaseParam tempParam = invoker.getParam();
        if (tempParam == null) {
            return;
        }

        AugustusBaseParam mAugustusBaseParam = tempParam.getBaseParam();
        if (mAugustusBaseParam != null) {
            mAugustusBaseParam.setEnabled(true);
        }

        if (tempParam instanceof PlayBackParam) {
            PlayBackParam playParam = (PlayBackParam) tempParam;
            playParam.setSearchTime(calendar);
        }

        if (invoker.restart()) {
            AugustusLog.getInstance(this).debug("更开起始时间，重新开启操作命令下发： " + calendar.toString());
        }
    }

    /**
     * Only remote playback can seek: the calendar becomes the playback time and enlarging is
     * re-enabled on the proxy before seek runs. Other invoker types ignore the call.
     */
    @Override
    public void setEndTime(Calendar calendar) {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker instanceof IPlayBackInvoker) {
            IPlayBackInvoker playBackInvoker = (IPlayBackInvoker) invoker;
            PlayBackParam playBackParam = playBackInvoker.getParam();
            if (playBackParam == null) {
                return;
            }
            playBackParam.setPlaybackTime(calendar);
            if (proxy != null) {
                proxy.setEnlargeEnabled(true);
            }
            if (playBackInvoker.seek()) {
                // 拖进度播放操作命令命令下发
                AugustusLog.getInstance(this).debug("拖进度播放操作命令下发");
            }
        }
    }

    /**
     * The JPEG flag is stored on the parameters before capture runs; capture is still sent if the
     * invoker has no parameters.
     */
    @Override
    public void capturePicture(boolean needJPEGPic) {
        if (isParamNull() || invoker == null) {
            return;
        }
        // 获取Param
        BaseParam tempParam = invoker.getParam();
        if (tempParam != null) {
            tempParam.setCaptureEnabled(needJPEGPic);
        }
        if (invoker.capture()) {
            // 抓图操作命令下发
            AugustusLog.getInstance(this).debug("抓图操作命令下发");
        }
    }

    /**
     * The sound, record and digital zoom commands below all share one pattern: return while
     * inactive, call the invoker, and log only when it reports that the command was issued.
     */
    @Override
    public void openSound() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker.openSound()) {
            AugustusLog.getInstance(this).debug("声音开启操作命令下发");
        }
    }


    @Override
    public void closeSound() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker.closeSound()) {
            AugustusLog.getInstance(this).debug("声音关闭操作命令下发");
        }
    }

    @Override
    public void startRecord() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker.startRecord()) {
            AugustusLog.getInstance(this).debug("录像开启操作命令下发");
        }
    }

    @Override
    public void stopRecord() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker.stopRecord()) {
            AugustusLog.getInstance(this).debug("录像关闭操作命令下发");
        }
    }

    @Override
    public void openDigitalZoom() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker.openDigitalZoom()) {
            AugustusLog.getInstance(this).debug("电子放大开启操作命令下发");
        }
    }

    /**
     * Both rectangles are stored on the parameters first, because zoomToRect takes no arguments
     * and relies on them.
     */
    @Override
    public void setZoomRect(RectF pszPlayWndRect, RectF pszZoomRect) {
        if (isParamNull() || invoker == null) {
            return;
        }
        // 获取Param
        BaseParam tempParam = invoker.getParam();
        if (tempParam == null) {
            return;
        }
        tempParam.setEnlargeRect(pszPlayWndRect, pszZoomRect);

        if (invoker.zoomToRect()) {
            AugustusLog.getInstance(this).debug("电子放大操作命令下发");
        }
    }

    @Override
    public void closeDigitalZoom() {
        if (isParamNull() || invoker == null) {
            return;
        }
        if (invoker.closeDigitalZoom()) {
            AugustusLog.getInstance(this).debug("电子放大关闭操作命令下发");
        }
    }

    /**
     * These state queries give false when the window is inactive or has no invoker, so a released
     * window reports sound, recording, pause, slow and fast as all off.
     */
    @Override
    public boolean isSoundOpen() {
        return !isParamNull() && invoker != null && invoker.isSoundEnabled();

    }

    @Override
    public boolean isRecordEnabled() {
        return !isParamNull() && invoker != null && invoker.isRecordEnabled();
    }

    @Override
    public boolean isPlayBackPaused() {
        return !isParamNull() && invoker != null && invoker.isPlayBackPaused();
    }

    @Override
    public boolean isPlayBackStopped() {
        // Inverse default: a window with no parameters or no invoker reports playback as stopped.
        return isParamNull() || invoker == null || invoker.isPlayBackStopped();
    }

    @Override
    public boolean isPlayBackSlow() {
        return !isParamNull() && invoker != null && invoker.isPlayBackSlow();
    }

    @Override
    public boolean isPlayBackFast() {
        return !isParamNull() && invoker != null && invoker.isPlayBackFast();
    }

    /**
     * param being null is the single test for a released window that nearly every command above
     * relies on.
     */
    @Override
    public boolean isParamNull() {
        return param == null;
    }

    /**
     * The order matters here. The invoker and proxy are told first, then the password check result
     * is reset for this callback, and only after that is the base parameter snapshot saved, since
     * param is cleared last. The invoker itself is kept, so a later start reuses it.
     */
    @Override
    public void recycleParam() {
        Log.d("WindowController", "追踪谁清空播放参数1");
        if (callback != null) {
            if (invoker != null) {
                // 通知操作者Param被回收
                invoker.recycle();
            }
            // 通知代理复位
            callback.notifyWindowReleased();
            // 重置密码结果状态
            StreamPasswordManager.getInstance().setCheckResult(callback, true);
        }

        // The snapshot is taken only while param is still set, so recycling twice in a row keeps
        // the first snapshot.
        if (!isParamNull()) {
            // 记录此刻播放数据
            lastBaseParam = (AugustusBaseParam) param.getBaseParam().clone();
        }
        // 重置以下播放参数
        param = null;

        AugustusLog.getInstance(this).debug("播放窗口参数mParam被回收，Recycle...");
    }

    /**
     * Clears the invoker but keeps the reference, so later starts still reuse it. After this call,
     * getBaseParam on a released window returns null.
     */
    @Override
    public void clearLastParam() {
        // 清除操作者及参数
        if (invoker != null) {
            invoker.clear();
        }
        lastBaseParam = null;
    }

    /**
     * Each of these three notifications simply forwards to one callback method and does nothing
     * when callback is null.
     */
    @Override
    public void notifyPlayStatusChanged() {
        if (callback != null) {
            callback.notifyWindowReleased();
        }
    }

    public void notifyPlayFinished() {
        if (callback != null) {
            callback.notifyWindowSelected();
        }
    }

    public void notifyPlayError() {
        if (callback != null) {
            callback.notifyWindowDeselected();
        }
    }

    /**
     * A null mount type throws before the state check. Setting the type already in place is a
     * no-op, and a new type is only stored on the parameters; nothing is sent to the invoker.
     */
    @Override
    public void setFishEyeMountType(FISH_EYE_MOUNT_TYPE mountType) {
        if (mountType == null) {
            throw new RuntimeException("mountType is null... 别逗...");
        }

        if (isParamNull() || invoker == null) {
            return;
        }

        // 获取Param
        BaseParam tempParam = invoker.getParam();
        if (tempParam == null) {
            return;
        }
        FishEyeParam fishEyeParam = tempParam.getFishEyeParam();

        if (fishEyeParam.isMountType(mountType)) {
            return;
        }

        fishEyeParam.setMountType(mountType);
    }

    @Override
    public boolean isFishEyeMode() {
        // getParam is called both in the guard and in the return, and a window without parameters
        // counts as not being in fish-eye mode.
        if (isParamNull() || invoker == null || invoker.getParam() == null) {
            return false;
        }
        return invoker.getParam().getFishEyeParam().hasMountType();
    }

    /**
     * Resets the fish-eye parameters and then picks the update path for live or playback invokers:
     * a wide-angle adjustment while playing, a fish-eye recovery otherwise. A file invoker only
     * gets the reset. The local variable named param hides the field of the same name.
     */
    @Override
    public void switchFishEyeMode() {
        if (isParamNull() || invoker == null) {
            return;
        }

        // 获取Param
        BaseParam tempParam = invoker.getParam();
        if (tempParam == null) {
            return;
        }
        // 重置鱼眼参数
        FishEyeParam param = tempParam.getFishEyeParam();
        param.resetAugustusParam();

        // 按当前是否在播放选择鱼眼更新方式
        if (invoker instanceof ILivePlayInvoker) {
            if (invoker.isPlaying()) {
                ((ILivePlayInvoker) invoker).adjustFishEyeWideangle();
            } else {
                ((ILivePlayInvoker) invoker).recoverFishEye();
            }
        }

        if (invoker instanceof IPlayBackInvoker) {
            if (invoker.isPlaying()) {
                ((IPlayBackInvoker) invoker).adjustFishEyeWideangle();
            } else {
                ((IPlayBackInvoker) invoker).recoverFishEye();
            }
        }
    }

    /**
     * These three methods return the same controller, typed as one narrower interface each.
     */
    public ILivePlayController asLivePlayController() {
        return this;
    }

    public IPlayBackController asPlayBackController() {
        return this;
    }

    public IFilePlayController asFilePlayController() {
        return this;
    }

}
