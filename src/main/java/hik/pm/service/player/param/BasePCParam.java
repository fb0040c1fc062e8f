/*
 * Holds the surface, device and channel that one playback session uses, all fixed at construction,
 * plus a playing flag that callers set and read. Subclasses narrow the device and channel types
 * through overridden getters.
 */
package hik.pm.service.player.param;

import android.view.SurfaceHolder;

import hik.pm.service.player.param.p.BasePCChannel;
import hik.pm.service.player.param.p.BasePCDevice;

/**
 * <p>Description: 播放参数基类，内部保存设备、通道等信息</p>
 */

public class BasePCParam {
    private SurfaceHolder surfaceHolder = null;

    private BasePCDevice device = null;

    private BasePCChannel channel = null;

    private String filePath = null;

    private boolean playing = false;

    public BasePCParam(SurfaceHolder surfaceHolder, BasePCDevice device,
                       BasePCChannel channel) {
        // References are stored as passed, without copies or null checks, so a null argument comes
        // back unchanged from its getter.
        this.surfaceHolder = surfaceHolder;
        this.device = device;
        this.channel = channel;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public BasePCDevice getDevice() {
        return device;
    }

    public BasePCChannel getChannel() {
        return channel;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
