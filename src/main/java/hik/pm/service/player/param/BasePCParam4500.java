/*
 * Narrows the base param to local devices. getDevice and getChannel return the same stored objects
 * cast to LocalPCDevice and LocalPCChannel.
 */
package hik.pm.service.player.param;

import android.view.SurfaceHolder;

import hik.pm.service.player.param.p.BasePCChannel;
import hik.pm.service.player.param.p.BasePCDevice;
import hik.pm.service.player.param.p.LocalPCChannel;
import hik.pm.service.player.param.p.LocalPCDevice;
import hik.pm.service.player.pc.IPlayComponent;

public class BasePCParam4500 extends BasePCParam {
    private IPlayComponent.OnHeatDataPCListener heatDataListener = null;

    public BasePCParam4500(SurfaceHolder surfaceHolder, BasePCDevice device,
                           BasePCChannel channel) {
        // The constructor accepts any BasePCDevice and BasePCChannel, but the getters require
        // local types. Other non-null types make them throw ClassCastException.
        super(surfaceHolder, device, channel);
    }

    public LocalPCDevice getLocalDevice() {
        // super.getDevice reaches the stored field; calling getDevice here would recurse into the
        // override.
        return (LocalPCDevice) super.getDevice();
    }

    @Override
    public BasePCDevice getDevice() {
        return getLocalDevice();
    }

    public LocalPCChannel getLocalChannel() {
        return (LocalPCChannel) super.getChannel();
    }

    @Override
    public BasePCChannel getChannel() {
        return getLocalChannel();
    }
}
