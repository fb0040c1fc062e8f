/*
 * Live-view param for EZVIZ devices; it adds only a constructor that takes the EZVIZ device,
 * channel and server.
 */
package hik.pm.service.player.param;

import android.view.SurfaceHolder;

import hik.pm.service.player.param.p.EZVIZPCChannel;
import hik.pm.service.player.param.p.EZVIZPCDevice;
import hik.pm.service.player.param.p.EZVIZPCServer;

public class LiveViewPCParamEZVIZ extends BasePCParamEZVIZ {
    public LiveViewPCParamEZVIZ(SurfaceHolder surfaceHolder, EZVIZPCDevice device,
                                EZVIZPCChannel channel, EZVIZPCServer server) {
        super(surfaceHolder, device, channel, server);
    }
}
