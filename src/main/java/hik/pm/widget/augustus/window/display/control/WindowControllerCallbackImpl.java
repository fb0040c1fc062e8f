/*
 * Receives the play, capture, record, sound, zoom, PTZ, stream-switch, playback and file-play
 * events of one display window, updates that window through the proxy, then forwards each event to
 * an optional OnBasePlayCallback. For events that only a subtype defines, the callback is cast to
 * OnLivePlayCallback, OnPlayBackCallback or OnFilePlayCallback, and the event is dropped if it is
 * not that subtype. A shared MemoryStateInfo records whether the window is playing (recycled) and
 * whether its sound was open (attached). Play-success, stream-switch and selection handlers use
 * that record to close sound when the window is deselected and to reopen it once the window is
 * selected and playing again. notifyWindowReleased clears the param and that record.
 */
package hik.pm.widget.augustus.window.display.control;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.dalsabex.cmp.function.augustus.window.display.R;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_EVENT_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.inter.IBasePlayController;
import hik.pm.widget.augustus.window.display.inter.IPlayView;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.MemoryStateInfo;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.SearchFileParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;
import hik.pm.widget.augustus.window.display.param.VoiceTalkParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.BaseParam;
import hik.pm.widget.augustus.window.display.param.entity.FilePlayParam;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.param.entity.PlayBackParam;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.inter.OnFilePlayListener;
import hik.pm.widget.augustus.window.display.play.inter.OnLivePlayListener;
import hik.pm.widget.augustus.window.display.play.inter.OnPlayBackListener;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.augustus.window.display.view.AugustusSurfaceView;
import hik.pm.widget.augustus.window.display.view.WindowItemPlayViewRow;

/**
 * Listener for one window: all three play listener interfaces land here, and the single proxy both
 * receives the view updates and is passed to every forwarded callback.
 */
public class WindowControllerCallbackImpl<PROXY extends IAugustusWindowDisplayProxy> implements OnFilePlayListener, OnLivePlayListener, OnPlayBackListener {
    /**
     * Final and fixed at construction; every handler writes to this window and passes it to the
     * callback, so it identifies the window to the callback.
     */
    protected final PROXY proxy;
    /**
     * Its runtime type (LivePlayParam, PlayBackParam or FilePlayParam) chooses which controller
     * the sound helpers use and which center button IDLE shows. Null after notifyWindowReleased,
     * in which case the sound helpers match no type and do nothing.
     */
    protected BaseParam baseParam;
    /**
     * May be null, and every forwarding step checks for that; events reach subtype-only methods
     * only when the instanceof test passes.
     */
    private OnBasePlayCallback<PROXY> callback;
    /**
     * Single instance for the window's lifetime, so the sound state recorded on deselect survives
     * until the window is selected again. onStartSwitchStream locks on it while snapshotting the
     * sound state.
     */
    private final MemoryStateInfo memoryStateInfo = new MemoryStateInfo();

    public WindowControllerCallbackImpl(PROXY proxy) {
        this.proxy = proxy;
    }


    /**
     * Package-private; resetPlayerView and onStorageInsufficient read the play view from this
     * param, so it must be set before either runs.
     */
    void setBaseParam(BaseParam baseParam) {
        this.baseParam = baseParam;
    }

    /**
     * 重置窗口
     */
    void resetPlayerView() {
        // Dereferences baseParam with no null check, so this must not run after
        // notifyWindowReleased has cleared the param.
        final AugustusPlayView playView = baseParam.getPlayView();
        this.proxy.setPlayerViewType(playView.getPlayViewType());

        // The sound and playing flags are reset together with the view type, so a reused window
        // cannot reopen sound from its previous session.
        this.memoryStateInfo.reset();
    }


    /**
     * Replacing the callback takes effect on the next event; passing null silences all forwarding,
     * but the proxy updates still happen.
     */
    void setCallback(OnBasePlayCallback<PROXY> callback) {
        this.callback = callback;
    }

    /**
     * Core state switch for play commands, driven by cases that deliberately fall through.
     * STARTING runs into REQUEST_STAR, STOPING into REQUEST_STOP, and PLAY_EXCEPTION and
     * START_FAIL into PLAY_END. After the switch, updateBackground paints the row transparent only
     * for PLAYING and black for every other status. The exception is the early returns in
     * STARTING, which skip both the start request and the background.
     */
    @CallSuper
    @UiThread
    @Override
    public void onStartOrStopCommandStatus(ICMDStatus.CommandStatus status) {
        Log.d("WindowControllerCB", "onStartOrStopCommandStatus -- " + status.name() + "--" + proxy.hashCode() + "--" + proxy.toString());
        switch (status) {
            case IDLE:
                // A file-play window shows no center button when idle, while live and playback
                // windows show the add button.
                if (baseParam instanceof FilePlayParam)
                    proxy.setCenterBtnType(WINDOW_CENTER_BTN_TYPE.NONE);
                else
                    proxy.setCenterBtnType(WINDOW_CENTER_BTN_TYPE.ADD);
                proxy.clearPlayState();
                proxy.hideLoading();
                if (callback != null)
                    callback.onPlayIdle(proxy);
                // Clearing recycled means a later selection will not try to reopen sound on an
                // idle window.
                memoryStateInfo.recycled = false;
                break;
            case PLAYING:
                Log.d("WindowControllerCB", "onStartOrStopCommandStatus -- PLAYING");
                proxy.clearWindow();
                proxy.hideEventIcon();
                proxy.hideLoading();
                updatePlayBackground(proxy);
                if (callback != null)
                    callback.onPlaySuccess(proxy);
                // recycled must be set before resumeVoiceTalkIfNeeded, because that method only
                // reopens sound when recycled is true.
                memoryStateInfo.recycled = true;
                AugustusLog.getInstance(this).debug("startPlaySuccess 开启播放成功回调，自动开启声音...");
                resumeVoiceTalkIfNeeded();
                break;
            case STARTING:
                Log.d("WindowControllerCB", "onStartOrStopCommandStatus -- STARTING");
                // When baseParam is null, the loading indicator is shown and the method returns.
                // The fall-through to REQUEST_STAR never happens, so no onRequestStart is sent and
                // the background is not updated.
                if (proxy == null) return;
                proxy.clearWindow();
                proxy.hideEventIcon();
                if (baseParam == null) {
                    proxy.showLoading();
                    return;
                }
                AugustusBaseParam param = baseParam.getBaseParam();
                // A missing or disabled base param shows loading; otherwise restorePlay is used.
                // In both cases control then continues into REQUEST_STAR.
                if (param == null || !param.isEnabled())
                    proxy.showLoading();
                else proxy.restorePlay();
                // a starting window also reports the start request
            case REQUEST_STAR:
                Log.d("WindowControllerCB", "onStartOrStopCommandStatus -- REQUEST_STAR");
                if (callback != null)
                    callback.onRequestStart(proxy);
                break;
            // Stopping tears down the surface asynchronously and then falls through so the
            // callback also gets onRequestStop. A bare REQUEST_STOP only notifies the callback.
            case STOPING:
                proxy.hideEventIcon();
                proxy.clearWindow();
                proxy.hideLoading();
                updateStopBackground(proxy);
            case REQUEST_STOP:
                if (callback != null)
                    callback.onRequestStop(proxy);
                break;
            // Exception, start failure and play end share one path. Each logs its own line as
            // control passes, then loading is hidden, play state cleared, the image view made
            // visible and recycled cleared.
            case PLAY_EXCEPTION:
                Log.d("WindowControllerCB", "onStartOrStopCommandStatus -- PLAY_EXCEPTION");
            case START_FAIL:
                Log.d("WindowControllerCB", "onStartOrStopCommandStatus -- START_FAIL");
            case PLAY_END:
                Log.d("WindowControllerCB", "onStartOrStopCommandStatus -- PLAY_END");
                proxy.hideLoading();
                proxy.clearPlayState();
                proxy.getImageView().setVisibility(View.VISIBLE);
                memoryStateInfo.recycled = false;
                break;
            default:
                break;
        }
        // Runs for every status that reaches here, so the row is black unless the status is
        // PLAYING.
        updateBackground(proxy, status);
    }

    /**
     * Mirrors the PLAYING branch of onStartOrStopCommandStatus step for step, including the sound
     * resume, and then paints the row transparent by passing PLAYING explicitly.
     */
    @CallSuper
    @UiThread
    @Override
    public void onStartPlaySuccess(int alreadyCost, int total) {
        proxy.clearWindow();
        proxy.hideEventIcon();
        proxy.hideLoading();
        updatePlayBackground(proxy);
        if (callback != null)
            callback.onPlaySuccess(proxy);
        memoryStateInfo.recycled = true;
        AugustusLog.getInstance(this).debug("startPlaySuccess 开启播放成功回调，自动开启声音...");
        resumeVoiceTalkIfNeeded();

        updateBackground(proxy, ICMDStatus.CommandStatus.PLAYING);
    }

    /**
     * Both progress callbacks pass their numbers straight to the proxy with no scaling or
     * checking.
     */
    @Override
    public void onStartPercent(int alreadyCost) {
        proxy.setScreenIndex2(alreadyCost);
    }

    @Override
    public void onStartProgress(int alreadyCost, int total) {
        proxy.setRegion(alreadyCost, total);
    }

    /**
     * Records sound state only for the selected window, so a background window's saved state stays
     * as it was at deselection.
     */
    @Override
    @WorkerThread
    public void onSaveSoundState() {
        if (proxy.isSelected())
            saveState();
    }

    /**
     * Only a SURFACE player whose view is an AugustusSurfaceView is notified that its surface was
     * created; other player types are left untouched.
     */
    private void updatePlayBackground(PROXY proxy) {
        if (proxy == null) return;
        WINDOW_PLAYER_TYPE windowPlayerType = proxy.getCurrPlayerType();
        switch (windowPlayerType){
            case SURFACE:
                IPlayView playView = proxy.getSurfaceView();
                if(playView!=null && playView instanceof AugustusSurfaceView)
                    ((AugustusSurfaceView)playView).notifyCreated();
                break;
        }
    }

    /**
     * Counterpart of updatePlayBackground for stopping: only an AugustusSurfaceView under a
     * SURFACE player has its surface destroyed asynchronously.
     */
    private void updateStopBackground(PROXY proxy) {
        if (proxy == null) return;
        WINDOW_PLAYER_TYPE windowPlayerType = proxy.getCurrPlayerType();
        switch (windowPlayerType){
            case SURFACE:
                IPlayView playView = proxy.getSurfaceView();
                if(playView!=null && playView instanceof AugustusSurfaceView)
                    ((AugustusSurfaceView)playView).destroySurfaceAsync();
                break;
        }
    }

    /**
     * Sets the row background from the status alone: transparent for PLAYING, so the video shows
     * through, and black for anything else, such as STOPING or PLAY_END.
     */
    private void updateBackground(PROXY proxy, ICMDStatus.CommandStatus status) {
        if (proxy == null) return;
        WindowItemPlayViewRow itemPlayViewRow = proxy.getWindowItemPlayViewRow();
        switch (status) {
            case PLAYING:
                itemPlayViewRow.setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                itemPlayViewRow.setBackgroundColor(Color.BLACK);
        }
    }

    @CallSuper
    @Override
    public void onCaptureFail(ErrorPair errorPair) {
        if (callback != null) {
            callback.onCaptureFail(proxy, errorPair);
        }
    }

    /**
     * A capture that is not yet saved shows the loading indicator. The callback is notified in
     * both cases, and nothing here hides the loading again.
     */
    @CallSuper
    @Override
    public void onCaptureSuccess(CaptureParam captureParam) {
        if (!captureParam.isSaved()) proxy.showLoading();
        if (callback != null) callback.onCaptureSuccess(proxy, captureParam);
    }

    @CallSuper
    @Override
    public void onStartRecordFail(ErrorPair errorPair) {
        if (callback != null)
            callback.onStartRecordFail(proxy, errorPair);
    }

    @CallSuper
    @Override
    public void onOpenSoundSuccess() {
        memoryStateInfo.attached = true;
        if (callback != null) callback.onOpenSoundSuccess(proxy);
    }

    @CallSuper
    @Override
    public void onOpenSoundFail(ErrorPair errorPair) {
        if (callback != null) {
            callback.onOpenSoundFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onCloseSoundSuccess() {
        memoryStateInfo.attached = false;
        if (callback != null) callback.onCloseSoundSuccess(proxy);
    }

    @CallSuper
    @Override
    public void onCloseSoundFail(ErrorPair errorPair) {
        if (callback != null) {
            callback.onCloseSoundFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onStartRecordSuccess(RecordParam param) {
        if (callback != null) {
            callback.onStartRecordSuccess(proxy, param);
        }
    }

    @CallSuper
    @Override
    public void onRecordCoverSuccess(CaptureParam param) {
        if (callback != null) {
            callback.onRecordCoverSuccess(proxy, param);
        }
    }

    @CallSuper
    @Override
    public void onStopRecordFail(ErrorPair errorPair) {
        if (callback != null) {
            callback.onStopRecordFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onStopRecordSuccess(RecordParam recordParam, CaptureParam captureParam) {
        if (callback != null) {
            callback.onStopRecordSuccess(proxy, recordParam, captureParam);
        }
    }


    /**
     * Needs baseParam for a Context. When the param is null the method returns before both the
     * toast and the callback, so neither the user nor the callback learns of the shortage.
     */
    @CallSuper
    @Override
    public void onStorageInsufficient() {
        if (baseParam == null) return;
        final Context context = baseParam.getPlayView().getContext();
        Toast.makeText(context, context.getResources().getString(R.string.widget_augustus_window_kExternalStorageInsufficientSpace), Toast.LENGTH_SHORT)
                .show();
        if (callback != null) {
            callback.onStorageInsufficient(proxy);
        }
    }

    @CallSuper
    @Override
    public void onRecordSaveSuccess() {
        if (callback != null) {
            callback.onRecordSaveSuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onRecordSaveFail(ErrorPair errorPair) {
        if (callback != null) {
            callback.onRecordSaveFail(proxy, errorPair);
        }
    }

    /**
     * Zoom success switches the window's event type to ZOOM, and the close handlers below set it
     * back to NORMAL.
     */
    @CallSuper
    @Override
    public void onOpenZoomSuccess() {
        proxy.setCurrWindowEventType(WINDOW_EVENT_TYPE.ZOOM);

        if (callback != null) {
            callback.onOpenZoomSuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onOpenZoomFail(ErrorPair errorPair) {
        if (callback != null) {
            callback.onOpenZoomFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onZoomSuccess() {
        if (callback != null) {
            callback.onZoomSuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onZoomFail(ErrorPair errorPair) {
        if (callback != null) {
            callback.onZoomFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onCloseZoomSuccess() {
        proxy.setCurrWindowEventType(WINDOW_EVENT_TYPE.NORMAL);

        if (callback != null) {
            callback.onCloseZoomSuccess(proxy);
        }
    }

    /**
     * Even a failed close resets the event type to NORMAL, so the window never stays marked as
     * zoomed after any close attempt.
     */
    @CallSuper
    @Override
    public void onCloseZoomFail(ErrorPair errorPair) {
        proxy.setCurrWindowEventType(WINDOW_EVENT_TYPE.NORMAL);

        if (callback != null) {
            callback.onCloseZoomFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onPlayFail(ErrorPair errorPair) {
        if (callback != null) {
            callback.onPlayFail(proxy, errorPair);
        }
    }


    /**
     * Before a stream switch, the lock on memoryStateInfo is taken and, for a live window that is
     * playing, attached is set to whether sound is open. onSwitchStreamSuccess then reopens sound
     * through resumeVoiceTalkIfNeeded. Example: sound is open, the switch starts and attached
     * becomes true; on success, with the window selected and voice talk off, openSound is called
     * again.
     */
    @CallSuper
    @Override
    public void onStartSwitchStream() {
        synchronized (memoryStateInfo) {
            if (baseParam instanceof LivePlayParam && proxy.getLivePlayController().isPlaying()) {
                memoryStateInfo.attached = proxy.getLivePlayController().isSoundOpen();
            }
        }
        proxy.clearWindow();
        proxy.hideEventIcon();
        proxy.restorePlay();

        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onStartSwitchStream(proxy);
        }
    }

    /**
     * Repeats the play-success steps but skips updateBackground and the general onPlaySuccess.
     * Only an OnLivePlayCallback hears about the switch.
     */
    @CallSuper
    @Override
    public void onSwitchStreamSuccess(StreamParam streamParam) {
        proxy.clearWindow();
        proxy.hideEventIcon();
        proxy.hideLoading();
        updatePlayBackground(proxy);
        memoryStateInfo.recycled = true;
        AugustusLog.getInstance(this)
                .debug("startPlaySuccess 开启播放成功回调，自动开启声音...");
        resumeVoiceTalkIfNeeded();

        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onSwitchStreamSuccess(proxy, streamParam);
        }
    }

    /**
     * Loading is always hidden; the play state is cleared only when a streamParam is supplied.
     */
    @CallSuper
    @Override
    public void onSwitchStreamFail(StreamParam streamParam, ErrorPair errorPair) {
        AugustusLog.getInstance(this).warn("switchStreamFail  码流切换失败， 错误信息： " + errorPair.getDescription());

        proxy.hideLoading();
        // With a stream param, the window drops to the refresh button and recycled is cleared, so
        // sound will not be resumed until playback succeeds again.
        if(streamParam!=null) {
            proxy.clearPlayState();
            proxy.setCenterBtnType(WINDOW_CENTER_BTN_TYPE.REFRESH);

            memoryStateInfo.recycled = false;
        }

        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onSwitchStreamFail(proxy, streamParam, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onOpenPtzSuccess() {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onOpenPtzSuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onOpenPtzFail(ErrorPair errorPair) {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onOpenPtzFail(proxy, errorPair);
        }
    }

    /**
     * Closing PTZ, whether it succeeds or fails, clears every PTZ status by passing null;
     * onStopPtzSuccess clears only the one type that stopped.
     */
    @CallSuper
    @Override
    public void onClosePtzSuccess() {
        proxy.clearPtzStatus(null);

        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onClosePtzSuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onClosePtzFail(ErrorPair errorPair) {
        proxy.clearPtzStatus(null);

        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onClosePtzFail(proxy, errorPair);
        }
    }


    /**
     * The eight directions and the two zoom types each set the window's PTZ status to the given
     * type. Any other value leaves the status unchanged but is still forwarded to a live callback.
     */
    @CallSuper
    @Override
    public void onStartPtzSuccess(PTZ_STATUS_TYPE ptzStatusType) {
        switch (ptzStatusType) {
            case UP:
            case UP_RIGHT:
            case RIGHT:
            case RIGHT_DOWN:
            case DOWN:
            case DOWN_LEFT:
            case LEFT:
            case LEFT_UP:
                proxy.setPtzStatus(ptzStatusType);
                break;
            case ZOOM_IN:
            case ZOOM_OUT:
                proxy.setPtzStatus(ptzStatusType);
                break;
        }

        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onStartPtzSuccess(proxy, ptzStatusType);
        }
    }

    @CallSuper
    @Override
    public void onStartPtzFail(PTZ_STATUS_TYPE ptzStatusType, ErrorPair errorPair) {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onStartPtzFail(proxy, ptzStatusType, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onStopPtzSuccess(PTZ_STATUS_TYPE ptzStatusType) {
        proxy.clearPtzStatus(ptzStatusType);

        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onStopPtzSuccess(proxy, ptzStatusType);
        }
    }

    @CallSuper
    @Override
    public void onStopPtzFail(PTZ_STATUS_TYPE ptzStatusType, ErrorPair errorPair) {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onStopPtzFail(proxy, ptzStatusType, errorPair);
        }
    }

    /**
     * Only an OnPlayBackCallback receives search results; for other callbacks the search is
     * dropped after logging.
     */
    @CallSuper
    @Override
    public void onSearchPlaybackFile(AugustusBaseParam param, SearchFileParam fileParam) {
        Log.d("PlaybackReceiver", "searchPlaybackTimeAndCheckBG:" + (callback != null) + "，" + (callback != null));
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onSearchPlaybackFile(proxy, param, fileParam);
        }
    }

    /**
     * A playback callback gets onSeekFinish and a file-play callback gets onFileSeekFinish.
     * Playback is checked first, so a callback implementing both receives only the playback form.
     */
    @CallSuper
    @UiThread
    @Override
    public void onSeekFinish(boolean success) {
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onSeekFinish(proxy, success);
        }else if(callback instanceof OnFilePlayCallback) {
            ((OnFilePlayCallback) callback).onFileSeekFinish(proxy, success);
        }
    }

    @CallSuper
    @Override
    public void onOSDTime(long startTime) {
        Log.d("WindowController", "onOSDTime:" + startTime);
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onOSDTime(proxy, startTime);
        }
    }

    @CallSuper
    @Override
    public void onPauseSuccess() {
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onPauseSuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onPauseFail(ErrorPair errorPair) {
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onPauseFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onResumeSuccess() {
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onResumeSuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onResumeFail(ErrorPair errorPair) {
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onResumeFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onFastPlaySuccess() {
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onFastPlaySuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onFastPlayFail(ErrorPair errorPair) {
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onFastPlayFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onSlowPlaySuccess() {
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onSlowPlaySuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onSlowPlayFail(ErrorPair errorPair) {
        if (callback instanceof OnPlayBackCallback) {
            ((OnPlayBackCallback) callback).onSlowPlayFail(proxy, errorPair);
        }
    }

    @CallSuper
    @Override
    public void onFileSpeedSuccess() {
        if (callback instanceof OnFilePlayCallback) {
            ((OnFilePlayCallback) callback).onFileSpeedSuccess(proxy);
        }
    }

    @CallSuper
    @Override
    public void onFileSpeedFail(ErrorPair errorPair) {
        if (callback instanceof OnFilePlayCallback) {
            ((OnFilePlayCallback) callback).onFileSpeedFail(proxy, errorPair);
        }
    }

    /**
     * The four fish-eye handlers forward only when the callback is a live or playback callback.
     * Both branches call the same base method, so a file-play or plain callback gets nothing.
     */
    @Override
    public void onOpenFishEyeFail(ErrorPair errorPair) {
        if (callback == null) return;
        if (callback instanceof OnLivePlayCallback)
            callback.onOpenFishEyeFail(proxy, errorPair);
        else if (callback instanceof OnPlayBackCallback) {
            callback.onOpenFishEyeFail(proxy, errorPair);
        }
    }

    @Override
    public void onOpenFishEyeSuccess() {
        if (callback == null) return;
        if (callback instanceof OnLivePlayCallback)
            callback.onOpenFishEyeSuccess(proxy);
        else if (callback instanceof OnPlayBackCallback) {
            callback.onOpenFishEyeSuccess(proxy);
        }
    }

    /**
     * Voice-talk and auxiliary results go only to an OnLivePlayCallback; other callback types
     * ignore them.
     */
    @Override
    public void onStartVoiceTalkSuccess() {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onStartVoiceTalkSuccess(proxy);
        }
    }

    @Override
    public void onStartVoiceTalkFail(ErrorPair errorPair) {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onStartVoiceTalkFail(proxy, errorPair);
        }
    }

    @Override
    public void onStopVoiceTalkSuccess() {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onStopVoiceTalkSuccess(proxy);
        }
    }

    @Override
    public void onStopVoiceTalkFail(ErrorPair errorPair) {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onStopVoiceTalkFail(proxy, errorPair);
        }
    }

    @Override
    public void onCloseFishEyeSuccess() {
        if (callback == null) return;
        if (callback instanceof OnLivePlayCallback)
            callback.onCloseFishEyeSuccess(proxy);
        else if (callback instanceof OnPlayBackCallback) {
            callback.onCloseFishEyeSuccess(proxy);
        }
    }

    @Override
    public void onCloseFishEyeFail(ErrorPair errorPair) {
        if (callback == null) return;
        if (callback instanceof OnLivePlayCallback)
            callback.onCloseFishEyeFail(proxy, errorPair);
        else if (callback instanceof OnPlayBackCallback) {
            callback.onCloseFishEyeFail(proxy, errorPair);
        }
    }

    @Override
    public void onOpenAuxiliarySuccess() {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onOpenAuxiliarySuccess(proxy);
        }
    }

    @Override
    public void onOpenAuxiliaryFail(ErrorPair errorPair) {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onOpenAuxiliaryFail(proxy, errorPair);
        }
    }

    @Override
    public void onCloseAuxiliarySuccess() {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onCloseAuxiliarySuccess(proxy);
        }
    }

    @Override
    public void onCloseAuxiliaryFail(ErrorPair errorPair) {
        if (callback instanceof OnLivePlayCallback) {
            ((OnLivePlayCallback) callback).onCloseAuxiliaryFail(proxy, errorPair);
        }
    }

    /**
     * Empty, so subclasses that override it and call super get no default behaviour; the event is
     * not forwarded to any callback.
     */
    @CallSuper
    @Override
    public void onRefreshFail(ErrorPair errorPair) {
    }

    /**
     * Resuming sound before notifying the callback means the callback sees the window after
     * openSound has been requested, when the stored state allows it.
     */
    void notifyWindowSelected() {
        resumeVoiceTalkIfNeeded();
        if (callback != null) callback.onWindowSelected(proxy);
    }


    /**
     * The order matters. saveState records whether sound is open before pauseVoiceTalkIfNeeded
     * closes it. Example: a playing window with sound open is deselected, attached becomes true,
     * and then closeSound is called. Selecting the window later reopens the sound.
     */
    void notifyWindowDeselected() {
        saveState();
        pauseVoiceTalkIfNeeded();
        if (callback != null) callback.onWindowDeselected(proxy);
    }

    /**
     * The callback is notified while baseParam is still set, and only afterwards are the param and
     * stored state cleared.
     */
    void notifyWindowReleased() {
        if (callback != null)
            callback.onWindowReleased(proxy);
        baseParam = null;
        memoryStateInfo.reset();
    }


    /**
     * Picks the controller matching baseParam's runtime type; a null or other param leaves the
     * controller null and nothing is recorded.
     */
    private void saveState() {
        IBasePlayController controller = null;
        if (baseParam instanceof LivePlayParam) {
            controller = proxy.getLivePlayController();
        } else if (baseParam instanceof PlayBackParam) {
            controller = proxy.getPlayBackController();
        } else if (baseParam instanceof FilePlayParam) {
            controller = proxy.getFilePlayController();
        }
        // Sound state is captured only while the window is playing and voice talk is off;
        // otherwise the earlier attached value is kept.
        if (controller != null && memoryStateInfo.recycled && !VoiceTalkParam.voiceTalkEnabled)
            memoryStateInfo.attached = controller.isSoundOpen();
    }

    /**
     * Closes sound only if it was recorded as open during playback, and only on a controller that
     * reports it is playing. Unlike resume, this does not check voiceTalkEnabled.
     */
    private void pauseVoiceTalkIfNeeded() {
        if (memoryStateInfo.recycled && memoryStateInfo.attached) {
            if (baseParam instanceof LivePlayParam) {
                if (proxy.getLivePlayController().isPlaying()) {
                    proxy.getLivePlayController().closeSound();
                }
            } else if (baseParam instanceof PlayBackParam) {
                if (proxy.getPlayBackController().isPlaying()) {
                    proxy.getPlayBackController().closeSound();
                }
            } else if (baseParam instanceof FilePlayParam) {
                if (proxy.getFilePlayController().isPlaying()) {
                    proxy.getFilePlayController().closeSound();
                }
            }
        }
    }

    /**
     * All four conditions must hold: the window is selected, was marked playing, had sound
     * recorded as open, and voice talk is off. Any one failing leaves the sound as it is. The
     * matching controller must also report that it is playing.
     */
    private void resumeVoiceTalkIfNeeded() {
        if (proxy.isSelected() && memoryStateInfo.recycled && memoryStateInfo.attached && !VoiceTalkParam.voiceTalkEnabled) {
            if (baseParam instanceof LivePlayParam) {
                if (proxy.getLivePlayController().isPlaying()) {
                    proxy.getLivePlayController().openSound();
                }
            } else if (baseParam instanceof PlayBackParam) {
                if (proxy.getPlayBackController().isPlaying()) {
                    proxy.getPlayBackController().openSound();
                }
            } else if (baseParam instanceof FilePlayParam) {
                if (proxy.getFilePlayController().isPlaying()) {
                    proxy.getFilePlayController().openSound();
                }
            }
        }
    }

    /**
     * Clears only the sound flag, which stops the next resume from reopening sound while leaving
     * the playing flag untouched.
     */
    public final void resetSoundState() {
        memoryStateInfo.attached = false;
    }

}
