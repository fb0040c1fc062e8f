/*
 * Base for detector requests over HCNet that passes the device to SCRHCNetRequest and adds a
 * helper to wrap a raw result in an SCRResponse.
 */
package hik.pm.service.corerequest.detector;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corerequest.base.SCRHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

public class DetectorHCNetBaseRequest extends SCRHCNetRequest {

    public DetectorHCNetBaseRequest(EntityDevice device) {
        super(device);
    }

    protected <T> SCRResponse<T> buildResponse(T response) {
        SCRResponse<T> scrResponse = new SCRResponse<>();
        // A null result means failure and leaves data unset, while any non-null value counts as
        // success, even an empty one.
        if (response == null) {
            scrResponse.setSuccess(false);
            return scrResponse;
        } else {
            scrResponse.setSuccess(true);
            scrResponse.setData(response);
            return scrResponse;
        }
    }
}
