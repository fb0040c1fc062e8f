package hik.pm.business.smartlock.presenter.add;

import android.content.Context;

import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IBluetoothLockConfigNetworkContract {

    interface IBluetoothLockConfigNetworkPresenter extends IBasePresenter {
        /**
         * Must be called before configNetwork. isConnected reports false until then.
         */

        void initialize(BleManager.OnInitializeListener initializeListener);

        boolean isConnected();

        void configNetwork(String ssid, String pwd);
    }

    interface IBluetoothLockConfigNetworkView extends IBaseView<IBluetoothLockConfigNetworkPresenter> {
        Context getContext();

        void dismissLoading();

        void onConfigSuccess();
    }
}
