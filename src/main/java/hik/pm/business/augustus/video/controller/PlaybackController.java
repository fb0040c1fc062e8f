/*
 * Drives recorded playback for camera windows. initPlaybackParam checks permission, turns the
 * CameraInfo start and end millis into Calendars, copies an optional search time, and builds an
 * EZVIZ or local connection param with the stored hard-decode flag. It then starts playback
 * through the window's playback controller. The other methods forward pause and resume, speed,
 * time changes, sound, recording and fisheye actions to that per-window controller. List-wide
 * start and stop first notify the OnViewHandlerCallback and then act on every window that has a
 * param, serialized on this instance.
 */
package hik.pm.business.augustus.video.controller;

import android.util.Log;

import androidx.annotation.Nullable;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.authorization.AuthorizationManager;
import hik.pm.business.augustus.video.constant.Constants;
import hik.pm.business.augustus.video.controller.inter.IPlayBackControllerListener;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.augustus.window.display.enums.FISH_EYE_MOUNT_TYPE;
import hik.pm.widget.augustus.window.display.inter.IPlayBackController;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusLocalParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.PlayBackParam;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PlaybackController extends BaseController implements IPlayBackControllerListener {

    public PlaybackController(OnViewHandlerCallback callback) {
        super(callback);
    }

    /**
     * Passes no current time, so the param gets no search time.
     */
    public void startPlayback(IAugustusWindowProxy windowProxy, CameraInfo info) {
        initPlaybackParam(windowProxy, info, null);
    }

    /**
     * Unlike the live path, this starts playback at once through startPlayBack. A filtered camera
     * gets only the no-permission toast, and no param is built.
     */
    public void initPlaybackParam(IAugustusWindowProxy windowProxy, CameraInfo info, Calendar currTime) {
        Log.d("PlaybackController", "initPlayParam--currTime:");
        AuthorizationManager authorizationManager = AuthorizationManager.getInstance();
        // Permission check with 1 as the second argument, where the live controller passes 0.
        boolean result = authorizationManager.filterCamera(info, 1);
        if (result) {
            ToastUtil.showLong(windowProxy.getApplicationContext(), windowProxy.getApplicationContext().getString(R.string.business_av_kNoPermission));
            return;
        }
        AugustusPlayView play = new AugustusPlayView(windowProxy.getSurfaceView());
        // The formatter is used only to log the start, end and current times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(info.getStartTime());
        Log.d("PlaybackController", "playback start time : " + sdf.format(startTime.getTime()));
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(info.getEndTime());
        Log.d("PlaybackController", "playback end time : " + sdf.format(endTime.getTime()));
        Calendar searchTime = null;
        // currTime is copied into a new Calendar with the same millis, so later changes to the
        // caller's object do not reach the param.
        if (currTime != null) {
            searchTime = Calendar.getInstance();
            searchTime.setTimeInMillis(currTime.getTimeInMillis());
            Log.d("PlaybackController", "playback current time : " + sdf.format(searchTime.getTime()));
        }

        // Defaults to false when the preference was never stored.
        boolean isHardDecodeEnabled = SharedPreferenceUtil.get(Constants.hardDecodeKey, false);
        AugustusBaseParam augustusBaseParam;
        //云视通
        if (info.getStatus() != 1) {
            augustusBaseParam = new AugustusEZVIZParam(info.getAddress(), info.getStreamType(), info.getPassword());
            augustusBaseParam.setTag(info.getName());
            augustusBaseParam.setSelected(isHardDecodeEnabled);
        } else { //本地设备
            augustusBaseParam = new AugustusLocalParam(info.getPort(), info.getAddress(), info.getType(), info.getStreamType(), info.getPassword());
            augustusBaseParam.setTag(info.getName());
            augustusBaseParam.setSelected(isHardDecodeEnabled);
        }
        PlayBackParam playBackParam = createPlayBackParam(play, augustusBaseParam, startTime, endTime, searchTime);
        IPlayBackController playBackController = windowProxy.getPlayBackController();
        Log.d("PlaybackController", "initPlayParam--playBackParam:" + (playBackParam != null));
        playBackController.startPlayBack(playBackParam);
    }

    /**
     * Picks the constructor overload by runtime type, with every non-EZVIZ param cast to local.
     * The search time is set only when one was given, so startPlayback never sets it.
     */
    private PlayBackParam createPlayBackParam(AugustusPlayView play, AugustusBaseParam augustusBaseParam, Calendar startTime, Calendar endTime, Calendar searchTime) {
        PlayBackParam playBackParam;
        if (augustusBaseParam instanceof AugustusEZVIZParam) {
            playBackParam = new PlayBackParam(play, (AugustusEZVIZParam) augustusBaseParam, startTime, endTime);
        } else {
            playBackParam = new PlayBackParam(play, (AugustusLocalParam) augustusBaseParam, startTime, endTime);
        }
        if (searchTime != null) {
            playBackParam.setSearchTime(searchTime);
        }
        return playBackParam;
    }

    @Override
    public void onPlayTimeChanged(IAugustusWindowProxy windowProxy, @Nullable Calendar calendar) {
        Log.d("PlaybackHandler", "start 345");
        IPlayBackController playBackController = windowProxy.getPlayBackController();
        if (calendar != null) {
            playBackController.setStartTime(calendar);
        } else {
            playBackController.restartPlay();
        }
    }

    /**
     * Starts only windows that already hold a param. The isPlaying value is read for the log only.
     */
    public void startWindowPlay(IAugustusWindowProxy windowProxy) {
        IPlayBackController playBackController = windowProxy.getPlayBackController();
        Log.d("PlaybackHandler", "start 123:" + playBackController.isPlaying());
        if (windowProxy.getAugustusParam() != null) {
            playBackController.startPlay();
        }
    }


    @Override
    public void onWindowStopped(IAugustusWindowProxy windowProxy) {
        IPlayBackController playBackController = windowProxy.getPlayBackController();
        if (windowProxy.getAugustusParam() != null) {
            playBackController.stopPlay();
        }
    }


    @Override
    public void onWindowsCleared(List<IAugustusWindowProxy> windowProxies) {
        Log.d("PlaybackHandler", "startAll 123");
        // Locked on this instance so a start pass cannot interleave with onWindowsRemoved. With a
        // null callback, no window is started at all.
        synchronized (this) {
            if (callback != null) {
                callback.onStartPlayback();
                for (IAugustusWindowProxy windowProxy : windowProxies) {
                    if (windowProxy.getAugustusParam() != null) {
                        IPlayBackController playBackController = windowProxy.getPlayBackController();
                        playBackController.startPlay();
                    }
                }
            }
        }
    }

    @Override
    public void onWindowsRemoved(List<IAugustusWindowProxy> windowProxies) {
        synchronized (this) {
            if (callback != null) {
                callback.onStopPlayback();
                for (IAugustusWindowProxy windowProxy : windowProxies) {
                    if (windowProxy.getAugustusParam() != null) {
                        IPlayBackController playBackController = windowProxy.getPlayBackController();
                        playBackController.stopPlay();
                    }
                }
            }
        }
    }


    /**
     * Only hands the password to the playback controller when one exists; no start call is made
     * here.
     */
    public void verifyAndStart(IAugustusWindowProxy windowProxy, String password) {
        Log.d("PlaybackHandler", "verifyAndStart");
        if (windowProxy.getPlayBackController() != null) {
            windowProxy.getPlayBackController().setStreamPassword(password);
        }
    }


    @Override
    public long getWindowPlayTime(IAugustusWindowProxy windowProxy) {
        return windowProxy.getPlayBackController() != null ? windowProxy.getPlayBackController().getPlayTime() : 0L;
    }

    @Override
    public void onWindowCaptured(IAugustusWindowProxy windowProxy) {
        windowProxy.getPlayBackController().setFishEyeMountType(FISH_EYE_MOUNT_TYPE.WALL);
        windowProxy.getPlayBackController().switchFishEyeMode();
    }

    @Override
    public void onAudioToggled(IAugustusWindowProxy windowProxy, boolean audioEnabled) {

        if (windowProxy.getPlayBackController() != null) {
            windowProxy.getPlayBackController().setSoundEnabled(audioEnabled);
        }
    }

    @Override
    public void onWindowRemoved(IAugustusWindowProxy windowProxy) {
        IPlayBackController playBackController = windowProxy.getPlayBackController();
        if (playBackController.isRecording()) {
            playBackController.stopRecord();
        } else {
            playBackController.startRecord();
        }
    }

    @Override
    public void onWindowRecordStarted(IAugustusWindowProxy windowProxy) {
        IPlayBackController playBackController = windowProxy.getPlayBackController();
        if (playBackController.isSoundOpen()) {
            playBackController.closeSound();
        } else {
            playBackController.openSound();
        }
    }


    /**
     * Pauses when playing and resumes otherwise, so repeated calls alternate between the two.
     */
    public void toggleSpeed(IAugustusWindowProxy windowProxy) {
        if (windowProxy.getPlayBackController().isPlaying()) {
            windowProxy.getPlayBackController().pausePlayBack();
        } else {
            windowProxy.getPlayBackController().resumePlayBack();
        }
    }


    public void fastForward(IAugustusWindowProxy windowProxy) {
        windowProxy.getPlayBackController().fastPlayBack();
    }


    public void slowForward(IAugustusWindowProxy windowProxy) {
        windowProxy.getPlayBackController().slowPlayBack();
    }


    /**
     * Ignored while the controller is seeking. time must be non-null, because its toString is
     * logged before it is forwarded; for that reason the restart branch of onPlayTimeChanged is
     * never reached from here.
     */
    public void onTimePicked(IAugustusWindowProxy windowProxy, Calendar time) {
        if (!windowProxy.getPlayBackController().isSeeking()) {
            AugustusLog.getInstance(this).debugWithoutTrace("onTimePickedCallback calendar: " + time.getTime().toString());
            onPlayTimeChanged(windowProxy, time);

        }
    }

    @Override
    public void onWindowSoundOn(IAugustusWindowProxy windowProxy) {
        Log.d("WindowController", "追踪谁清空播放参数3");
        windowProxy.getPlayBackController().clearLastParam();
    }

    @Override
    public void onWindowSoundOff(IAugustusWindowProxy windowProxy) {
        windowProxy.getPlayBackController().recycleParam();
    }
}
