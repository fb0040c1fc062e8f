/* Stand-in for the audio engine (com.mediaplayer.audio), whose native library cannot be had: its callbacks. */
package com.mediaplayer.audio;

public class AudioEngineCallBack {
    public interface CaptureDataCallBack {
        void onCaptureDataCallBack(byte[] data, int length);
    }

    public interface ErrorInfoCallBack {
        void onErrorInfo(String error, String info);
    }

    public interface RecordDataCallBack {
        void onRecordDataCallBack(byte[] data, int length);
    }
}
