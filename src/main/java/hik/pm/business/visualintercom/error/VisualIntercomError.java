/*
 * Provides this module's error catalogue as a lazily created singleton. The private constructor
 * fills a SparseArray that maps integer codes to localized strings. getMessages hands that array
 * to the BaseGaiaError base, and getErrorType names the source.
 */
package hik.pm.business.visualintercom.error;

import android.util.SparseArray;

import hik.pm.business.visualintercom.R;
import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

public class VisualIntercomError extends BaseGaiaError {
    /**
     * volatile makes the double-checked locking in getInstance sound: a thread that sees a
     * non-null reference also sees the fully built map.
     */
    private static volatile VisualIntercomError instance;
    private final SparseArray<String> errors = new SparseArray<>();

    private VisualIntercomError() {
        initErrorMap();
    }

    public static VisualIntercomError getInstance() {
        if (instance == null) {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both passed the first check from each building an instance.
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
        return errors;
    }

    /**
     * Fills codes 5 through 20 with one string each. The strings are resolved once, at
     * construction, so later resource or locale changes do not reach this instance.
     */
    private void initErrorMap() {
        errors.put(5, getResourceString(R.string.business_visual_intercom_kErrorParseFail));
        errors.put(6, getResourceString(R.string.business_visual_intercom_kErrorQRCodeFormat));
        errors.put(7, getResourceString(R.string.business_visual_intercom_kDeviceExisted));
        errors.put(8, getResourceString(R.string.business_visual_intercom_kNameExisted));
        errors.put(9, getResourceString(R.string.business_visual_intercom_kNumOverLimit));
        errors.put(10, getResourceString(R.string.business_visual_intercom_kDetectorOffline));
        errors.put(11, getResourceString(R.string.business_visual_intercom_kDevicesNotExist));
        errors.put(12, getResourceString(R.string.business_visual_intercom_kSceneIdNotExist));
        errors.put(13, getResourceString(R.string.business_visual_intercom_kSceneDelReject));
        errors.put(14, getResourceString(R.string.business_visual_intercom_kDetectorNotExist));
        errors.put(15, getResourceString(R.string.business_visual_intercom_kRoomNotExist));
        errors.put(16, getResourceString(R.string.business_visual_intercom_kSceneWorking));
        errors.put(17, getResourceString(R.string.business_visual_intercom_kAddedByOtherHost));
        errors.put(18, getResourceString(R.string.business_visual_intercom_kSmartLockRegisterFull));
        errors.put(19, getResourceString(R.string.business_visual_intercom_kSmartLockAlreadyRegistered));
        errors.put(20, getResourceString(R.string.business_visual_intercom_AlreadyAddedBySelf));
    }

    @Override
    public String getErrorType() {
        return "VisualIntercomError";
    }
}
