package hik.pm.business.smartlock.presenter.add;

import android.content.Context;

import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IBluetoothLockAddSearchContract {

    interface IBluetoothLockAddSearchView extends IBaseView<IBluetoothLockAddSearchPresenter> {
        void onDeviceFound(BleDevice bleDevice);

        /**
         * Called when the scan ends without error. Scan errors go to showMessage instead.
         */
        void onScanFinished();

        void showError(String message);

        void onAddFinished();

        void onVerified();

        /**
         * True when the network check task succeeded, false on any of its errors.
         */
        void onNetworkChecked(boolean used);

        Context getContext();

    }

    interface IBluetoothLockAddSearchPresenter extends IBasePresenter {

    }
}
