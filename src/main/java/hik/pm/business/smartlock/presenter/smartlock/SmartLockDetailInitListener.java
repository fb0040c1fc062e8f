/*
 * Passes Bluetooth initialisation results to the presenter: success starts a scan for its
 * lockSerial, and failure reports a connect failure while the view is active. The presenter field
 * must be set before use.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.ble.BleManager;

class SmartLockDetailInitListener implements BleManager.OnInitializeListener {

    SmartLockDetailPresenter presenter;

    @Override
    public void onInitialized() {
        // 蓝牙初始化成功，开始搜索蓝牙设备
        presenter.startBleScan(presenter.lockSerial);
    }

    @Override
    public void onInitializeFailed() {
        if (presenter.view.isActive()) {
            presenter.view.notifyBluetoothConnectFail();
        }
    }
}
