/*
 * Carries one door-opening record: the user name, a time value, the unlock method and whether it
 * succeeded. parseDoorEvent fills those four fields from a 16-byte frame. The lock id and operator
 * fields only have setters and are not set by that parser.
 */
package hik.pm.business.smartlock.ble.blelock.entity;

public class BluetoothLockDoorEvent {
    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    private String lockId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private boolean success;

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 事件用户名
     */
    private String userName;

    /**
     * Raw value from bytes 8..11 of the event frame, stored without any unit conversion.
     */
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    private EventType eventType;

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    private String operatorName;
    private String operatorCode;

    /**
     * Constant order is the wire code, because parseDoorEvent uses byte 12 as the ordinal: 0 is
     * FINGERPRINT, 5 is KEY and 17 is REMOTE. Inserting or reordering constants changes how
     * existing frames decode.
     */
    public static enum EventType {
        FINGERPRINT,     //指纹开门
        PASSWORD,      //密码开门
        CARD,            //卡开门
        CENTER,            //中心开门
        APP,        //APP开门
        KEY,      //钥匙开门
        REMOTE_CONTROL,  //遥控器开门
        TEMPORARY_PASSWORD,  //临时密码开门
        FINGERPRINT_AND_PASSWORD,   // 指纹+密码开门
        CARD_AND_PASSWORD,  // 卡+密码开门
        DOUBLE_FINGERPRINT,  //双重指纹开门
        ATHJ_PWD_AND_FINGER, //防劫持指纹+密码开门
        ATHJ_FINGER_AND_PWD, // 防劫持密码+指纹开门
        ATHJ_FINGER_AND_ATHJ_PWD, //防劫持指纹+防劫持密码开门
        DOUBLE_ANTIHIJACKING_FINGER, // 双重防劫持指纹开门
        ATHJ_PWD_AND_CARD,  //防劫持密码+卡开门
        BLUETOOTH,//蓝牙开门
        REMOTE;//遥控器开门

    }
}
