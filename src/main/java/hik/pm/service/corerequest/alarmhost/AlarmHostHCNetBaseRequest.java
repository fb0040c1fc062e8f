/*
 * Base for alarm-host requests over the HCNet channel. It keeps the device as an AlarmHostDevice,
 * wraps results into an SCRResponse whose success depends on whether data is present, and passes
 * non-empty XML response bodies to the XmlParser status checks.
 */
package hik.pm.service.corerequest.alarmhost;

import android.text.TextUtils;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.corerequest.alarmhost.host.XmlParser;
import hik.pm.service.corerequest.base.SCRHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

public class AlarmHostHCNetBaseRequest extends SCRHCNetRequest {
    protected AlarmHostDevice alarmHostDevice = null;

    public AlarmHostHCNetBaseRequest(EntityDevice entityDevice) {
        super(entityDevice);
        try {
            // If the device is not an AlarmHostDevice, the ClassCastException is only printed and
            // alarmHostDevice stays null.
            alarmHostDevice = (AlarmHostDevice) entityDevice;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将数据封装为响应结果，数据为空时标记为失败
     *
     * @param data 返回的数据
     * @return 封装的数据
     */
    protected <T> SCRResponse<T> wrapResponse(T data) {
        SCRResponse<T> response = new SCRResponse<>();
        // A null result gives a failed response with no data. Any non-null value, even an empty
        // string, counts as success.
        if (data == null) {
            response.setSuccess(false);
        } else {
            response.setSuccess(true);
            response.setData(data);
        }
        return response;
    }

    protected void parseStatusXml(SCRResponse<String> response) {
        // A null response, or null or empty data, is skipped without calling the parser.
        if (response == null) {
            return;
        }
        String xmlData = response.getData();
        if (!TextUtils.isEmpty(xmlData)) {
            XmlParser.handleStatusError(xmlData);
        }
    }

    protected void parseDataXml(SCRResponse<String> response) {
        // Uses the same skip rule as parseStatusXml but sends the XML to the response-status
        // handler.
        if (response == null) {
            return;
        }
        String dataXml = response.getData();
        if (!TextUtils.isEmpty(dataXml)) {
            XmlParser.handleResponseStatus(dataXml);
        }
    }
}
