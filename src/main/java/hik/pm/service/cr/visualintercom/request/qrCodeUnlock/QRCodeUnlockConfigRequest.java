package hik.pm.service.cr.visualintercom.request.qrCodeUnlock;

import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.QRCodeUnlockConfig;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.base.SCRVisualIntercomHCNetBaseRequest;

public class QRCodeUnlockConfigRequest extends SCRVisualIntercomHCNetBaseRequest {
    public QRCodeUnlockConfigRequest(IndoorDevice device) {
        super(device);
    }

    /**
     * Fetches the QR-code unlock data. When the request succeeds, the data is always a
     * QRCodeUnlockConfig object. Its fields are filled only when the reply holds all four values,
     * because the parse result is not checked.
     */
    public SCRResponse<QRCodeUnlockConfig> getSignalMap() {
        String url = "GET /ISAPI/VideoIntercom/QRCodeInfo\r\n";
        SCRResponse<String> response = super.requestXml(url);
        SCRResponse<QRCodeUnlockConfig> result = convertResponse(response);
        if (result.isSuccess()) {
            QRCodeUnlockConfig qrCodeUnlock = new QRCodeUnlockConfig();
            QRCodeUnlockConfigXmlParse.parseQRCodeUnlock(response.getData(), qrCodeUnlock);
            result.setData(qrCodeUnlock);
        }
        return result;
    }
}
