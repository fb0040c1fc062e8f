/*
 * Holds the serial number of a cloud device and the base URL for requests built on it. The base
 * URL is read from SCRequestConfig when the object is constructed, so setBaseUrl must run before
 * that.
 */
package hik.pm.service.corerequest.base;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.ezviz.device.model.DeviceModel;

/**
 * [异步请求各辅助类]/request
 */

public class SCRISAPIRequest {

    protected String serialNo;
    protected String baseUrl = SCRequestConfig.getInstance().getBaseUrl();

    public SCRISAPIRequest(EntityDevice _device) {
        this(_device.getEzvizDevice());
    }

    public SCRISAPIRequest(DeviceModel _deviceInfo) {
        serialNo =  _deviceInfo.getSerialNo();
    }

    /**
     * The serial under the name the Kotlin requests read (deviceSerial).
     */
    protected String getDeviceSerial() {
        return serialNo;
    }

}
