package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface ISetSmartLockNameContract {

    interface ISetSmartLockNameView extends IBaseView<ISetSmartLockNamePresenter> {

        Context getContext();

        /**
         * The hint and the errors are given as resource IDs, so the view resolves the text itself.
         */
        void setNameHint(int resId);

        void finishSetName();

        void showProgress(String message);

        void showErrorMessage(int resId);
    }

    interface ISetSmartLockNamePresenter extends IBasePresenter {
        @Override
        void start();

        /**
         * The lock type is passed together with both the device serial and the module number,
         * which together identify the lock being renamed.
         */
        void setSmartLockName(SmartLockType type, String deviceSerial, String moduleNo, String name);
    }
}
