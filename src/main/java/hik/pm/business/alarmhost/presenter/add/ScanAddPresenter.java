/*
 * Checks the text read from a scanned code and extracts a device serial number from it.
 * checkScanResult splits the text with parseScanResult and checks the serial with isValidSerial.
 * It then either calls onSerialParsed and returns true, or shows the same error label in a toast
 * and returns false.
 */
package hik.pm.business.alarmhost.presenter.add;

import android.text.TextUtils;

import hik.pm.business.alarmhost.error.AlarmHostError;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ScanAddPresenter implements IScanAddContract.IPresenter {

    private IScanAddContract.IView view;

    public ScanAddPresenter(IScanAddContract.IView view) {
        this.view = CheckUtil.checkNotNull(view);
    }

    @Override
    public boolean checkScanResult(String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            view.showErrorToast(AlarmHostError.getInstance()
                    .buildErrorLabel(2));
            return false;
        }
        Map<String, String> serialMap = parseScanResult(scanResult);
        LogUtil.debug("ScanAddPresenter: scan result received");
        // parseScanResult returns an empty map rather than null, so an unusable scan is actually
        // caught by the serial check below.
        if (serialMap == null) {
            view.showErrorToast(AlarmHostError.getInstance()
                    .buildErrorLabel(2));
            return false;
        }
        String serialNo = serialMap.get("device_serial_no");
        String verifyCode = serialMap.get("device_verify_code");
        // A missing verify code is passed as an empty string; isValidSerial does not use the code.
        boolean isValidSerial = isValidSerial(serialNo, verifyCode == null ? "" : verifyCode);
        if (!isValidSerial) {
            view.showErrorToast(AlarmHostError.getInstance()
                    .buildErrorLabel(2));
            return false;
        }
        view.onSerialParsed(serialNo);
        return true;
    }

    /**
     * Parses the scan result into serial number, verify code and device type entries.
     *
     * @param scanResult the scan result
     * @return map with the keys "device_serial_no", "device_verify_code" and "deviec_type"
     */
    private Map<String, String> parseScanResult(String scanResult) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(scanResult)) return map;
        // Text without a carriage return is taken whole as the serial number.
        if (!scanResult.contains("\r")) {
            map.put("device_serial_no", scanResult);
        } else {
            // The text is split on carriage returns. Two parts are serial then code. Three or four
            // parts start with a prefix, so the serial is at index 1, the code at index 2 and,
            // with four parts, a type at index 3. Codes are upper-cased, and any other count
            // leaves the map empty. Example: "X\rABC123456\rabcd" gives serial ABC123456 and code
            // ABCD.
            String[] values = scanResult.split("\r");
            if (values.length == 3) {
                map.put("device_serial_no", values[1]);
                map.put("device_verify_code", values[2].toUpperCase());
            } else if (values.length == 4) { // Device serial no format[prefix \r serialNo \r verifyCode \r type]
                map.put("device_serial_no", values[1]);
                map.put("device_verify_code", values[2].toUpperCase());
                map.put("deviec_type", values[3]);
            } else if (values.length == 2) { // Device serial no format[serialNo \r verifyCode]
                map.put("device_serial_no", values[0]);
                map.put("device_verify_code", values[1].toUpperCase());
            }
        }
        return map;
    }

    private boolean isValidSerial(String serialNo, String verifyCode) {
        LogUtil.debug("设备序列号：" + serialNo);
        if (TextUtils.isEmpty(serialNo)) {
            return false;
        }

        // The serial must be exactly nine ASCII letters or digits. "AB1234567" passes, while
        // "AB12345678" (ten characters) or "AB-123456" fails.
        if (!serialNo.matches("[a-zA-Z0-9]+")) {
            return false;
        }

        if (serialNo.length() != 9) {
            return false;
        }

        return true;
    }
}
