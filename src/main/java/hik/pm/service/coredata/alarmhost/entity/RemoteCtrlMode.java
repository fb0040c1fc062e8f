/*
 * Plain Jackson bean for a remote control's working mode and the wireless receiver and keypad
 * addresses it relays through. Unknown JSON keys are skipped.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 绑定报警控制器
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteCtrlMode {

    /**
     * 工作模式
     */
    private String mode;
    /**
     * 中继无线接收地址
     */
    private int wirelessRecvAddress;
    /**
     * 中继键盘地址
     */
    private int keypadAddress;

    /**
     * mode stays null and both addresses stay 0 when the JSON lacks those keys.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getWirelessRecvAddress() {
        return wirelessRecvAddress;
    }

    public void setWirelessRecvAddress(int wirelessRecvAddress) {
        this.wirelessRecvAddress = wirelessRecvAddress;
    }

    public int getKeypadAddress() {
        return keypadAddress;
    }

    public void setKeypadAddress(int keypadAddress) {
        this.keypadAddress = keypadAddress;
    }
}
