package hik.pm.service.intercom.param;

import hik.pm.service.intercom.param.p.LocalChannelParam;
import hik.pm.service.intercom.param.p.LocalDeviceParam;

/**
 * Parameters for an intercom on a locally connected device. The fields are assigned by the
 * caller through the setters.
 */
public class LocalDeviceIntercomComponentParam extends IntercomComponentParam {

    private LocalDeviceParam localDeviceParam;

    private LocalChannelParam localChannelParam;

    public LocalDeviceParam getLocalDeviceParam() {
        return localDeviceParam;
    }

    public void setLocalDeviceParam(LocalDeviceParam localDeviceParam) {
        this.localDeviceParam = localDeviceParam;
    }

    public void setLocalChannelParam(LocalChannelParam localChannelParam) {
        this.localChannelParam = localChannelParam;
    }

    public LocalChannelParam getLocalChannelParam() {
        return localChannelParam;
    }
}
