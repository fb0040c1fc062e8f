/*
 * Declares the presenter and view pair for the net box firmware upgrade screen. The presenter
 * checks the version, starts the upgrade, reports its status, uploads an upgrade log and deletes
 * the device. The view shows loading, progress, rebooting, error, success and delete results.
 */
package hik.pm.business.smartlock.presenter.netbox;

import androidx.annotation.StringRes;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface INetBoxUpdateContract {
    interface INetBoxUpdatePresenter extends IBasePresenter {
        void checkVersion(String deviceSerial);

        void uploadUpgradeLog();

        void startUpgrade(String deviceSerial);

        void checkUpgradeStatus(String deviceSerial);

        void deleteDevice(String deviceSerial);

        void setRebootPending(boolean isReboot);
    }

    interface INetBoxUpdateView extends IBaseView<INetBoxUpdatePresenter> {
        /**
         * Lets the presenter turn a string resource id into text through the view.
         */
        String getString11(@StringRes int actionTextStringId);

        void showLoading(String message);

        void hideLoading();

        void showProgress(int progress);

        void showRebooting();

        void showError(String message);

        void showUpgradeSuccess();

        void refreshVersionInfo();

        void onDeleteSuccess();

    }
}
