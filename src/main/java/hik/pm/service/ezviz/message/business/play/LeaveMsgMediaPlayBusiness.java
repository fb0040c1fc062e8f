/*
 * Process-wide playback state for leave messages: the single instance holds the MediaPlayer, the
 * current message, a listener and a progress task. PlayCompletionListener and ProgressTimerTask in
 * this package read and clear those package-private fields directly.
 */
package hik.pm.service.ezviz.message.business.play;

import android.media.MediaPlayer;

import hik.pm.service.ezviz.message.data.entity.LeaveMessage;

import java.util.Timer;
import java.util.TimerTask;

public class LeaveMsgMediaPlayBusiness {

    private static LeaveMsgMediaPlayBusiness sInstance;

    OnPlayListener listener;

    LeaveMessage leaveMessage;

    private boolean isPlaying;
    private MediaPlayer mediaPlayer;
    private Timer timer = new Timer();
    TimerTask progressTask;

    private LeaveMsgMediaPlayBusiness() {
    }

    public static synchronized LeaveMsgMediaPlayBusiness getInstance() {
        if (sInstance == null) {
            sInstance = new LeaveMsgMediaPlayBusiness();
        }
        return sInstance;
    }

    /**
     * Releases the player and cancels progress before clearing the message, so later timer and
     * completion callbacks find no message to report.
     */
    public synchronized void reset() {
        releasePlayer();
        this.leaveMessage = null;
        isPlaying = false;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * Returns 0 when there is no player, which ProgressTimerTask reports as 0 percent for any
     * positive duration.
     */
    final synchronized int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public interface OnPlayListener {
        void onPlayProgress(LeaveMessage leaveMessage, int progress);

        void onPlayCompleted(LeaveMessage leaveMessage);
    }
}
