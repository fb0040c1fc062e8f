/*
 * Builds a Wi-Fi join QR code: the type label, escaped SSID and escaped password are joined into a
 * WIFI: text, which QrCodeUtils draws as a bitmap of the asked size. One shared instance is
 * created lazily under the class lock.
 */
package hik.pm.tool.wifiqrcodeutil.model.business;

import android.graphics.Bitmap;

import hik.pm.tool.qrcode.QrCodeUtils;
import hik.pm.tool.wifiqrcodeutil.model.constant.WiFiQRCodeConfigConstant;
import hik.pm.tool.wifiqrcodeutil.model.entity.WiFi;

public class WiFiConfigBusiness {

    private static WiFiConfigBusiness instance;

    public static synchronized WiFiConfigBusiness getInstance() {
        if (instance == null) {
            instance = new WiFiConfigBusiness();
        }
        return instance;
    }

    public Bitmap createQrCode(WiFi wifi, int width, int height) {
        // A zero width or height gives null without drawing.
        if (width == 0 || height == 0) {
            return null;
        }

        // For example, type NONE, SSID Home and an empty password give WIFI:T:NONE;S:Home;P:;;
        return QrCodeUtils.createQrCodeBitmap("WIFI:T:"
                + WiFiQRCodeConfigConstant.encryptionTypeNames[wifi.getEncryptionType()]
                + ";S:"
                + escape(wifi.getSsid())
                + ";P:"
                + escape(wifi.getPassword())
                + ";;", width, height, null);
    }

    /**
     * Puts a backslash before each backslash, semicolon, comma, colon or double quote, so a;b
     * becomes a\;b; null is returned as null.
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ("\\;,:\"".indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

}
