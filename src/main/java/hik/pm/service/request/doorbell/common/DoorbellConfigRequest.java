/*
 * Sends an app key code to a doorbell as a hand-built ISAPI PUT to AppKeyConfiguration through the
 * inherited requestXmlWithBody, and reports only whether the call succeeded.
 */
package hik.pm.service.request.doorbell.common;

import hik.pm.service.corerequest.base.SCRHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.doorbell.entity.Doorbell;

/**
 * 可视对讲设备公共配置请求接口类
 */

public class DoorbellConfigRequest extends SCRHCNetRequest implements IDoorbellConfigRequest {

    public DoorbellConfigRequest(Doorbell device) {
        super(device);
    }

    @Override
    public SCRResponse getRemoteControls(String appKeyCode) {
        SCRResponse scrResponse = new SCRResponse();
        StringBuilder httpUri = new StringBuilder();
        httpUri.append("PUT /ISAPI/VideoIntercom/AppKeyConfiguration\r\n");
        StringBuilder requestBody = new StringBuilder();
        requestBody.append("<AppKeyConfiguration version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n");
        // appKeyCode is put into the XML text exactly as given; a null value becomes the text
        // null.
        requestBody.append("<appKeyCode>" + appKeyCode + "</appKeyCode>\r\n");
        requestBody.append("</AppKeyConfiguration>\r\n");
        // Only the success flag is copied into the fresh SCRResponse, and any other data in the
        // request result is dropped.
        scrResponse.setSuccess(requestXmlWithBody(httpUri.toString(), requestBody.toString()).isSuccess());
        return scrResponse;
    }
}
