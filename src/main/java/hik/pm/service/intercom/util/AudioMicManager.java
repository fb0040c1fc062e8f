/*
 * Chooses where intercom audio plays: the phone speaker when no headset is attached, the headset
 * when a wired or Bluetooth one is. start sets the audio mode to normal, routes once, then
 * registers a receiver for headset plug and Bluetooth headset connection broadcasts so the route
 * follows later changes. stop unregisters it, turns the speakerphone back on and drops the audio
 * manager and context. Because stop clears the stored context, a caller must call getInstance with
 * a context again before the next start.
 */
package hik.pm.service.intercom.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

public class AudioMicManager {

    private AudioManager audioManager;
    private HeadsetReceiver headsetReceiver;
    private Context context;
    private int state = 0;
    private static AudioMicManager instance;

    private AudioMicManager(){}


    /**
     * The context passed here is kept only when none is stored, so on later calls the argument is
     * ignored until stop has cleared it.
     */
    public static AudioMicManager getInstance(Context context){
        if (instance == null){
            synchronized (AudioMicManager.class){
                instance = new AudioMicManager();
            }
        }
        if (instance.context == null){
            instance.context = context;
        }
        return instance;
    }

    public void start() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Logs the mode, microphone mute, music activity and speakerphone state before they are
        // changed.
        Log.d("AudioMicManager","1："+audioManager.getMode());

        Log.d("AudioMicManager","2："+audioManager.isMicrophoneMute());

        Log.d("AudioMicManager","3："+audioManager.isMusicActive());

        Log.d("AudioMicManager","4："+audioManager.isSpeakerphoneOn());

        audioManager.setMode(audioManager.MODE_NORMAL);

        updateAudioRoute();

        headsetReceiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * Each step checks for null, so calling stop before start only clears the fields; a failure to
     * unregister is printed, not thrown.
     */
    public void stop(){
        if (headsetReceiver != null) {
            try {
                context.unregisterReceiver(headsetReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
        }
        headsetReceiver = null;
        audioManager = null;
        context = null;
    }

    private void updateAudioRoute() {

        Log.d("AudioMicManager","当前已插入耳机：" + isHeadsetConnected());
        if (isHeadsetConnected()) {
            routeToHeadset();
        } else {
            routeToSpeaker();
        }
    }

    private void routeToHeadset() {
        Log.d("AudioMicManager","使用耳机对讲");
        audioManager.setSpeakerphoneOn(false);
    }

    private void routeToSpeaker() {
        Log.d("AudioMicManager","使用扬声器对讲");
        audioManager.setSpeakerphoneOn(true);

    }

    /**
     * On API 23 and later, lists output devices and returns true on the first wired headset, wired
     * headphones, Bluetooth SCO or A2DP device; older versions read the AudioManager's wired and
     * Bluetooth flags instead.
     */
    private boolean isHeadsetConnected() {
        if (Build.VERSION.SDK_INT >= 23) {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                final int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                        || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return true;
                }
            }
            return false;
        } else {
            return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() ||
                    audioManager.isBluetoothA2dpOn();
        }
    }

    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String aciton = intent.getAction();
            Log.d("AudioMicManager","onReceive："+aciton);
            switch (aciton) {
                case Intent.ACTION_HEADSET_PLUG:
                    updateAudioRoute();
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    // Reads the headset profile state from the default adapter rather than from
                    // the intent, and reroutes only on connected or disconnected, skipping the
                    // connecting and disconnecting states in between.
                    int state = BluetoothAdapter.getDefaultAdapter()
                            .getProfileConnectionState(BluetoothHeadset.HEADSET);
                    if ((BluetoothHeadset.STATE_CONNECTED == state) || (state == BluetoothHeadset.STATE_DISCONNECTED)){
                        updateAudioRoute();
                    }
                    break;
            }
        }
    }
}
