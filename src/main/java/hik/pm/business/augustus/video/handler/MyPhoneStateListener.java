/*
 * Reacts to call-state changes. When a call is answered it stops voice talk and any live playback
 * on the given window. When that call ends it clears the shared VoiceTalkParam.voiceTalkEnabled
 * flag. It keeps the previous state so the idle transition acts only after an off-hook state.
 */
package hik.pm.business.augustus.video.handler;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import hik.pm.business.augustus.video.controller.LiveViewController;
import hik.pm.widget.augustus.window.display.param.VoiceTalkParam;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

/**
 * 通话状态监听
 */
public class MyPhoneStateListener extends PhoneStateListener {
    /**
     * Starts idle and is updated only by the IDLE and OFFHOOK branches; RINGING leaves it
     * unchanged.
     */
    int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    private LiveViewController liveViewController;
    private IAugustusWindowProxy windowProxy;

    public MyPhoneStateListener(LiveViewController liveViewController, IAugustusWindowProxy activeWindow) {
        super();
        this.liveViewController = liveViewController;
        windowProxy = activeWindow;
    }
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://空闲中
                // Example: RINGING then IDLE leaves the flag untouched, while OFFHOOK then IDLE
                // sets it false.
                if (lastCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
                    VoiceTalkParam.voiceTalkEnabled = false;
                }
                lastCallState = TelephonyManager.CALL_STATE_IDLE;
                break;

            case TelephonyManager.CALL_STATE_RINGING://响铃

                break;

            case TelephonyManager.CALL_STATE_OFFHOOK://接通

                if (liveViewController != null) {
                    liveViewController.stopVoiceTalk(null);
                    VoiceTalkParam.voiceTalkEnabled = true;
                }

                // isPlaying is checked first so that stopPlay is sent only to the window passed at
                // construction when it is actually playing.
                if (windowProxy != null && windowProxy.getLivePlayController().isPlaying()){
                    windowProxy.getLivePlayController().stopPlay();
                }
                lastCallState = TelephonyManager.CALL_STATE_OFFHOOK;
                break;
        }
    }

}
