/*
 * Read-only holder of a device number and a DEVICE or CHANNEL intercom type; without setters the
 * fields default to 0 and null.
 */
package hik.pm.service.intercom.param.p;

import hik.pm.service.intercom.util.IntercomComponentConstant;

public class LocalDeviceParam {

    private int deviceNumber;

    private IntercomComponentConstant.INTERCOM_TYPE type;

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public IntercomComponentConstant.INTERCOM_TYPE getType() {
        return type;
    }

}
