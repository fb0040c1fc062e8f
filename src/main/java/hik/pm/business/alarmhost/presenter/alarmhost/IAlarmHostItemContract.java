/*
 * Contract for one alarm host list item: the view shows arm status, online or offline state, a
 * loading indicator and the name, and can refresh fully or only its state; the presenter declares
 * nothing of its own.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IAlarmHostItemContract {
    interface IAlarmHostItemView extends IMvpBaseView<IAlarmHostItemPresenter> {
        /**
         * Arm status arrives as an int code, not a boolean.
         */
        void setArmStatus(int armState);
        void hideLoading();

        void showLoading();
        void showOnline();
        void showOffline();

        void setName(String disAlarmHost);

        void refresh();

        void refreshState();
    }

    interface IAlarmHostItemPresenter extends IMvpBasePresenter {

    }
}
