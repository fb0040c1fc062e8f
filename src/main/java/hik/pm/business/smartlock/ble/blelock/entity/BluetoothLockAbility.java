/*
 * Holds which unlock methods a lock reports, one int flag per method, which parseAbility sets to 0
 * or 1. Fingerprint and password have setters but no getters, so only the card, remote and
 * bluetooth flags can be read back from an instance.
 */
package hik.pm.business.smartlock.ble.blelock.entity;

/***
 * 蓝牙门锁能力
 */
public class BluetoothLockAbility {

    //是否支持指纹
    private int fingerprint;

    //是否支持密码
    private int password;

    //是否支持卡
    private int card;

    //是否支持遥控器
    private int remote;

    //是否支持蓝牙
    private int bluetooth;

    public void setFingerprint(int fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public int getCard() {
        return card;
    }

    public void setCard(int card) {
        this.card = card;
    }

    public int getRemote() {
        return remote;
    }

    public void setRemote(int remote) {
        this.remote = remote;
    }

    public int getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(int bluetooth) {
        this.bluetooth = bluetooth;
    }
}
