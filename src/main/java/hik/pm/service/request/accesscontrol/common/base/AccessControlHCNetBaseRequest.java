/*
 * Base class for access-control requests sent over the device connection. It keeps the device for
 * subclasses and gives them toResponse to wrap a value as a success or failure response. It also
 * overrides requestXmlWithBodyJna so that any failed reply carrying a message is passed to
 * ResponseStatusChecker.
 */
package hik.pm.service.request.accesscontrol.common.base;

import android.text.TextUtils;

import hik.pm.service.corerequest.base.SCRHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;

public class AccessControlHCNetBaseRequest extends SCRHCNetRequest {
    /**
     * This is the same object passed to the parent constructor, kept here with its access-control
     * type for subclasses.
     */
    protected AccessControlDevice device;

    public AccessControlHCNetBaseRequest(AccessControlDevice device) {
        super(device);
        this.device = device;
    }

    /**
     * A null value gives a failed response with no data. Any other value, even an empty list,
     * gives success carrying that value.
     */
    protected <T> SCRResponse<T> toResponse(T data) {
        SCRResponse<T> response = new SCRResponse<>();
        if (data == null) {
            response.setSuccess(false);
        } else {
            response.setSuccess(true);
            response.setData(data);
        }
        return response;
    }

    @Override
    protected SCRResponse<String> requestXmlWithBodyJna(String url, String body) {
        SCRResponse<String> response = super.requestXmlWithBodyJna(url, body);
        boolean isSuccess = response.isSuccess();
        String message = response.getData();
        // The checker's boolean result is not used, so the response is returned unchanged either
        // way.
        if (!isSuccess && !TextUtils.isEmpty(message)) {
            //check status
            ResponseStatusChecker.checkStatus(message);
        }
        return response;
    }
}
