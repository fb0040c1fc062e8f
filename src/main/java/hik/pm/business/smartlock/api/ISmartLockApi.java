/*
 * Contract for the smart-lock module's public surface. It covers setup through initRealm, adding
 * and removing listeners for lock updates, list changes, BLE device changes, Bluetooth door
 * opening and net-box configuration, lock list and alarm queries, unlocking, and opening the
 * module's screens. Callers work only with SmartLockEntity and the listener types of this package,
 * apart from the SmartLockStatus stream.
 */
package hik.pm.business.smartlock.api;

import android.content.Context;

import hik.pm.service.coredata.smartlock.entity.SmartLockStatus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface ISmartLockApi {
    void initRealm(Context context, int hCNetSDKId);

    void removeOnUpdateVisualIntercomListener(OnUpdateSmartLockListener visualIntercomListener);

    void setOnUpdateVisualIntercomListener(OnUpdateSmartLockListener visualIntercomListener);

    void removeActionListener(OnActionListener onActionListener);

    void removeBleDeviceChangeListener(OnBleDeviceChangeListener listener);

    void setOnBleDeviceChangeListener(OnBleDeviceChangeListener listener);

    void setOnActionListener(OnActionListener onActionListener);

    void removeBleOpenListener(OnBleOpenListener onBleOpenListener);

    void bluetoothLockOpenDoor(Context context,String serialNo,String ekvVerifyCode);

    boolean hasLocalBleLock();

    void setOnBleOpenListener(OnBleOpenListener onBleOpenListener);

    List<String> getBluetoothLockList();

    List<SmartLockEntity> getSmartLockList(String deviceSerial);

    void destroy();

    void bluetoothConfigNetBox(Context context,String serialNo);

    void setBluetoothConfigSuccessListener(OnBleConfigNetBoxListener listener);

    String deleteNetBox(ArrayList<String> newBoxSerialList);

    boolean isDoorbellLinkedBySmartLock(String deviceSerial);

    /**
     * Three overloads open the detail page: by serial with a link address, by serial alone, or
     * from a whole SmartLockEntity.
     */
    void startSmartLockDetailPage(Context context, String serial, String linkAddress);

    void startSmartLockDetailPage(Context context, String serial);

    void startSmartLockDetailPage(Context context, SmartLockEntity smartLock);

    ArrayList<String> initSmartLockList(Context context);

    void onDevicesUpdated();

    void getVisualIntercomAllLockList(final List<String> serialNoList);

    boolean isSmartLockAlarm(String deviceSerial);

    /**
     * The status arrives as an RxJava Observable, so nothing is fetched until the caller
     * subscribes.
     */
    Observable<SmartLockStatus> getSmartLockStatus(String deviceSerial, String linkAddress);

    String parseAlarm(Context context, String deviceSerial);

    void startAddBluetoothLockActivity(Context context);

    void getVisualIntercomLockList(String deviceSerial);

    boolean unlock(String deviceSerial, String linkAddress);

    void onUpdateVisualIntercomSmartLock(SmartLockEntity smartLock);

    void onDeleteVisualIntercomSmartLock(SmartLockEntity smartLock);
}
