/*
 * Declares the contract for the add-and-search screen. The view receives found devices, scan end,
 * errors, verification, network-check results and add completion. The presenter offers scanning,
 * connecting, password verification and network checks, and initialize should run before the BLE
 * operations.
 */
package hik.pm.business.smartlock.presenter.add;

import hik.pm.business.smartlock.ble.BleManager;

import android.content.Context;

import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IBluetoothLockAddSearchContract {

    interface IBluetoothLockAddSearchView extends IBaseView<IBluetoothLockAddSearchPresenter> {
        /**
         * Called once for each matching device found during a scan.
         */
        void onDeviceFound(BleDevice device);


        /**
         * Called when the scan ends successfully.
         */
        void onScanFinished();

        void showError(String error);

        /**
         * Called whether or not setting the lock's clock succeeded.
         */
        void onAddFinished();

        void onVerified();


        /**
         * true when the network check task succeeded, false on any error.
         */
        void onNetworkChecked(boolean result);

        Context getContext();
    }

    interface IBluetoothLockAddSearchPresenter extends IBasePresenter {
        void cancelConnect();

        void checkNetwork(String ssid);

        void initialize(BleManager.OnInitializeListener initializeListener);

        void release();

        void startConnect(BleDevice device);

        /**
         * A null serialNo reports every lock found, and a non-null one filters to that serial.
         */
        void startScan(String serialNo);

        void stopScan();

        void verifyPassword(String password);
    }
}
