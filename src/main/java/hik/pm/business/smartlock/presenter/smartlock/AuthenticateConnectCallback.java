/*
 * Relays BLE connection events to a SettingPresenter: a connect error shows a failure on its view
 * while the view is active, and once authentication info is read it fills in the lock's stored
 * auth key and asks the presenter to authenticate.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.ble.callback.ConnectCallback;
import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;
import hik.pm.business.smartlock.ble.util.ByteUtil;
import hik.pm.business.smartlock.model.manager.BluetoothSmartLockManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

class AuthenticateConnectCallback extends ConnectCallback {

    String serialNo;
    SettingPresenter presenter;

    @Override
    public void onStateChanged(int m) {

    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onError(ErrorPair errorPair) {
        if (presenter.view.isActive()) {
            presenter.view.showBleConnectFailed();
        }
    }

    @Override
    public void onAuthenticateInfoRead(AuthenticateInfo authenticateInfo) {
        BluetoothSmartLockManager manager = BluetoothSmartLockManager.getInstance();
        // The auth key is stored as hex text and is converted to bytes before authenticating.
        authenticateInfo.setAuthKey(ByteUtil.hexToBytes(manager.getSmartLock(serialNo).getAuthKey()));
        presenter.authenticate(authenticateInfo);
    }
}
