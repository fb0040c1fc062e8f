/*
 * Pairs the indoor device settings view with its presenter. The view supplies a Context and
 * callbacks for loading, arming results, refreshes and deletion. The presenter supplies device
 * details, loaded flags, and the arm, load and delete actions.
 */
package hik.pm.business.visualintercom.presenter.setting;

import android.content.Context;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface IIndoorDeviceSettingContract {
    interface IIndoorDeviceSettingView extends IBaseView<IIndoorDeviceSettingPresenter> {
        Context getContext();

        void showLoading();

        void showArmError(String errorMsg);

        void refreshView();

        void showArmSuccess(String msg);

        void refreshDetail();

        void onDeleted();
    }

    interface IIndoorDeviceSettingPresenter extends IBasePresenter {
        String getDeviceName();

        String getDeviceSerial();

        String getDeviceType();

        String getDeviceVersion();

        boolean isDeployed();

        void toggleArming();

        boolean isInfoLoaded();

        boolean isDefenceAreaLoaded();

        /**
         * In IndoorDeviceSettingPresenter both loaded flags turn true only once a load completes,
         * and the argument is passed on to the UI update step.
         */
        void loadData(boolean force);

        void deleteDevice();
    }
}
