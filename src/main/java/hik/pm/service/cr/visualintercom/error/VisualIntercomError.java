/*
 * Holds the visual intercom error codes and maps each one to a localised message string for the
 * error framework's BaseGaiaError. A single lazily created instance fills its map once in the
 * constructor. handleStatusError in SCRVisualIntercomHCNetBaseRequest reaches it through
 * getInstance and passes these codes to getErrorPair. getErrorType labels every error this class
 * produces.
 */
package hik.pm.service.cr.visualintercom.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.visualintercom.R;

public class VisualIntercomError extends BaseGaiaError {
    /**
     * It is volatile so that the double-checked locking in getInstance never publishes a
     * half-built object to another thread.
     */
    private static volatile VisualIntercomError instance;
    /**
     * Keyed by the ERROR_ codes; SparseArray keeps keys sorted, so the order of the put calls does
     * not matter.
     */
    private final SparseArray<String> errorMap = new SparseArray<>();

    /**
     * It is private, yet still given a message in initErrorMap, so lookups by value 5 still
     * resolve.
     */
    private final static int ERROR_PARSE_FAIL = 5;
    public final static int ERROR_QRCODE_FORMAT = 6;
    public final static int ERROR_DEVICE_EXISTED = 7;
    public final static int ERROR_NAME_EXISTED = 8;
    public final static int ERROR_NUM_OVER_LIMIT = 9;
    public final static int ERROR_DETECTOR_OFFLINE = 10;
    public final static int ERROR_DEVICE_NOT_EXIST = 11;
    public final static int ERROR_SCENE_ID_NOT_EXIST = 12;
    public final static int ERROR_SCENE_DEL_REJECT = 13;
    public final static int ERROR_DETECTOR_NOT_EXIST = 14;
    public final static int ERROR_ROOM_NOT_EXIST = 15;
    public final static int ERROR_SCENE_WORKING = 16;
    public final static int ERROR_ADDEDBYOTHERHOST = 17;
    public final static int ERROR_SMARTLOCK_REGISTER_FULL = 18;
    public final static int ERROR_SMARTLOCK_ALREADY_RESGISTERED = 19;
    public final static int ERROR_ALREADY_ADDED_BY_SELF = 20;
    public final static int ERROR_INVALID_CONTENT = 21;
    public final static int ERROR_ARM_PWD_DISABLE = 22;

    /**
     * It is private so that getInstance is the only way to build the object, and the map is filled
     * exactly once.
     */
    private VisualIntercomError() {
        initErrorMap();
    }

    /**
     * The first check skips the lock once the instance exists, and the second stops two threads
     * that both saw null from each building an instance.
     */
    public static VisualIntercomError getInstance() {
        if (instance == null) {
            synchronized (VisualIntercomError.class) {
                if (instance == null) {
                    instance = new VisualIntercomError();
                }
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getMessages() {
        return errorMap;
    }

    /**
     * Each code from 5 to 22 gets its message through getResourceString from BaseGaiaError. A new
     * code needs both a constant and a put here, or it has no message.
     */
    private void initErrorMap() {
        errorMap.put(ERROR_PARSE_FAIL, getResourceString(R.string.service_request_vi_kErrorParseFail));
        errorMap.put(ERROR_QRCODE_FORMAT, getResourceString(R.string.service_request_vi_kErrorQRCodeFormat));
        errorMap.put(ERROR_DEVICE_EXISTED, getResourceString(R.string.service_request_vi_kDeviceExisted));
        errorMap.put(ERROR_NAME_EXISTED, getResourceString(R.string.service_request_vi_kNameExisted));
        errorMap.put(ERROR_NUM_OVER_LIMIT, getResourceString(R.string.service_request_vi_kNumOverLimit));
        errorMap.put(ERROR_DETECTOR_OFFLINE, getResourceString(R.string.service_request_vi_kDetectorOffline));
        errorMap.put(ERROR_DEVICE_NOT_EXIST, getResourceString(R.string.service_request_vi_kDevicesNotExist));
        errorMap.put(ERROR_SCENE_ID_NOT_EXIST, getResourceString(R.string.service_request_vi_kSceneIdNotExist));
        errorMap.put(ERROR_SCENE_DEL_REJECT, getResourceString(R.string.service_request_vi_kSceneDelReject));
        errorMap.put(ERROR_DETECTOR_NOT_EXIST, getResourceString(R.string.service_request_vi_kDetectorNotExist));
        errorMap.put(ERROR_ROOM_NOT_EXIST, getResourceString(R.string.service_request_vi_kRoomNotExist));
        errorMap.put(ERROR_SCENE_WORKING, getResourceString(R.string.service_request_vi_kSceneWorking));
        errorMap.put(ERROR_ADDEDBYOTHERHOST, getResourceString(R.string.service_request_vi_kAddedByOtherHost));
        errorMap.put(ERROR_SMARTLOCK_REGISTER_FULL, getResourceString(R.string.service_request_vi_kSmartLockRegisterFull));
        errorMap.put(ERROR_SMARTLOCK_ALREADY_RESGISTERED, getResourceString(R.string.service_request_vi_kSmartLockAlreadyRegistered));
        errorMap.put(ERROR_ALREADY_ADDED_BY_SELF, getResourceString(R.string.service_request_vi_AlreadyAddedBySelf));
        errorMap.put(ERROR_INVALID_CONTENT, getResourceString(R.string.service_request_vi_kInvalidContent));
        errorMap.put(ERROR_ARM_PWD_DISABLE, getResourceString(R.string.service_request_vi_kArmPwdNotConfig));

    }

    @Override
    public String getErrorType() {
        return "VisualIntercomError";
    }
}
