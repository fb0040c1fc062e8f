/*
 * Turns scanned text into a device serial. parseScanResult splits the text on carriage returns
 * into a serial and a verify code, and isValidSerialAndCode checks the serial. handleScanResult
 * then either shows the serial on the view and returns true, or shows an error toast and returns
 * false.
 */
package hik.pm.business.isapialarmhost.presenter.add;

import android.text.TextUtils;

import hik.pm.business.isapialarmhost.error.AlarmHostError;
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
    public boolean handleScanResult(String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            view.showErrorToast(AlarmHostError.getInstance().buildErrorLabel(2));
            return false;
        }
        Map<String, String> map = parseScanResult(scanResult);
        LogUtil.debug("ScanAddPresenter: " + map.get("device_serial_no"));
        if (map == null) {
            view.showErrorToast(AlarmHostError.getInstance().buildErrorLabel(2));
            return false;
        }

        String deviceSerialNo = map.get("device_serial_no");
        String verifyCode = map.get("device_verify_code");
        // Scans without a carriage return carry no verify code, so it defaults to an empty string.
        verifyCode = null == verifyCode ? "" : verifyCode;
        boolean isValid = isValidSerialAndCode(deviceSerialNo, verifyCode);
        if (!isValid) {
            view.showErrorToast(AlarmHostError.getInstance().buildErrorLabel(2));
            return false;
        } else {
            view.showDeviceSerial(deviceSerialNo);
            return true;
        }
    }

    /**
     * Splits on carriage returns and picks fields by part count. The text ID, ABC123456 and abcdef
     * joined by carriage returns gives three parts: serial ABC123456 and code ABCDEF. Four parts
     * also store the fourth part as a type. Two parts use the first part as the serial and the
     * second as the code. Any other count leaves the map empty, so the serial is null and
     * validation fails. Text with no carriage return becomes the serial whole.
     */
    private Map<String, String> parseScanResult(String msg) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(msg)) return map;
        if (msg.contains("\r")) {
            // String.split drops trailing empty strings, so a text ending in a carriage return
            // yields one part fewer than its separator count suggests.
            String[] temp = msg.split("\r");
            if (temp.length == 3) {
                map.put("device_serial_no", temp[1]);
                map.put("device_verify_code", (temp[2]).toUpperCase());
            } else if (temp.length == 4) {
                map.put("device_serial_no", temp[1]);
                map.put("device_verify_code", (temp[2]).toUpperCase());
                map.put("deviec_type", temp[3]);
            } else if (temp.length == 2) {
                map.put("device_serial_no", temp[0]);
                map.put("device_verify_code", (temp[1]).toUpperCase());
            }
        } else {
            map.put("device_serial_no", msg);
        }
        return map;
    }

    /**
     * Accepts only a serial of exactly nine ASCII letters or digits, so ABC123456 passes while
     * ABC12345 and ABC-12345 fail. The verify code is never checked here.
     */
    private boolean isValidSerialAndCode(String serialNo, String verifyCode) {
        // The serial is logged as is, while the verify code is masked.
        LogUtil.debug("设备序列号：" + serialNo + " 验证码：***");
        if ((TextUtils.isEmpty(serialNo) ||
                !serialNo.matches("[a-zA-Z0-9]+") ||
                serialNo.length() != 9)) {
            return false;
        }
        return true;
    }
}
