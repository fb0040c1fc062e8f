/* Stand-in for the audio engine (com.mediaplayer.audio), whose native library cannot be had.
 * It keeps the engine's states (open, parameters set, recording, playing) and checks the order of
 * the calls, but records and plays no sound: no captured data reaches the record callback and fed
 * data is dropped. Calls return 0 on success, ERROR_ORDER when made out of order. */
package com.mediaplayer.audio;

public class AudioEngine {

    public static final int OK = 0;
    public static final int ERROR_ORDER = 0x80000001;
    public static final int ERROR_PARAM = 0x80000002;

    private final int mode;
    private boolean open;
    private AudioCodecParam recordParam;
    private AudioCodecParam playParam;
    private boolean recording;
    private boolean playing;
    private AudioEngineCallBack.RecordDataCallBack recordCallBack;

    public AudioEngine(int mode) {
        this.mode = mode;
    }

    public int open() {
        if (open) {
            return ERROR_ORDER;
        }
        open = true;
        return OK;
    }

    public int close() {
        open = false;
        recording = false;
        playing = false;
        return OK;
    }

    /** type 1: record parameters, 2: play parameters. */
    public int setAudioParam(AudioCodecParam param, int type) {
        if (!open) {
            return ERROR_ORDER;
        }
        if (param == null || (type != 1 && type != 2)) {
            return ERROR_PARAM;
        }
        if (type == 1) {
            recordParam = param;
        } else {
            playParam = param;
        }
        return OK;
    }

    public int setAudioCallBack(AudioEngineCallBack.RecordDataCallBack callBack, int type) {
        recordCallBack = callBack;
        return OK;
    }

    public int startRecord() {
        if (!open || recordParam == null) {
            return ERROR_ORDER;
        }
        recording = true;
        return OK;
    }

    public int stopRecord() {
        recording = false;
        return OK;
    }

    public int startPlay() {
        if (!open || playParam == null) {
            return ERROR_ORDER;
        }
        playing = true;
        return OK;
    }

    public int stopPlay() {
        playing = false;
        return OK;
    }

    public int inputData(byte[] data, int length) {
        if (!playing) {
            return ERROR_ORDER;
        }
        return data == null || length < 0 || length > data.length ? ERROR_PARAM : OK;
    }
}
