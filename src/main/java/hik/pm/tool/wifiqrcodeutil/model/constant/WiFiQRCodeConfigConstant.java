/*
 * Holds the encryption type labels used on screen and in QR text; each enum constant's ordinal
 * indexes the label at the same position.
 */
package hik.pm.tool.wifiqrcodeutil.model.constant;

/**
 * Wi-Fi配置工具
 * 1.定义公用常量数据
 */
public class WiFiQRCodeConfigConstant {

    /**
     * 密码类型：
     * 前端显示
     */
    public static final String[] encryptionTypeNames = {"WEP", "WPA/WPA2", "NONE"};

    /**
     * 密码类型：
     * 下标索引
     */
    public enum PASSWORD_ENCRYPTION_TYPE_INDEX {
        WEP,
        WPA,
        NONE;
    }
}
