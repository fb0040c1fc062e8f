/*
 * Stops an EZVIZ live view: first detaches the video window from the player's port, then calls
 * stop2. On success it reports the stop through stopAutoPlay and removes the player's transpond
 * callback from the timer; otherwise it logs a debug line.
 */
package hik.pm.service.player.pc;

import android.view.SurfaceHolder;

import hik.pm.service.player.util.PCCustomLog;

import org.MediaPlayer.PlayM4.Player;

class StopPlayRunnable implements Runnable {

    LiveViewPCEZVIZ player;

    @Override
    public void run() {
        if (!Player.getInstance().setVideoWindow(player.playPort, 0, (SurfaceHolder) null)) {
            PCCustomLog.error("LiveViewPCEZVIZ", "player release video window failed!");
        }
        if (player.stop2()) {
            player.stopAutoPlay();
            EzvizTranspondTimer.getInstance().removeCallback(player.transpondCallback);
        } else {
            PCCustomLog.debug("LiveViewPCEZVIZ", "Stop 失败");
        }
    }
}
