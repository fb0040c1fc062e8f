package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.UserInfo;

/**
 * Contract for a user's verification-mode detail screen, including Bluetooth connection and
 * authentication.
 */
public interface IUserVerifyModeDetailContract {

    public interface IUserVerifyModeDetailView extends IBaseView<IUserVerifyModeDetailPresenter> {
        void dismissLoading();

        int getAddState();

        Context getViewContext();

        void onAddFailed(String message);

        void onAddSucceed();

        void onBleConnected();

        void onBleDisconnected();

        void onConfigSucceed();

        void onDeleteSucceed();

        void onDeleteUserSucceed();

        void onModifySucceed();

        void refreshFingerprintList();

        void showAddProgress();

        void showBleNoPermissionDialog(BleDevice bleDevice);

        void showErrorToast(String message);

        void showLoading4(String description);

        void updateAddState(int success);
    }

    /**
     * Bluetooth connection and authentication each have explicit start and stop calls, and release
     * is separate from the base lifecycle.
     */
    public interface IUserVerifyModeDetailPresenter extends IBasePresenter {
        void deleteUser();

        UserInfo getUserInfo();

        void connectBle();

        void addPasswordUser(String code);

        void addUser();

        void addUserWithCode(String code);

        void addUserWithPrompt();

        void configAntiHijacking(int fingerprintNo);

        void deleteFingerprint(int fingerprintNo);

        boolean isBleConnected();

        boolean isFingerprintShown();

        void loadFingerprintDetail();

        void onConnectFinished(boolean result);

        void startAddFingerprint(int fingerprintNo);

        void retryDeleteUser();
    }
}
