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
         * Called at the end of every match, success included, with the lock serial number rather
         * than a message.
         */
        void showError(String lockSerialNo);

    }

    interface IBluetoothLockMatchPresenter extends IMvpBasePresenter {
        void startMatch(final BleDevice device,
                        final String deviceId,
                        final String password,
                        final int userCount);

        void destroy();
    }
}
