package hik.pm.service.intercom.param;

import hik.pm.service.intercom.param.p.LocalChannelParam;
import hik.pm.service.intercom.param.p.LocalDeviceParam;

/**
 * Parameters for an intercom on a locally connected device. The fields are only read in this
 * class, never assigned.
 */
public class LocalDeviceIntercomComponentParam extends IntercomComponentParam {

    private LocalDeviceParam localDeviceParam;

    private LocalChannelParam localChannelParam;

    public LocalDeviceParam getLocalDeviceParam() {
        return localDeviceParam;
    }

    public LocalChannelParam getLocalChannelParam() {
        return localChannelParam;
    }
}
