/*
 * Contract for saving a repeater's name: the presenter saves the single Repeater it receives as
 * repeaterList on the given device. The view shows progress and messages, closes the page, and
 * resolves strings through getString8.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.Repeater;

public interface IWirelessRepeaterDetailContract {
    interface IWirelessRepeaterDetailView extends IMvpBaseView<IWirelessRepeaterDetailPresenter> {
        void showProgress(String msg);
        
        void hideProgress();

        void finishPage();

        void showMessage(String string);

        String getString8(int strId);

    }

    interface IWirelessRepeaterDetailPresenter extends IMvpBasePresenter {
        void saveRepeaterName(String deviceId, Repeater repeaterList);
    }

}
