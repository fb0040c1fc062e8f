/*
 * On playback completion, cancels and clears the shared progress task so no more progress ticks
 * run. It then tells the listener, but only when both listener and message are set; playBusiness
 * must be assigned first.
 */
package hik.pm.service.ezviz.message.business.play;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    LeaveMsgMediaPlayBusiness playBusiness;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (playBusiness.progressTask != null) {
            playBusiness.progressTask.cancel();
            playBusiness.progressTask = null;
        }
        if (playBusiness.listener != null && playBusiness.leaveMessage != null) {
            playBusiness.listener.onPlayCompleted(playBusiness.leaveMessage);
        }
    }
}
