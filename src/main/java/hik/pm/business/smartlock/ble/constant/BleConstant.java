/*
 * Holds constants for the Bluetooth module; its nested enum sorts devices into card reader, card
 * sender, door lock or other.
 */
package hik.pm.business.smartlock.ble.constant;

public class BleConstant {

    public enum BleDeviceType{
        /**
         * 蓝牙刷卡器
         */
        BLUETOOTH_CARD_READER,
        /**
         * 蓝牙发卡器
         */
        BLUETOOTH_CARD_SENDER,
        /**
         * 蓝牙门锁
         */
        BLUETOOTH_LOCK_L8,
        /**
         * 其它蓝牙设备
         */
        BLUETOOTH_OTHER
    }
}
