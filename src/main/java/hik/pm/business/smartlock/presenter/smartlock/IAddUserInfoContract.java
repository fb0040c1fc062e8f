/*
 * Contract for the screen that adds a user to a smart lock. The presenter adds a card, fingerprint
 * or password user; each takes a name, a credential type and a UserValidTime, and the presenter
 * also manages the Bluetooth connection. The view reports progress through an integer add state,
 * which it can both return and be updated with, plus success, failure and disconnection callbacks.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;

public interface IAddUserInfoContract {

    interface IAddUserInfoView extends IBaseView<IAddUserInfoPresenter> {
        int getAddState();

        Context getViewContext();

        void onAddUserFailed(String errorInfo);

        void onAddUserSuccess();

        void showBleDisconnected();

        void showErrorToast(String message);

        void updateAddState(int state);
    }

    interface IAddUserInfoPresenter extends IBasePresenter {
        String getUserName();

        void addCardUser(String userName, int credentialType, UserValidTime validTime);

        void addFingerprintUser(String userName, int credentialType, int templateIndex, UserValidTime validTime);

        void addPasswordUser(String userName, int credentialType, String password, UserValidTime validTime);

        void disconnectBle();

        String getUserNameOrDefault();

        boolean isBleConnected();
    }
}
