/*
 * Base for live-stream players: it creates a PTZ component on construction and turns incoming
 * stream blocks into player input. Pause, resume and seeking report false and the OSD-time,
 * end-play and playback-exception listeners are ignored.
 */
package hik.pm.service.player.pc;

import org.MediaPlayer.PlayM4.Player;

import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.ptz.IPTZComponent;
import hik.pm.service.player.ptz.PTZComponent;

/**
 * 直播基类
 */
public abstract class BaseLiveViewPC extends BasePC {
    /**
     * Set in the constructor, so it is non-null for subclasses unless they reassign it.
     */
    protected IPTZComponent ptzComponent = null;

    public BaseLiveViewPC(BasePCParam param) {
        super(param);
        ptzComponent = new PTZComponent();
    }

    @Override
    public synchronized void setOSDTimeListener(OnOSDTimePCListener listener) {
    }

    @Override
    public synchronized void setOnEndPlayListener(OnEndPlayPCListener listener) {
    }

    @Override
    public synchronized boolean pause3() {
        return false;
    }

    @Override
    public synchronized boolean resume() {
        return false;
    }

    @Override
    public synchronized boolean seekToTimeMillis(long offsetInMillis) {
        return false;
    }

    @Override
    public void setPlayBackExceptionListener(PlayBackExceptionPCListener listener) {

    }

    /**
     * The header block opens the player; every later block is fed to it. Blocks are dropped once
     * stopped or before a header has opened a port.
     */
    @Override
    protected void writeStreamData(int iDataType, byte[] pDataBuffer, int iDataSize) {
        if (PlayStatus.STOP == playStatus) {
            return;
        }
        super.writeStreamData(iDataType, pDataBuffer, iDataSize);
        // A header arriving after a port is already open is neither reopened nor fed to the
        // player.
        if (1 == iDataType) {
            if (-1 == playPort) {
                openPlayer(pDataBuffer, iDataSize);
            }
            return;
        }
        // Each data block gets a single inputData call with no retry; blocks before the first
        // header are dropped without logging.
        if (-1 != playPort) {
            Player.getInstance().inputData(playPort, pDataBuffer, iDataSize);
        }
    }
}
