/*
 * Pairs the view and presenter for renaming a remote control. The view shows progress and messages
 * by string-resource id, and the presenter starts the rename and, through dispose, drops
 * outstanding subscriptions.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;

public interface IModifyRemoteControlNameContract {
    interface IModifyRemoteControlNameView extends IMvpBaseView<IModifyRemoteControlNamePresenter> {
        void showProgress(int msg);

        void hideProgress();

        void showMessage(int string);
    }

    interface IModifyRemoteControlNamePresenter extends IMvpBasePresenter {
        void modifyRemoteControlName(String deviceId, RemoteControl remoteControl, String newName);

        void dispose();
    }
}
