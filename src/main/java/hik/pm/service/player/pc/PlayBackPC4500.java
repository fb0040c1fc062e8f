/*
 * Plays back a recorded time range from a device through HCNetSDK and feeds the received stream
 * into the player via writeStreamData. play2 opens the playback by time, attaches the data
 * callback, optionally applies stream conversion, issues a control call, requests a key frame and
 * waits for display. Only on success does it register a timer tick and an SDK exception callback,
 * which stop2 unregisters. The timer reports OSD time and detects the end of the recording, while
 * the exception callback tears playback down on a worker thread. pause3 and resume pause the local
 * player first, then the SDK stream unless the end was already reached.
 */
package hik.pm.service.player.pc;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;

import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkExceptionManager;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.playersdk.extensions.PlayerSdkError;
import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.param.PlayBackPCParam4500;
import hik.pm.service.player.param.p.LocalPCChannel;
import hik.pm.service.player.param.p.LocalPCDevice;
import hik.pm.service.player.param.p.convertStream.ConvertStreamPara;
import hik.pm.service.player.util.CTimer;
import hik.pm.service.player.util.CustomLogWriterToSD;
import hik.pm.service.player.util.PCCustomLog;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

public class PlayBackPC4500 extends BasePlayBackPC {
    /**
     * Created in resetPlayer, which the constructor calls, so it is set before play2 passes it to
     * NET_DVR_SetPlayDataCallBack.
     */
    private PlaybackCallBack playBackCallBack = null;

    /**
     * Registered only after play2 succeeds and removed in stop2 while a handle is open, so it is
     * live only during an active session.
     */
    private HCNetSdkExceptionManager.IPlaybackExceptionCallback exceptionCallback = new HCNetSdkExceptionManager.IPlaybackExceptionCallback() {
        @Override
        public void onPlaybackException(int userId, int playBackHandle) {
            // initialized works as an already-handled flag: it is set below and cleared only by a
            // successful play2, so repeated exceptions cause one teardown per session.
            if (initialized) {
                return;
            }

            // Once isNotPlaying has marked the end of the recording, later exceptions are ignored.
            if (playBack) {
                return;
            }

            if (playStatus != PlayStatus.PLAY) {
                return;
            }
            // Skips only when both the user id and the handle differ, so a match on either one
            // counts as this session's exception.
            if ((getPlayBackParam().getLocalDevice().getUserId() != userId)
                    && (playerHandle != playBackHandle)) {
                return;
            }

            PCCustomLog.debug("PlayBackPC4500", "playback exception");
            initialized = true;

            // stop2 takes playLock and stops the SDK stream, so it runs on a new thread rather
            // than on the SDK callback; the listener is told only after teardown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    stop2();

                    if (playBackExceptionListener != null) {
                        playBackExceptionListener.onPlayBackException();
                    }
                }
            }).start();
        }
    };

    @Override
    protected BasePCParam getPlayParam() {
        return getPlayBackParam();
    }

    /**
     * resetPlayer must run here so that the data and timer callbacks exist before any play2 call.
     */
    public PlayBackPC4500(BasePCParam param) {
        super(param);
        resetPlayer();
    }

    @Override
    public boolean play2() {
        synchronized (playLock) {
            // Stops before any SDK handle is opened when the base class setup fails.
            if (!super.play2()) {
                return false;
            }

            PlayBackPCParam4500 playParam = getPlayBackParam();
            LocalPCDevice deviceParam = playParam.getLocalDevice();
            LocalPCChannel channelParam = playParam.getLocalChannel();
            NET_DVR_TIME startTime = toNetDvrTime(playParam.getStartTime());
            NET_DVR_TIME endTime = toNetDvrTime(playParam.getEndTime());
            // A return of -1 means no session was opened, so nothing needs stopping; the SDK's
            // last error code becomes lastError.
            playerHandle = HCNetSDK.getInstance().NET_DVR_PlayBackByTime(deviceParam.getUserId(),
                    channelParam.getChannelNo(), startTime, endTime);
            if (-1 == playerHandle) {
                playStatus = PlayStatus.STOP;
                int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HCNetSdkError.getInstance().getErrorPair(err);
                return false;
            }

            // From here on a handle is open, so each failure path stops the playback and sets
            // playerHandle to -1 before returning false, which keeps stop2 from stopping it a
            // second time.
            if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(playerHandle, playBackCallBack)) {
                playStatus = PlayStatus.STOP;
                int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HCNetSdkError.getInstance().getErrorPair(err);
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(playerHandle);
                playerHandle = -1;
                return false;
            }

            //是否需要转码回放
            if (playParam.isConverting()) {
                ConvertStreamPara convertParam = playParam.getConvertStreamPara();
                // Conversion requested without conversion parameters aborts the session opened
                // above.
                if (convertParam == null) {
                    playStatus = PlayStatus.STOP;
                    int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    lastError = HCNetSdkError.getInstance().getErrorPair(err);
                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(playerHandle);
                    playerHandle = -1;
                    return false;
                }

                NET_DVR_COMPRESSION_INFO_V30 compressionInfo = new NET_DVR_COMPRESSION_INFO_V30();
                // The resolution int is narrowed to a byte for the struct field; values outside
                // -128..127 wrap, e.g. 300 becomes 44.
                byte byResolution = Integer.valueOf(convertParam.getResolution()).byteValue();
                int frameRate = convertParam.getFrameRate();
                int bitRate = convertParam.getBitRate();
                compressionInfo.byResolution = byResolution;
                compressionInfo.dwVideoFrameRate = frameRate;
                compressionInfo.dwVideoBitrate = bitRate;

                // The conversion settings are applied before the control call below.
                if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V50(playerHandle,
                        33, compressionInfo, null)) {
                    playStatus = PlayStatus.STOP;
                    int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    lastError = HCNetSdkError.getInstance().getErrorPair(err);
                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(playerHandle);
                    playerHandle = -1;
                    return false;
                }
            }

            // A failure of this control call abandons the session the same way as the failures
            // above.
            if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(playerHandle,
                    1,
                    null, 0, null)) {
                playStatus = PlayStatus.STOP;
                int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HCNetSdkError.getInstance().getErrorPair(err);
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(playerHandle);
                playerHandle = -1;
                return false;
            }

            // request a key frame on the main (0) or sub (1) stream
            int type = channelParam.getStreamType();
            // Other stream types request no key frame, and the result of the key-frame call is not
            // checked.
            switch (type) {
                case 0: {
                    HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(deviceParam.getUserId(),
                            channelParam.getChannelNo());
                }
                break;
                case 1: {
                    HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(deviceParam.getUserId(),
                            channelParam.getChannelNo());
                }
                break;
                default:
                    break;
            }

            // On failure the SDK handle and the player are released, then restartPlay gets the
            // same parameters and its result becomes play2's result.
            boolean result = waitForDisplay();
            if (!result) {
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(playerHandle);
                playerHandle = -1;
                stopPlayer();
                return restartPlay(playParam);
            }

            // These flags are reset only after display succeeds: playBack and playFinished let the
            // timer poll and report again, and initialized false re-arms the exception callback.
            playBack = false;
            playFinished = false;
            initialized = false;

            // The timer and the exception callback are added only on success, matching their
            // removal in stop2.
            CTimer.getInstance().addCallback(timerCallback);
            playStatus = PlayStatus.PLAY;
            HCNetSdkExceptionManager.getInstance().addPlaybackExceptionCallback(exceptionCallback);
            return true;
        }
    }

    @Override
    public boolean stop2() {
        synchronized (playLock) {
            // Status is set first, so the exception callback, which needs PLAY, ignores anything
            // raised during teardown.
            playStatus = PlayStatus.STOP;
            if (timerCallback != null) {
                CTimer.getInstance().removeCallback(timerCallback);
            }

            if (recordComponent.isRecording()) {
                recordComponent.stopSaving();
            }
            // -1 marks that no SDK session is open, so a second stop2 skips these calls; the
            // exception callback is removed only in this branch.
            if (playerHandle != -1) {
                HCNetSdkExceptionManager.getInstance().removePlaybackExceptionCallback(exceptionCallback);
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(playerHandle);
                playerHandle = -1;
            }
            stopPlayer();

            super.stop2();

            return true;
        }
    }

    @Override
    public boolean pause3() {
        // Needs a valid player port and PLAY status; otherwise lastError gets component error 1
        // and nothing changes.
        if (-1 != playPort && PlayStatus.PLAY == playStatus) {
            // The local player is paused before the SDK stream; if this fails the SDK stream is
            // left running.
            if (!Player.getInstance().pause(playPort, 1)) {
                int err = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(err);
                return false;
            }

            // After the end of the recording only the local pause is done, with no SDK control
            // call.
            if (playBack) {
                playStatus = PlayStatus.PAUSE;
                return true;
            }

            // If this SDK call fails, the local player stays paused while playStatus remains PLAY.
            boolean result = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(playerHandle, 3, null, 0, null);
            if (result) {
                playStatus = PlayStatus.PAUSE;
            } else {
                int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HCNetSdkError.getInstance().getErrorPair(err);
            }
            return result;
        }

        lastError = PlayComponentError.getInstance().getErrorPair(1);
        return false;
    }

    @Override
    public boolean resume() {
        // Mirror of pause3: the local player resumes first, then the SDK stream unless the end was
        // already reached.
        if (-1 != playPort && PlayStatus.PAUSE == playStatus) {
            boolean result;
            if (!Player.getInstance().pause(playPort, 0)) {
                int err = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(err);
                return false;
            }

            if (playBack) {
                playStatus = PlayStatus.PLAY;
                return true;
            }

            // If this SDK call fails, the local player is already running while playStatus stays
            // PAUSE.
            result = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(playerHandle, 4, null, 0, null);
            if (result) {
                playStatus = PlayStatus.PLAY;
            } else {
                int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HCNetSdkError.getInstance().getErrorPair(err);
            }
            return result;
        }

        lastError = PlayComponentError.getInstance().getErrorPair(1);
        return false;
    }

    /**
     * The cast assumes the constructor got a PlayBackPCParam4500; any other type throws
     * ClassCastException on first use.
     */
    protected PlayBackPCParam4500 getPlayBackParam() {
        return (PlayBackPCParam4500) super.getPlayParam();
    }

    @Override
    protected void resetPlayer() {
        // Each SDK data block is logged before and after writeStreamData, so the two log lines
        // bracket every write.
        playBackCallBack = new PlaybackCallBack() {
            @Override
            public void fPlayDataCallBack(int playHandle, int dataType, byte[] data, int dataSize) {
                CustomLogWriterToSD.getInstance().writeLog("++++ SDK回调： iPlayHandle: " + playHandle + "     iDataType: " + dataType
                        + "     iDataSize: " + dataSize);
                writeStreamData(dataType, data, dataSize);
                CustomLogWriterToSD.getInstance().writeLog("---- SDK回调： iPlayHandle: " + playHandle + "     iDataType: " + dataType
                        + "     iDataSize: " + dataSize);
            }
        };

        timerCallback = new CTimer.ITimerCallback() {
            @Override
            public void onTick() {
                // After playFinished a tick does nothing, including OSD reports.
                if (playFinished) {
                    return;
                }

                // The position is polled only until the end has been signalled.
                if (!playBack) {
                    isNotPlaying();
                }

                // OSD time is reported on every tick, even after the end of the recording.
                long time = isPlayBackParam();

                if (osdTimeListener != null) {
                    osdTimeListener.onOSDTime(time);
                }
            }
        };
    }

    // at 100% playback position, signal the end of stream to the player
    private void isNotPlaying() {
        // The position is compared as an exact 100; e.g. 99 keeps polling on the next tick.
        int pos = HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(playerHandle);
        if (100 == pos) {
            // Set before feeding the player so the next tick skips polling and pause3 and resume
            // skip their SDK calls.
            playBack = true;
            Player.getInstance().inputData(playPort, null, -1);
        }
    }

    /**
     * Builds the SDK time from the calendar's fields in its own time zone, to the second;
     * milliseconds are dropped.
     */
    private NET_DVR_TIME toNetDvrTime(Calendar calendar) {
        NET_DVR_TIME netDvrTime = new NET_DVR_TIME();
        netDvrTime.dwYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0 and the struct's at 1, so March gives MONTH 2 and dwMonth 3.
        netDvrTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
        netDvrTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        netDvrTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        netDvrTime.dwMinute = calendar.get(Calendar.MINUTE);
        netDvrTime.dwSecond = calendar.get(Calendar.SECOND);

        return netDvrTime;
    }
}
