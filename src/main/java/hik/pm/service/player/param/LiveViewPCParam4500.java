/*
 * Live-view param for local devices; it adds only a constructor that accepts local device and
 * channel types.
 */
package hik.pm.service.player.param;

import android.view.SurfaceHolder;

import hik.pm.service.player.param.p.LocalPCChannel;
import hik.pm.service.player.param.p.LocalPCDevice;

public class LiveViewPCParam4500 extends BasePCParam4500 {
    public LiveViewPCParam4500(SurfaceHolder surfaceHolder, LocalPCDevice device,
                               LocalPCChannel channel) {
        super(surfaceHolder, device, channel);
    }
}
