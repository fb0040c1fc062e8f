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
        Context getContext();
        void showBleDevice(BleDevice bleDevice);
        void showUserName(String name);
        void showProgress(String message);
        void dismissProgress();
        void onDeleteSuccess();
        void showDeleteDialog();
        void hideDeleteDialog();
        void showBleConnected();
        void showBleDisconnected();
        void showAuthenticating();
        void hideAuthenticating();
        void showAuthSuccess();
        void finishView();
        void showVerifyMode(int mode);
        int getVerifyMode();
    }

    /**
     * Bluetooth connection and authentication each have explicit start and stop calls, and release
     * is separate from the base lifecycle.
     */
    public interface IUserVerifyModeDetailPresenter extends IBasePresenter {
        void loadUserInfo(String userId);
        void setUserId(String userId);
        void setSelectedMode(int mode);
        void setPasswordType(int type);
        void setVerifyMode(int mode);
        void setEnabled(boolean isEnable);
        /**
         * The view can check this before offering save or the mode setters.
         */
        boolean isModifiable();
        void save();
        void deleteUser();
        UserInfo getUserInfo();
        void connectBle();
        void disconnectBle();
        void startAuthentication();
        void stopAuthentication();
        void release();
    }
}
