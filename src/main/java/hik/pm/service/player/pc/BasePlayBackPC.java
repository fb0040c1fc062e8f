/*
 * Base for playback players: it feeds stream blocks to the Player singleton with retries and
 * converts the player's current system time into epoch milliseconds. The first header block opens
 * the player, then each further block is pushed with inputData, waiting while the player refuses
 * input; a STOP status ends both the feeding and any wait. The time query needs an open port and a
 * status other than STOP or START, and each failure path records lastError and returns -1.
 */
package hik.pm.service.player.pc;

import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.playersdk.extensions.PlayerSdkError;
import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.util.CTimer;
import hik.pm.service.player.util.PCCustomLog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.MediaPlayer.PlayM4.Player;

/**
 * 回放基类
 */
public abstract class BasePlayBackPC extends BasePC {
    protected CTimer.ITimerCallback timerCallback = null;
    /**
     * Stored by setOSDTimeListener; unlike the live-view base, playback keeps this listener.
     */
    protected OnOSDTimePCListener osdTimeListener = null;
    protected boolean initialized = false;
    /**
     * Reused by isPlayBackParam to turn the player's date fields into milliseconds in the default
     * time zone.
     */
    private Calendar c = new GregorianCalendar();
    /**
     * Out-parameter filled by getSystemTime and zeroed before each call.
     */
    private Player.MPSystemTime time1 = new Player.MPSystemTime();

    public BasePlayBackPC(BasePCParam param) {
        super(param);
    }

    @Override
    public void setOSDTimeListener(OnOSDTimePCListener listener) {
        osdTimeListener = listener;
    }

    @Override
    protected void writeStreamData(int iDataType, byte[] pDataBuffer, int iDataSize) {
        if (PlayStatus.STOP == playStatus) {
            return;
        }
        super.writeStreamData(iDataType, pDataBuffer, iDataSize);
        // 头数据且尚未打开播放端口时打开播放器
        if (1 == iDataType && -1 == playPort) {
            openPlayer(pDataBuffer, iDataSize);
            return;
        }
        // Any block other than the opening header needs an open port; without one it is logged and
        // dropped.
        if (playPort == -1) {
            PCCustomLog.error(BasePlayBackPC.class.getSimpleName(),
                    "playPort = -1, iDataType = " + iDataType);
            return;
        }
        // Header blocks arriving after a port is open also reach this loop and are fed like data.
        // A false inputData is retried every 10 ms up to 2000 times, so the caller can block for
        // about 20 seconds before the block is dropped; the STOP check on each pass ends the wait
        // early.
        for (int i = 0; i < 2000; ++i) {
            if (PlayStatus.STOP == playStatus) {
                return;
            }
            boolean res = Player.getInstance().inputData(playPort, pDataBuffer, iDataSize);
            if (res) {
                return;
            } else {
                try {
                    // An interrupt only prints its trace and the loop goes on to the next attempt.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the current playback position as epoch milliseconds, or -1 with lastError set.
     */
    protected long isPlayBackParam() {
        if (-1 != playPort && PlayStatus.STOP != playStatus && PlayStatus.START != playStatus) {
            // Zeroing first lets a year of 0 after a successful call show that the player filled
            // in no time.
            time1.year = 0;
            time1.month = 0;
            time1.day = 0;
            time1.hour = 0;
            time1.min = 0;
            time1.sec = 0;
            boolean bTime;
            bTime = Player.getInstance().getSystemTime(playPort, time1);
            if (!bTime) {
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                return -1;
            }
            int year = time1.year;
            int month = time1.month;
            int day = time1.day;
            int hour = time1.hour;
            int minute = time1.min;
            int second = time1.sec;
            if (0 == year) {
                int errorNo = Player.getInstance().getLastError(playPort);
                lastError = PlayerSdkError.getInstance().getErrorPair(errorNo);
                return -1;
            } else {
                // Calendar months are zero-based, so the player's month 1 becomes index 0;
                // milliseconds are cleared so the result falls on a whole second.
                c.set(year, month - 1, day, hour, minute, second);
                c.set(Calendar.MILLISECOND, 0);
                long currentStamp = c.getTimeInMillis();
                return currentStamp;
            }
        } else {
            // Error pair 1 is used whenever there is no open port or the status is STOP or START.
            lastError = PlayComponentError.getInstance().getErrorPair(1);
            return -1;
        }
    }

    /**
     * Seeking, scale mode and display scale all report false at this level.
     */
    @Override
    public boolean seekToTimeMillis(long offsetInMillis) {
        return false;
    }

    @Override
    public boolean setScaleMode(boolean isFillWindow, int layoutWidth, int layoutHeight) {
        return false;
    }

    @Override
    public boolean setDisplayScale(int widthScale, int heightScale) {
        return false;
    }
}
