/*
 * Drives a Bluetooth smart lock through the inherited writeData channel. Each operation encodes
 * its arguments with LockDataStructor, writes them under a fixed number, and adapts the
 * DeviceResponse in an anonymous BleCallback that parses the payload for the caller; a failed
 * parse on the read methods becomes SmartLockError 2. User and door-event reads send the next
 * query from inside the response callback and keep their position in instance fields, so every
 * caller of one instance shares those fields. Add-user and association progress is polled by
 * re-sending while the lock reports an in-progress code. Scanning accepts only L8 lock
 * advertisements.
 */
package hik.pm.business.smartlock.ble.blelock;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.ble.blelock.callback.DoorEventCallback;
import hik.pm.business.smartlock.ble.blelock.callback.LockUserInfoCallback;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockAbility;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockDoorEvent;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockUserInfo;
import hik.pm.business.smartlock.ble.blelock.util.LockDataStructor;
import hik.pm.business.smartlock.ble.callback.AddUserInfoCallback;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.callback.IConnectOpenListener;
import hik.pm.business.smartlock.ble.callback.ScanCallback;
import hik.pm.business.smartlock.ble.constant.BleConstant;
import hik.pm.business.smartlock.ble.core.IScanFilter;
import hik.pm.business.smartlock.ble.core.task.ConnectOpenTask;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.ble.entity.ConnectAuthParam;
import hik.pm.business.smartlock.ble.entity.ConnectOpenResult;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.entrancecard.support.ScanRecordCompat;
import hik.pm.business.smartlock.ble.error.BleError;
import hik.pm.business.smartlock.ble.util.DataEncapsulater;
import hik.pm.business.smartlock.error.SmartLockError;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.coredata.smartlock.entity.TimeSegment;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;
import hik.pm.service.coredata.smartlock.entity.VoicePromptCfg;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

public class BleLockManager extends BleManager {

    // Paging state while reading the lock's user list
    int userIndex = 0;

    /**
     * Decremented once per user-record response. When a record whose isEnabled is false arrives
     * and this count has reached 0, the read ends with onSuccess(true); starting from 20, that
     * happens on the twentieth response.
     */
    int remainingUserCount = 20;

    /**
     * Holds the current user-read handler so the chained queryUserInfo calls reuse one instance.
     * Each getUserInfo call replaces it.
     */
    BleCallback<DeviceResponse> userInfoCallback = null;

    // Paging state while reading the lock's door events
    int doorEventIndex = 0;

    /**
     * Holds the door-event handler so queryDoorEvents can be issued again with it. Each
     * getDoorEvents call replaces it.
     */
    BleCallback<DeviceResponse> doorEventCallback = null;

    /** The connect-and-open task now running; null when none runs. */
    private ConnectOpenTask openTask;

    public BleLockManager(Context context) {
        super(context);
    }

    /**
     * Connects to the lock, authenticates and opens it on a task thread. finishTask runs on both
     * paths. A failed result reports its code to BleError before onClosed. On error the listener
     * is not told.
     */
    public void connectOpen(ConnectAuthParam param, final IConnectOpenListener openListener) {
        // Stored before the task starts. A second connectOpen overwrites it while the first task
        // may still be running.
        openTask = new ConnectOpenTask();
        TaskHandler.getInstance().executeAsync(openTask, param, new BaseTask.TaskCallback<ConnectOpenResult, ErrorPair>() {
            @Override
            public void onSuccess(ConnectOpenResult data) {
                // Both outcomes of the lock arrive through onSuccess; only a failure of the task
                // itself goes to onError.
                if (data.isSuccess()) {
                    openListener.onOpened();
                } else {
                    BleError.getInstance().getErrorPair(data.getErrorCode());
                    openListener.onClosed();
                }
                // Cleared only after the listener has been told, so openTask is still non-null
                // while onOpened or onClosed runs.
                finishTask();
            }

            @Override
            public void onError(ErrorPair base) {
                finishTask();
            }
        });
    }

    /**
     * Only drops the reference; it does nothing to a task that is still running.
     */
    void finishTask() {
        openTask = null;
    }

    /**
     * Starts a scan whose filter keeps only L8 lock advertisements and fills in the address and
     * names from the BluetoothDevice. scanMode goes to startScan unchanged.
     */
    public void scanBleLock(ScanCallback callback, int scanMode) {
        startScan(callback, new IScanFilter() {

            // Overwritten by every result checked, rejected ones included, so getBleDevice is only
            // meaningful right after matches returns true.
            private BleDevice bleDevice;

            @Override
            public boolean matches(BluetoothDevice device, ScanRecordCompat scanRecord) {
                SparseArray<byte[]> array = scanRecord.getManufacturerSpecificData();
                // Only the first manufacturer-specific entry is parsed; any further entries in the
                // record are ignored.
                byte[] data = array.valueAt(0);
                bleDevice = DataEncapsulater.parseDevice(data);

                // A record that does not parse, or that parses to another device type, is rejected
                // before any field is set.
                if (bleDevice == null)
                    return false;

                if (bleDevice.getDeviceType() != BleConstant.BleDeviceType.BLUETOOTH_LOCK_L8)
                    return false;

                bleDevice.setAddress(device.getAddress());
                // The display name is the localized prefix followed by the advertised name. If
                // getName returns null, Java string concatenation appends the text null.
                bleDevice.setDisplayName(context.getString(R.string.business_sl_kBleSmartLockNamePrefix) + device.getName());
                bleDevice.setDeviceName(device.getName());

                return true;
            }

            @Override
            public BleDevice getBleDevice() {
                return bleDevice;
            }
        }, scanMode);
    }

    /**
     * Writes 6061 with no payload and reports only completion: the reply's content is dropped and
     * the caller receives null.
     */
    public void sendEmptyCommand(final BleCallback callback) {
        writeData(6061, null, true, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(ErrorPair base) {
                callback.onError(base);
            }
        });
    }

    /**
     * Reads the lock's user records from userIndex on, each one handed to infoCallback with
     * userName as its nickname.
     */
    public void getUserInfo(final String userName, final LockUserInfoCallback infoCallback) {
        // A fresh handler is created per call, but it advances the shared userIndex and
        // remainingUserCount fields.
        userInfoCallback = new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                // Both counters move before parsing, so a reply that fails to parse still uses up
                // a slot.
                userIndex += 1;
                remainingUserCount -= 1;

                byte[] payload = data.getData();
                BluetoothLockUserInfo userInfo = LockDataStructor.parseUserInfo(payload);
                if (userInfo != null) {
                    userInfo.setUserId(userInfo.getUserId());
                    // The nickname is the userName argument, so every record from one read carries
                    // the same nickname.
                    userInfo.setNickname(userName);
                    infoCallback.handleUserInfo(userInfo);

                    // An enabled record ends the read with onSuccess(false). It also sets
                    // userIndex back to 0, so the next getUserInfo starts at the first record.
                    if (userInfo.isEnabled()) {
                        infoCallback.onSuccess(false);
                        userIndex = 0;
                    } else {
                        if (remainingUserCount == 0) {
                            infoCallback.onSuccess(true);
                        } else {
                            // Otherwise the next record is fetched: after the third response
                            // userIndex is 3, so index 3 is requested next.
                            queryUserInfo(userIndex, userInfoCallback);
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorPair base) {
                // Setting userIndex back to 0 on failure makes a retry start again from index 0.
                infoCallback.onError(base);
                userIndex = 0;
            }
        };
        // The first request sends the current userIndex. The enabled and error branches set it
        // back to 0, but the count-exhausted branch leaves it unchanged.
        queryUserInfo(userIndex, userInfoCallback);
    }

    /**
     * Encodes the index as an int payload and writes it under 2 + 1, that is 3, with the same
     * callback for every page.
     */
    final void queryUserInfo(int index, BleCallback<DeviceResponse> callback) {
        byte[] payload = LockDataStructor.encodeIntPayload(index);
        writeData(2 + 1, payload, true, callback);
    }

    /**
     * Reads one user by a short index through the compact decoder. Unlike queryUserInfo, it
     * touches no paging fields.
     */
    public void getSingleUserInfo(short index, final BleCallback callback) {
        byte[] payload = LockDataStructor.encodeShortPayload(index);
        writeData(15, payload, false, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                BluetoothLockUserInfo info = LockDataStructor.parseCompactUserInfo(data.getData());
                if (info != null) {
                    callback.onSuccess(info);
                } else {
                    callback.onError(SmartLockError.getInstance().getErrorPair(2));
                }
            }

            @Override
            public void onError(ErrorPair base) {
                callback.onError(base);
            }
        });
    }

    /**
     * Requests the time segment for one user. The short id is encoded with the padded helper, and
     * a null parse becomes SmartLockError 2.
     */
    public void getTimeSegment(short userId, final BleCallback callback) {
        byte[] payload = LockDataStructor.encodeShortPayloadPadded(userId);
        writeData(27, payload, false, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                TimeSegment segment = LockDataStructor.parseTimeSegment(data.getData());
                if (segment != null) {
                    callback.onSuccess(segment);
                } else {
                    callback.onError(SmartLockError.getInstance().getErrorPair(2));
                }
            }

            @Override
            public void onError(ErrorPair base) {
                callback.onError(base);
            }
        });
    }

    /**
     * Sends the user index and status in one payload. The raw DeviceResponse goes to the caller
     * unparsed.
     */
    public void setUserStatus(short userIndex, int status, BleCallback<DeviceResponse> callback) {
        byte[] payload = LockDataStructor.encodeShortAndByte(userIndex, status);
        writeData(11, payload, true, callback);
    }

    /**
     * Encodes the segment with its index through encodeTimeSegment. The reply is passed through
     * unparsed.
     */
    public void setTimeSegment(short index, TimeSegment timeSegment,
                  BleCallback<DeviceResponse> callback) {
        byte[] payload = LockDataStructor.encodeTimeSegment(index, timeSegment);
        writeData(28, payload, false, callback);
    }

    public void configUserTime(short userId, int hour, int minute,
                  BleCallback<DeviceResponse> callback) {
        // encodeHeader is the same helper queryDoorEvents uses, here fed userId, hour and minute.
        byte[] payload = LockDataStructor.encodeHeader(userId, hour, minute);
        writeData(5, payload, true, callback);
    }

    public void setUserInfo(String name, int id, int type, int switchStyle, int operationType, String pin, UserValidTime userValidTime, BleCallback callback) {
        // Every field, the pin and validity period included, goes into one payload built by
        // encodeUserInfo. The callback gets the reply unparsed.
        byte[] payload = LockDataStructor.encodeUserInfo(name, id, type, switchStyle, operationType, pin, userValidTime);
        writeData(12, payload, true, callback);
    }

    public void operateUserKey(int keyType, int ope, int index, int offset, String value, boolean show, BleCallback callback) {
        // Packs key type, operation, index, offset, value and show flag into one payload. The
        // reply is passed through unparsed.
        byte[] payload = LockDataStructor.encodeUserCommand(keyType, ope, index, offset, value, show);
        writeData(13, payload, true, callback);
    }

    /**
     * Asks the lock for the progress of adding a user, parsing a status code from each reply.
     */
    public void pollAddUserStep(final AddUserInfoCallback callback) {
        writeData(14, null, false, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                byte[] payload = data.getData();
                int code = LockDataStructor.parseStatusCode(payload);
                Log.i("BleLockManager", "add smart lock user step : " + code);
                // Code 5 ends with success; 0 and 6 map to BleError 20, 7 to 21, and 8 to 22.
                switch (code) {
                    case 5:
                        callback.onSuccess(true);
                        break;
                    // Intermediate steps: report and keep polling
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        callback.onAddUserFailed(code);
                        // The step code reaches onAddUserFailed first, and the next request is
                        // then sent from inside this callback.
                        pollAddUserStep(callback);
                        break;
                    case 0:
                    case 6:
                        ErrorPair e = BleError.getInstance().getErrorPair(20);
                        callback.onError(e);
                        break;
                    case 7:
                        e = BleError.getInstance().getErrorPair(21);
                        callback.onError(e);
                        break;
                    case 8:
                        e = BleError.getInstance().getErrorPair(22);
                        callback.onError(e);
                        break;
                }
            }

            @Override
            public void onError(ErrorPair base) {
                callback.onError(base);
            }
        });
    }

    /**
     * Fetches the lock's ability set. A null parse becomes SmartLockError 2.
     */
    public void getLockAbility(final BleCallback<BluetoothLockAbility> callback) {
        writeData(26, null, false, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                BluetoothLockAbility ability = LockDataStructor.parseAbility(data.getData());
                if (ability != null) {
                    callback.onSuccess(ability);
                } else {
                    callback.onError(SmartLockError.getInstance().getErrorPair(2));
                }
            }

            @Override
            public void onError(ErrorPair base) {
                callback.onError(base);
            }
        });
    }

    public void setVoicePromptCfg(VoicePromptCfg vptCfg, BleCallback callback) {
        // Writes the encoded voice-prompt config. The reply reaches the caller unparsed.
        byte[] payload = LockDataStructor.encodeVoicePromptCfg(vptCfg);
        writeData(20, payload, false, callback);
    }

    public void writeByteValue4(int id, final BleCallback callback) {
        byte[] payload = LockDataStructor.encodeByteValue4(id);
        writeData(23, payload, false, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                byte[] payload = data.getData();
                int userId = LockDataStructor.parseByteCode4(payload);
                // The parsed int is delivered only when it is 0 or above.
                if (userId >= 0) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(ErrorPair base) {
                callback.onError(base);
            }
        });
    }

    public void writeByteValue8(int operatorId, final BleCallback callback) {
        byte[] payload = LockDataStructor.encodeByteValue8(operatorId);
        writeData(25, payload, false, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                byte[] payload = data.getData();
                int userId = LockDataStructor.parseByteCode8(payload);
                // Unlike writeByteValue4, the parsed int is always forwarded, including negative
                // values.
                callback.onSuccess(userId);
            }

            @Override
            public void onError(ErrorPair base) {
                callback.onError(base);
            }
        });
    }

    /**
     * Reads door events page by page. prefix is prepended to the lock id and operator name and is
     * also used as the operator code.
     */
    public void getDoorEvents(final String prefix, final int startIndex, final int count, final DoorEventCallback eventCallback) {
        // Each reply advances the shared doorEventIndex, and the same start and count are sent
        // again for the next page.
        doorEventCallback = new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                // Incremented before parsing, so the next query carries the new position: the
                // first request sends 0, and the one after the first reply sends 1.
                doorEventIndex += 1;
                byte[] payload = data.getData();
                BluetoothLockDoorEvent doorEvent = LockDataStructor.parseDoorEvent(payload);
                if (doorEvent != null) {
                    // The lock id is prefix plus the event time, and the operator name is prefix
                    // plus the user name. For example, prefix A and time 100 give A100.
                    doorEvent.setLockId(prefix + doorEvent.getTime());
                    doorEvent.setOperatorName(prefix + doorEvent.getUserName());
                    doorEvent.setOperatorCode(prefix);
                    eventCallback.handleDoorEvent(doorEvent);
                    // An event whose isSuccess is true is delivered, then followed by a null event
                    // as the end marker, and the index goes back to 0.
                    if (doorEvent.isSuccess()) {
                        eventCallback.handleDoorEvent(null);
                        doorEventIndex = 0;
                    } else {
                        queryDoorEvents(startIndex, count, doorEventCallback);
                    }
                }
            }

            @Override
            public void onError(ErrorPair base) {
                eventCallback.onError(base);
                // Resetting on error makes the next getDoorEvents start at position 0.
                doorEventIndex = 0;
            }
        };
        queryDoorEvents(startIndex, count, doorEventCallback);
    }


    final void queryDoorEvents(int start, int perPageCount,
                 BleCallback<DeviceResponse> callback) {
        // The page position comes from the field, not a parameter, so it must be advanced before
        // each call. start and perPageCount stay fixed for the whole read.
        byte[] payload = LockDataStructor.encodeHeader((short) doorEventIndex, start, perPageCount);
        writeData(8, payload, false, callback);
    }

    public void setLockTime(int timeStamp, BleCallback<DeviceResponse> callback) {
        LogUtil.info("BleLockManager", "set ble lock time:" + timeStamp);
        // The timestamp is encoded by encodeLocalTime, and the reply is passed through unparsed.
        byte[] payload = LockDataStructor.encodeLocalTime(timeStamp);
        writeData(9, payload, false, callback);
    }

    public void associateNetBox(String netBoxId, BleCallback<DeviceResponse> callback) {
        LogUtil.info("BleLockManager", "associate net box : " + netBoxId);
        // The net box id is encoded with encodeName. The caller receives the reply unparsed.
        byte[] payload = LockDataStructor.encodeName(netBoxId);
        writeData(16, payload, true, callback);
    }

    public void pollAssociationStep(final BleCallback<DeviceResponse> callback) {
        writeData(17, null, false, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                byte[] payload = data.getData();
                int code = LockDataStructor.parseResultCode(payload);
                Log.i("BleLockManager", "config association step : " + code);
                // Code 2 ends with success carrying null; 0 and 3 map to BleError 17, 4 to 18, and
                // 5 to 19.
                switch (code) {
                    case 2:
                        callback.onSuccess(null);
                        break;
                    // Association still in progress: keep polling
                    case 1:
                        pollAssociationStep(callback);
                        break;
                    case 0:
                    case 3:
                        callback.onError(BleError.getInstance().getErrorPair(17));
                        break;
                    case 4:
                        callback.onError(BleError.getInstance().getErrorPair(18));
                        break;
                    case 5:
                        callback.onError(BleError.getInstance().getErrorPair(19));
                        break;
                }
            }

            @Override
            public void onError(ErrorPair base) {
                callback.onError(base);
            }
        });
    }

    public void configNetBoxWifi(String ssid, String password, BleCallback<DeviceResponse> callback) {
        // Only the ssid is logged; the password goes into the name-pair payload next to it.
        LogUtil.info("BleLockManager", "config net box wifi : ssid = " + ssid);
        byte[] payload = LockDataStructor.encodeNamePair(ssid, password);
        writeData(18, payload, false, callback);
    }
}
