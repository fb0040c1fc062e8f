/*
 * Bundles the device, channel and server parameters for a device-side intercom into one
 * IntercomComponentParam, fixed at construction and exposed only through getters.
 */
package hik.pm.service.intercom.param;

import hik.pm.service.intercom.param.p.EZVIZChannelParam;
import hik.pm.service.intercom.param.p.EZVIZDeviceParam;
import hik.pm.service.intercom.param.p.EZVIZServerParam;

public class EZVIZDeviceIntercomComponentParam extends IntercomComponentParam {
    private EZVIZDeviceParam deviceParam = null;
    private EZVIZChannelParam channelParam = null;
    private EZVIZServerParam serverParam = null;
    /**
     * The class has no setter for this private field, so isEnabled returns true for every
     * instance.
     */
    private boolean enabled = true;

    /**
     * Arguments are stored as given, null included; nothing is validated here.
     */
    public EZVIZDeviceIntercomComponentParam(EZVIZDeviceParam deviceParam, EZVIZChannelParam channelParam,
                                             EZVIZServerParam serverParam) {
        this.deviceParam = deviceParam;
        this.channelParam = channelParam;
        this.serverParam = serverParam;
    }

    public EZVIZDeviceParam getDeviceParam() {
        return this.deviceParam;
    }

    public EZVIZChannelParam getChannelParam() {
        return this.channelParam;
    }

    public EZVIZServerParam getServerParam() {
        return this.serverParam;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
