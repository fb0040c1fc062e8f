/*
 * Timer task that reports playback progress as a whole percent and skips runs that have no message
 * or no listener; a position of 1500 ms with duration 3000 gives 50.
 */
package hik.pm.service.ezviz.message.business.play;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    int duration;
    LeaveMsgMediaPlayBusiness playBusiness;

    @Override
    public void run() {
        if (playBusiness.leaveMessage != null && playBusiness.listener != null) {
            playBusiness.listener.onPlayProgress(playBusiness.leaveMessage, (int) ((float) playBusiness.getCurrentPosition() / duration * 100));
        }
    }
}
