/*
 * Contract for renaming a smart lock identified by SmartLockType, box serial and lock serial. The
 * view reports loading and errors by string resource id and finishes with a success message. It
 * also answers isBluetoothLeSupported, so the presenter can ask whether BLE is available.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface ISetSmartLockNameContract {

    interface ISetSmartLockNameView extends IBaseView<ISetSmartLockNamePresenter> {
        Context getContext();

        void hideLoading();

        void showErrorMessageById(int messageId);

        void showLoading(int messageId);

        void showSuccessAndFinish(String message);

        boolean isBluetoothLeSupported();
    }

    interface ISetSmartLockNamePresenter extends IBasePresenter {

        void setSmartLockName(SmartLockType type, String boxSerial, String lockSerial, String lockName);

        void destroy();
    }
}
