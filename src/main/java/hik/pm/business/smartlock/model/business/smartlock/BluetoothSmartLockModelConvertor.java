package hik.pm.business.smartlock.model.business.smartlock;

/**
 * 蓝牙门锁的业务类数据模型转换。
 */
public class BluetoothSmartLockModelConvertor {
}
