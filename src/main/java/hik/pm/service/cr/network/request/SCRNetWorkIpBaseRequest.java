/*
 * Base for device IP requests that logs in before doing its work and records a failed login on the
 * shared response.
 */
package hik.pm.service.cr.network.request;

import com.hikvision.netsdk.HCNetSDK;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corerequest.base.SCRIpRequest;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;

public abstract class SCRNetWorkIpBaseRequest extends SCRIpRequest {

    public SCRNetWorkIpBaseRequest(EntityDevice device) {
        super(device);
    }

    public boolean handleResult(SCRResponse response) {
        boolean loginDevice = loginDevice();
        if(!loginDevice) {
            // Reads the SDK's last error right after the failed login, before any other SDK call
            // can overwrite it.
            int loginErrorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(loginErrorCode);
            response.setSuccess(false);
        }
        return loginDevice;
    }
}
