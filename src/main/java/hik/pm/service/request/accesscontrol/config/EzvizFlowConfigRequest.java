/*
 * Sends two configuration PUT requests to an access-control device, each with an XML body, and
 * reduces the reply to a success flag in an empty response. One method sets the uploaded event
 * type to key events. The other sends a caller-supplied key code string and rejects an empty one
 * before any request is made.
 */
package hik.pm.service.request.accesscontrol.config;

import android.text.TextUtils;

import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.request.accesscontrol.common.base.AccessControlHCNetBaseRequest;
import hik.pm.service.request.accesscontrol.common.error.AccessControlError;

public class EzvizFlowConfigRequest extends AccessControlHCNetBaseRequest implements IEzvizFlowConfigRequest {
    public EzvizFlowConfigRequest(AccessControlDevice device) {
        super(device);
    }

    /**
     * Only the success flag is copied into the returned response; the reply data is dropped.
     */
    public SCRResponse getSignalMap() {
        SCRResponse<Void> response = new SCRResponse<>();

        String url = "PUT /ISAPI/AccessControl/EzvizUploadEventCfg\r\n";
        String body = "<EzvizUploadEventCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n" +
                "<eventType>keyEvent</eventType>\r\n" +
                "</EzvizUploadEventCfg>\r\n";
        SCRResponse scrResponse = requestXmlWithBody(url, body);
        response.setSuccess(scrResponse.isSuccess());
        return response;
    }

    public SCRResponse getRemoteControls(String controls) {
        SCRResponse<Void> response = new SCRResponse<>();
        if (TextUtils.isEmpty(controls)) {
            // Error code 1 is passed to the error singleton and the request is skipped. A null or
            // empty string therefore returns a failed response without contacting the device.
            AccessControlError.getInstance().getErrorPair(1);
            response.setSuccess(false);
            return response;
        }

        String url = "PUT /ISAPI/VideoIntercom/AppKeyConfiguration\r\n";
        // controls is inserted as written between the appKeyCode tags.
        String body = "<AppKeyConfiguration version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n" +
                "<appKeyCode>" + controls + "</appKeyCode>\r\n" +
                "</AppKeyConfiguration>\r\n";
        SCRResponse scrResponse = requestXmlWithBody(url, body);
        response.setSuccess(scrResponse.isSuccess());
        return response;
    }
}
