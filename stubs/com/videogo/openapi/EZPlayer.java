// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: the player of one camera.
// A player, not a renderer: it keeps its state (playing, sound, voice talk, local recording) and
// reports start, stop and video size to its Handler with the message codes the project handles;
// it receives and draws no frames: its stream plays on a port of the PlayM4 stand-in (its picture).
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.videogo.device.DeviceInfoEx;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;

import org.MediaPlayer.PlayM4.Player;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EZPlayer {
    static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    static final int MSG_REALPLAY_PLAY_FAIL = 103;
    static final int MSG_VOICETALK_SUCCESS = 113;
    static final int MSG_VOICETALK_STOP = 115;
    static final int MSG_VIDEO_SIZE_CHANGED = 134;
    private static final String VIDEO_SIZE = "1280:720";

    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private final List<Object[]> pending = new ArrayList<>();
    private Object surface;
    private String verifyCode;
    private boolean hardDecode;
    private boolean playing;
    private boolean paused;
    private boolean soundOpen;
    private boolean speakerphoneOn;
    private boolean talking;
    private String recordFile;
    private int playPort = -1;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    /** Messages the player sent before it had a handler reach the handler now. */
    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
        if (handler != null) {
            for (Object[] message : pending) {
                handler.obtainMessage((Integer) message[0], message[1]).sendToTarget();
            }
            pending.clear();
        }
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.surface = holder;
    }

    public void setSurfaceEx(SurfaceTexture texture) {
        this.surface = texture;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setHardDecode(boolean hardDecode) {
        this.hardDecode = hardDecode;
    }

    public boolean startRealPlay() {
        ErrorInfo refused = refusedStream();
        if (refused != null) {
            send(MSG_REALPLAY_PLAY_FAIL, refused);
            return true;
        }
        started();
        send(MSG_REALPLAY_PLAY_SUCCESS, null);
        send(MSG_VIDEO_SIZE_CHANGED, VIDEO_SIZE);
        return true;
    }

    /**
     * An offline device's stream does not open (400901). An encrypted device's stream opens only
     * with its verify code (the device info's stream key): none given is 400035, a wrong one
     * 400036. A device the server can't tell about plays.
     */
    private ErrorInfo refusedStream() {
        DeviceInfoEx info;
        try {
            info = EzvizAPI.getInstance().getDeviceInfoEx(deviceSerial, cameraNo);
        } catch (BaseException e) {
            return null;
        }
        if (info != null && info.getStatus() != 1) {
            return new ErrorInfo(400901, "device offline");
        }
        if (info == null || info.getIsEncrypt() != 1 || TextUtils.equals(info.getEncryptPwd(), verifyCode)) {
            return null;
        }
        return TextUtils.isEmpty(verifyCode) ? new ErrorInfo(400035, "verify code required")
                : new ErrorInfo(400036, "verify code wrong");
    }

    public boolean stopRealPlay() {
        return stopped();
    }

    public boolean startPlayback(Calendar startTime, Calendar stopTime) {
        if (startTime == null || stopTime == null || !startTime.before(stopTime)) {
            return false;
        }
        started();
        Player.getInstance().setStreamTime(playPort, startTime.getTimeInMillis());
        // shown (134); no frames come, so the recording never plays to its end (201)
        send(MSG_VIDEO_SIZE_CHANGED, VIDEO_SIZE);
        return true;
    }

    public boolean stopPlayback() {
        return stopped();
    }

    public boolean pausePlayback() {
        paused = playing;
        return playing;
    }

    public boolean resumePlayback() {
        boolean wasPaused = paused;
        paused = false;
        return wasPaused;
    }

    public boolean seekPlayback(Calendar time) {
        return playing && time != null;
    }

    public int getPlayPort() {
        return playPort;
    }

    public long getStreamFlow() {
        return 0;
    }

    public boolean openSound() {
        soundOpen = true;
        return true;
    }

    public boolean closeSound() {
        soundOpen = false;
        return true;
    }

    public void setSpeakerphoneOn(boolean on) {
        speakerphoneOn = on;
    }

    public boolean startVoiceTalk(boolean fullDuplex) {
        talking = true;
        send(MSG_VOICETALK_SUCCESS, null);
        return true;
    }

    public boolean stopVoiceTalk() {
        boolean wasTalking = talking;
        talking = false;
        if (wasTalking) {
            send(MSG_VOICETALK_STOP, null);
        }
        return wasTalking;
    }

    /** A black picture of the video size while playing (no frames arrive), else null. */
    public Bitmap capturePicture() {
        return playing ? Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565) : null;
    }

    /** Creates the file; no frames are written to it. */
    public boolean startLocalRecordWithFileEx(String path) {
        if (!playing || path == null) {
            return false;
        }
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            return false;
        }
        recordFile = path;
        return true;
    }

    public boolean stopLocalRecordEx() {
        boolean recording = recordFile != null;
        recordFile = null;
        return recording;
    }

    public void release() {
        stopped();
        handler = null;
        surface = null;
    }

    /** The stream plays on a port of the PlayM4 player, as the SDK's player does. */
    private void started() {
        stopped();
        playing = true;
        paused = false;
        playPort = Player.getInstance().getPort();
        Player.getInstance().openStream(playPort, null, 0, 0);
        Player.getInstance().play(playPort, null);
    }

    private boolean stopped() {
        boolean wasPlaying = playing;
        playing = false;
        paused = false;
        recordFile = null;
        if (playPort != -1) {
            Player.getInstance().stop(playPort);
            Player.getInstance().closeStream(playPort);
            Player.getInstance().freePort(playPort);
        }
        playPort = -1;
        return wasPlaying;
    }

    private synchronized void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        } else {
            pending.add(new Object[]{what, obj});
        }
    }
}
