/*
 * Declares the contract for the lock pairing screen. startMatch runs the whole pairing, destroy
 * cancels it, and the view is told of authentication failure or completion.
 */
package hik.pm.business.smartlock.presenter.add;

import android.content.Context;

import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IBluetoothLockMatchContract {

    interface IBluetoothLockMatchView extends IMvpBaseView<IBluetoothLockMatchPresenter> {
        Context getContext();

        void onAuthFailed();


        /**
         * BluetoothLockMatchPresenter passes the lock serial number here on every finishing path,
         * not only on errors.
         */
        void showError(String msg);
    }

    interface IBluetoothLockMatchPresenter extends IMvpBasePresenter {
        void startMatch(BleDevice device, String deviceId, String password, int userCount);

        void destroy();
    }
}
