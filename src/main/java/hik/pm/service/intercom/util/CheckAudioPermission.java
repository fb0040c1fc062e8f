/*
 * Tests whether the app can record by briefly starting an AudioRecord from the microphone at 44100
 * Hz, stereo, 16-bit PCM, using the minimum buffer size for that format.
 */
package hik.pm.service.intercom.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class CheckAudioPermission {

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSize = 0;

    public static boolean hasRecordPermission() {
        bufferSize = 0;

        bufferSize = AudioRecord.getMinBufferSize(sampleRate,channelConfig,audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource,sampleRate,channelConfig,audioFormat,bufferSize);
        try{
            // An IllegalStateException here is only printed; the recording-state check below then
            // decides the result, returning false and releasing the recorder when recording did
            // not begin.
            audioRecord.startRecording();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }

        if(audioRecord.getRecordingState()!= AudioRecord.RECORDSTATE_RECORDING){
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

}
