/*
 * Declares empty view and presenter roles for the remote control detail screen, adding nothing
 * beyond the base MVP interfaces.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IWirelessRemoteControlDetailContract {
    interface IWirelessRemoteControlDetailView extends IMvpBaseView<IWirelessRemoteControlDetailPresenter> {

    }

    interface IWirelessRemoteControlDetailPresenter extends IMvpBasePresenter {

    }
}
