package hik.pm.business.smartlock.external;

import hik.pm.business.smartlock.api.OnBleOpenListener;
import hik.pm.business.smartlock.ble.callback.IConnectOpenListener;

/**
 * Relays BLE open events to every OnBleOpenListener. A close is reported as onOpenResult(false).
 */
class SmartLockApi$2 implements IConnectOpenListener{
        SmartLockApi smartLockApi;

        @Override
        public void onOpened() {
            for (OnBleOpenListener bleOpenListener : smartLockApi.bleOpenListeners) {
                bleOpenListener.onOpenSuccess();
            }
        }

        @Override
        public void onClosed() {
            for (OnBleOpenListener bleOpenListener : smartLockApi.bleOpenListeners) {
                bleOpenListener.onOpenResult(false);
            }
        }
    }
