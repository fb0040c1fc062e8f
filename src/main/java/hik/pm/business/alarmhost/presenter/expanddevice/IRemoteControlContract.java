/*
 * Contract for saving a device's remote-control list. The presenter offers two saveRemoteControls
 * overloads, one taking a wantOpen flag and one without it. The view reports progress, messages
 * and success, closes the page, and resolves string resources through getString6.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;

import java.util.List;

public interface IRemoteControlContract {

    interface IRemoteControlView extends IMvpBaseView<IRemoteControlPresenter> {
        void showSuccess();

        void showProgress(String msg);

        void hideProgress();

        void finishPage();

        void showMessage(String string);

        String getString6(int stringResId);
    }

    interface IRemoteControlPresenter extends IMvpBasePresenter {
        void saveRemoteControls(String deviceId, List<RemoteControl> controls, boolean wantOpen);

        void saveRemoteControls(String deviceId, List<RemoteControl> controls);
    }
}
