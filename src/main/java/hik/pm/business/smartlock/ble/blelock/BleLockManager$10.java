/*
 * Adapts a raw device reply into a voice-prompt config for the caller's callback and passes
 * transport errors through unchanged.
 */
package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.ble.blelock.util.LockDataStructor;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.smartlock.error.SmartLockError;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.coredata.smartlock.entity.VoicePromptCfg;

/**
 * Turns the response into a VoicePromptCfg for the caller. A response that does not parse is
 * reported as SmartLockError 2.
 */
class BleLockManager$10 extends BleCallback<DeviceResponse> {
    /**
     * The caller's callback. It must be set before either method runs, because both use it without
     * a null check.
     */
    BleCallback callback;

    @Override
    public void onSuccess(DeviceResponse data) {
        byte[] payload = data.getData();
        // A null parse result takes the error branch below instead of reaching onSuccess.
        VoicePromptCfg vCfg = LockDataStructor.parseVoicePromptCfg(payload);
        if (vCfg != null) {
            callback.onSuccess(vCfg);
        } else {
            callback.onError(SmartLockError.getInstance().getErrorPair(2));
        }
    }

    @Override
    public void onError(ErrorPair base) {
        callback.onError(base);
    }
}
