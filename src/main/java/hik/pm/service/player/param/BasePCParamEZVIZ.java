/*
 * Narrows the base param to EZVIZ devices and channels and adds the EZVIZ server the session uses.
 */
package hik.pm.service.player.param;

import android.view.SurfaceHolder;

import hik.pm.service.player.param.p.BasePCChannel;
import hik.pm.service.player.param.p.BasePCDevice;
import hik.pm.service.player.param.p.EZVIZPCChannel;
import hik.pm.service.player.param.p.EZVIZPCDevice;
import hik.pm.service.player.param.p.EZVIZPCServer;

public class BasePCParamEZVIZ extends BasePCParam {
    private EZVIZPCServer server = null;

    private boolean enabled = true;

    public BasePCParamEZVIZ(SurfaceHolder surfaceHolder, EZVIZPCDevice device,
                            EZVIZPCChannel channel, EZVIZPCServer server) {
        // Because the constructor only accepts EZVIZ types, the casts in the getters cannot fail;
        // a null device or channel simply stays null.
        super(surfaceHolder, device, channel);
        this.server = server;
    }

    public EZVIZPCDevice getEZVIZDevice() {
        // super.getDevice is required here; calling the overridden getDevice would recurse back
        // into this method.
        return (EZVIZPCDevice) super.getDevice();
    }

    @Override
    public BasePCDevice getDevice() {
        return getEZVIZDevice();
    }

    public EZVIZPCChannel getEZVIZChannel() {
        return (EZVIZPCChannel) super.getChannel();
    }

    @Override
    public BasePCChannel getChannel() {
        return getEZVIZChannel();
    }

    public EZVIZPCServer getServer() {
        return server;
    }
}
