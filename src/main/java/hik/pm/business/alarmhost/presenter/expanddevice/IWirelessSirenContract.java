/*
 * Contract for editing a wireless siren. The presenter saves the whole siren, its sequence number
 * or its on/off state, and returns a siren by position as well as a name. The view shows progress,
 * success and toast text, sets a switch state, shows resource messages by id, resolves strings
 * through getString9 and closes the page.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.Siren;

public interface IWirelessSirenContract {

    interface iWirelessSirenView extends IMvpBaseView<IWirelessSirenPresenter> {
        void showProgress(String msg);

        void showSuccess(String msg);

        void hideProgress();

        String getString9(int stringId);

        void setSwitchState(boolean switchState);

        void showMessage(int stringId);

        void finishPage();

        void showToast(String msg);
    }

    interface IWirelessSirenPresenter extends IMvpBasePresenter {
        void saveSiren(String deviceID, Siren siren);

        void saveSirenSeq(String deviceID, Siren siren, int seq);

        void saveSirenState(String deviceID, Siren siren, boolean openFlag);

        Siren getSiren(int position);

        String getName();
    }
}
